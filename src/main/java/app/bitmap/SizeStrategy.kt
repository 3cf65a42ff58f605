package app.bitmap

import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.Px
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import collection.LinkedMap
import app.memory.Bitmaps
import app.memory.CacheSizes
import java.util.TreeMap

/**
 * A [BaseWorkerThread] that keys [Bitmap]s by their byte size.
 *
 * Reuses the smallest cached [Bitmap] that is at least as large as the requested size, as long as it
 * is at most four times that size, and reconfigures it to the requested dimensions and [Bitmap.Config].
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
@VisibleForTesting
internal class SizeStrategy : BaseWorkerThread {
    private val bitmaps: LinkedMap<Int, Bitmap> = LinkedMap()
    /**
     * Counts cached bitmaps per byte size and must stay in step with bitmaps. ceilingKey on it
     * finds the nearest cached size at or above a request.
     */
    private val sizes: TreeMap<Int, Int> = TreeMap<Int, Int>()

    override fun addBitmap(bitmap: Bitmap) {
        val size: Int = Bitmaps.getByteCount(bitmap)
        bitmaps.put(size, bitmap)
        val current = sizes[size]
        sizes[size] = if (current == null) 1 else current + 1
    }

    override fun getBitmap(@Px width: Int, @Px height: Int, config: Bitmap.Config): Bitmap? {
        var size: Int = CacheSizes.bitmapBytes(width, height, config)
        // Prefer a slightly bigger cached bitmap, but not one more than MAX_SIZE_MULTIPLE times the requested size.
        val key = sizes.ceilingKey(size)
        // For example, a 1000-byte request may take a 3000-byte bitmap but not a 5000-byte one,
        // since the limit is 4000. Otherwise only an exact size match is looked up.
        if (key != null && key <= size * MAX_SIZE_MULTIPLE) {
            size = key
        }

        val result = bitmaps[size]
        if (result != null) {
            decrementSize(size)
            // The reused allocation is at least the requested size, so it can take the requested
            // dimensions and config in place.
            result.reconfigure(width, height, config)
        }
        return result
    }

    override fun removeLast(): Bitmap? {
        val removed = bitmaps.removeLast()
        if (removed != null) {
            decrementSize(removed.allocationByteCount)
        }
        return removed
    }

    /**
     * Only call this for a size counted in sizes, because getValue throws otherwise. Removing the
     * key at a count of one keeps ceilingKey from returning a size with no bitmap left.
     */
    private fun decrementSize(size: Int) {
        val current: Int = sizes.getValue(size)
        if (current == 1) {
            sizes.remove(size)
        } else {
            sizes[size] = current - 1
        }
    }

    override fun getKey(@Px width: Int, @Px height: Int, config: Bitmap.Config): String {
        return "[" + CacheSizes.bitmapBytes(width, height, config) + "]"
    }

    override fun getBitmapKey(bitmap: Bitmap): String {
        return "[" + Bitmaps.getByteCount(bitmap) + "]"
    }

    override fun toString(): String {
        return "SizeStrategy: entries=$bitmaps, sizes=$sizes"
    }

    companion object {
        private const val MAX_SIZE_MULTIPLE = 4
    }
}
