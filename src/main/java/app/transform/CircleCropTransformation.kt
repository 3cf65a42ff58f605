/*
 * Crops a bitmap to a circle whose diameter is its shorter edge. transform takes a square bitmap
 * from the pool and fills a circle on it, then draws the input centred with SRC_IN so only pixels
 * inside the circle stay. All instances are equal and share a constant key.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.bitmap.BitmapPool
import app.memory.Bitmaps
import coil.size.Size

/**
 * 裁剪图片为圆形
 */
class CircleCropTransformation : Transformation {

    override fun key() = CircleCropTransformation::class.java.name

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val minEdge = Math.min(input.width, input.height)
        val radius = minEdge / 2f
        val inputBitmap = pool.get(minEdge, minEdge, Bitmaps.configOf(input))

        Canvas(inputBitmap).apply {
            drawCircle(radius, radius, radius, paint)
            paint.xfermode = srcInXfermode
            // The offsets centre the input on the square. For a 200x100 input the radius is 50, so
            // it draws at (-50, 0) and keeps the middle 100x100.
            drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)
        }
        return inputBitmap
    }

    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "CircleCropTransformation()"

    private companion object {
        private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
}
