/*
 * Custom view that draws a horizontal progress bar from 0 to 100 with a short text label, mirrored
 * for right-to-left layouts. setProgress jumps to a clamped value and setProgressAnimated moves
 * there over 500 ms. Both cancel any running animation first, and each frame of the animation
 * writes progressValue and redraws. The bar always shows a fixed-width minimum segment once
 * progress is above zero, and the rest of the track is split over the remaining progress.
 */
package com.renmeto.videochat.app.modules.ads.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import androidx.core.content.res.ResourcesCompat
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.lite.R
import app.util.DeviceUtils
import app.util.DimenUtils

class AdsProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private lateinit var bgPaint: Paint
    private lateinit var progressPaint: Paint
    private lateinit var textPaint: Paint
    private var progressValue = 0.0
    private val maxProgress = 100.0
    private val padding = DimenUtils.dpToPx(2f).toFloat()
    /**
     * Minimum filled width drawn for any progress from just above 0 up to 1, so the bar is visibly
     * started before the proportional part begins.
     */
    private val indicatorWidth = DimenUtils.dpToPx(50f).toFloat()
    private var progressText: String = ""

    init {
        initPaints()
    }

    private fun initPaints() {
        bgPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#26000000")
            style = Paint.Style.FILL
        }
        progressPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        textPaint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#ffffff")
            textSize = DimenUtils.spToPx(10f)
            typeface = Typeface.create(
                ResourcesCompat.getFont(CCApplication.getInstance(), R.font.sf_ui_text_medium),
                Typeface.BOLD
            )
        }
    }

    /**
     * The background fill, bar and text are drawn after super.draw, so they cover anything the
     * base View drew.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val text: String = progressText
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        // 绘制背景
        canvas.drawRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), bgPaint)
        // 渐变色进度
        progressPaint.shader = if (DeviceUtils.isRtlLayout()) {
            LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                Color.parseColor("#ff6f1a"), Color.parseColor("#ff814c"),
                Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                Color.parseColor("#ff814c"), Color.parseColor("#ff6f1a"),
                Shader.TileMode.CLAMP
            )
        }
        val start: Float
        val stop: Float
        // RTL mirrors the LTR maths: stop stays at the right inner edge and start is width minus
        // the LTR stop.
        if (DeviceUtils.isRtlLayout()) {
            start = if (progressValue == 0.0) {
                width.toFloat() - padding
            } else if (progressValue <= 1) {
                width - (indicatorWidth + padding)
            } else {
                width - ((progressValue - 1) * 1.0 / maxProgress * (width - (indicatorWidth + padding * 2)) + indicatorWidth + padding * 2).toFloat()
            }
            stop = width - padding
        } else {
            start = padding
            // Zero gives an empty rect. Up to 1 gives the minimum segment. Above 1, (p − 1)/100 of
            // the width left after the segment and two paddings is added to segment + 2·padding.
            // With width 300, padding 6, segment 150 and p = 51: 0.5 × 138 = 69, plus 162, gives
            // 231.
            stop = if (progressValue == 0.0) {
                padding
            } else if (progressValue <= 1) {
                indicatorWidth + padding
            } else {
                ((progressValue - 1) * 1.0 / maxProgress * (width - (indicatorWidth + padding * 2)) + indicatorWidth + padding * 2).toFloat()
            }
        }

        // 绘制进度
        val progressRect = RectF(
            start,
            padding,
            stop,
            height - padding
        )
        canvas.drawRect(progressRect, progressPaint)

        // 文字垂直居中
        val y: Float = height / 2f + textBounds.height() / 2f - DimenUtils.dpToPx(0.5f)
        val x: Float =
            if (DeviceUtils.isRtlLayout()) padding * 4 else width - (textBounds.width() + padding * 4)
        canvas.drawText(text, x, y, textPaint)
    }

    private var progressAnimator: ValueAnimator? = null

    /**
     * Stops the animator so its update listener no longer invalidates a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressAnimator?.cancel()
        progressAnimator = null
    }

    fun setProgress(@FloatRange(
        from = 0.0,
        to = 100.0
    ) progress: Double) {
        progressAnimator?.cancel()
        progressAnimator = null
        progressValue = progress
        // Out-of-range input is clamped, so values such as −5 or 120 draw as 0 and 100.
        if (progressValue < 0) {
            progressValue = 0.0
        }
        if (progressValue > 100) {
            progressValue = 100.0
        }
        invalidate()
    }

    fun setProgressAnimated(@FloatRange(
        from = 0.0,
        to = 10.0
    ) progress: Double) {
        progressAnimator?.cancel()
        progressAnimator = null
        // Taken after the cancel. Calling again mid-animation therefore starts from the value last
        // drawn, not from the old target.
        val previousProgress = progressValue
        progressValue = progress
        if (progressValue < 0) {
            progressValue = 0.0
        }
        if (progressValue > 100) {
            progressValue = 100.0
        }
        // Returns when the clamped target equals the current value, so no zero-length animation is
        // created.
        if (progressValue == previousProgress) return

        progressAnimator = ValueAnimator.ofFloat(
            previousProgress.toFloat(), progressValue.toFloat()
        )
        progressAnimator?.apply {
            duration = 500
            addUpdateListener { anim ->
                progressValue = (anim.animatedValue as? Float)?.toDouble() ?: 0.0
                invalidate()
            }
        }
        progressAnimator?.start()
    }

    fun setProgressStr(text: String?) {
        // A null text is drawn as an empty label.
        this.progressText = text ?: ""
        invalidate()
    }
}
