/*
 * Computes cache budgets from device state. The memory size is the app's memory class times a
 * fraction passed in by the caller, and lowRamFraction's result can serve as that fraction. The
 * disk size comes from the cache volume, and there are also bitmap byte counts and the image cache
 * folder. Each try block catches any exception and returns a fixed fallback instead.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.StatFs
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Cache sizing helpers: memory and disk cache sizes, bitmap sizing and the image cache directory.
 */
object CacheSizes {

    fun memoryCacheBytes(context: Context, fraction: Double): Long {
        // 256 MB when the memory class can't be read
        val memoryClassMb = try {
            val manager = checkNotNull(ContextCompat.getSystemService(context, ActivityManager::class.java)) {
                "System service of type ${ActivityManager::class.java} was not found."
            }
            // Large-heap apps use largeMemoryClass and others use memoryClass, both given in MB.
            if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                manager.largeMemoryClass
            } else {
                manager.memoryClass
            }
        } catch (e: Exception) {
            256
        }
        // Example: 256 MB at a fraction of 0.20 gives 53,687,091 bytes.
        return (memoryClassMb * fraction * 1024 * 1024).toLong()
    }

    fun diskCacheBytes(cacheDirectory: File): Long {
        return try {
            // Example: a 64 GiB volume gives 1.28 GiB at 2%, which is clamped down to 250 MB; a
            // 256 MiB volume gives 5.12 MiB, which is raised to 10 MB.
            val stats = StatFs(cacheDirectory.absolutePath)
            // 2% of the volume size, clamped to [10MB, 250MB]
            (0.02 * stats.blockCountLong * stats.blockSizeLong).toLong()
                .coerceIn(10L * 1024 * 1024, 250L * 1024 * 1024)
        } catch (e: Exception) {
            // Falls back to the 10 MB floor when StatFs cannot read the path.
            10L * 1024 * 1024
        }
    }

    fun lowRamFraction(context: Context): Double {
        return try {
            val manager = checkNotNull(ContextCompat.getSystemService(context, ActivityManager::class.java)) {
                "System service of type ${ActivityManager::class.java} was not found."
            }
            // Any exception, including a missing service, falls back to the normal-device value of
            // 0.20.
            if (manager.isLowRamDevice) 0.15 else 0.20
        } catch (e: Exception) {
            0.20
        }
    }

    /** Bitmap width * height * bytes-per-pixel for [config]. */
    fun bitmapBytes(@Px width: Int, @Px height: Int, config: Bitmap.Config?): Int =
        width * height * Bitmaps.bytesPerPixel(config)

    /** HARDWARE on API 26+, otherwise ARGB_8888. */
    fun bitmapConfig(): Bitmap.Config =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

    /** 0.0 on API 24+, 0.5 below. */
    fun sdkScaleFraction(): Double =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 0.0 else 0.5

    /**
     * Calls mkdirs on every call, which leaves an existing folder as it is.
     */
    fun imageCacheDir(context: Context): File =
        File(context.cacheDir, "image_cache").apply { mkdirs() }
}
