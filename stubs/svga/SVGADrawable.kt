// Stand-in for SVGAPlayer's SVGADrawable and SVGADynamicEntity (not served on Maven Central): no
// animation is rendered; the drawable shows the dynamic images side by side, sized to the movie.
package svga

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class SVGADynamicEntity {
    internal val images = LinkedHashMap<String, Bitmap>()

    fun setDynamicImage(bitmap: Bitmap, forKey: String) {
        images[forKey] = bitmap
    }
}

class SVGADrawable(val videoItem: SVGAVideoEntity, val dynamicItem: SVGADynamicEntity) : Drawable() {

    override fun draw(canvas: Canvas) {
        val bitmaps = dynamicItem.images.values
        if (bitmaps.isEmpty()) return
        val w = bounds.width() / bitmaps.size
        for ((i, bitmap) in bitmaps.withIndex()) {
            val left = bounds.left + i * w
            canvas.drawBitmap(bitmap, null, Rect(left, bounds.top, left + w, bounds.top + w), null)
        }
    }

    override fun getIntrinsicWidth() = videoItem.videoSize.width.toInt()

    override fun getIntrinsicHeight() = videoItem.videoSize.height.toInt()

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
