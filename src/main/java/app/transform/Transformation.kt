package app.transform

import android.graphics.Bitmap
import app.bitmap.BitmapPool
import coil.size.Size

/**
 * Implementations take their output bitmap from the pool instead of drawing into the input.
 */
interface Transformation {
    /**
     * The key that identifies this transformation.
     */
    fun key(): String

    /**
     * Transform the source [Bitmap], returning the transformed result.
     *
     * @param pool A [BitmapPool] that will be used to fetch [Bitmap]s to use during the transformation.
     * @param input The source [Bitmap] to be transformed.
     * @return The transformed [Bitmap].
     */
    suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap
}
