/*
 * Draws the children into an offscreen layer, then erases them with a vertical gradient over the
 * bottom `drawSize` pixels. Erasing rises from nothing at the top of that band to full at the
 * bottom edge.
 */
package com.renmeto.videochat.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Fades the bottom [drawSize] pixels of its content to transparent; a size of 0 draws the
 * content unchanged.
 */
class EdgeTransparentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // `DST_OUT` removes destination pixels in proportion to the painted alpha, so black erases
        // and transparent keeps.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var drawSize = 0f

    fun setDrawSize(size: Number) {
        drawSize = size.toFloat()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With no fade or no size, this skips the costly layer.
        if (drawSize <= 0f || width == 0 || height == 0) {
            super.dispatchDraw(canvas)
            return
        }
        // The layer keeps the erasing to the children's pixels, without punching through to what
        // lies behind this view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        val top = height - drawSize
        // For example, with height 500 and `drawSize` 100, content is untouched at y 400 and fully
        // gone at y 500.
        paint.shader = LinearGradient(0f, top, 0f, height.toFloat(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), paint)
        canvas.restoreToCount(layer)
    }
}
