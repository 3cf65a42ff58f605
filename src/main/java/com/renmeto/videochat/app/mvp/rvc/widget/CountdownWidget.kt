/*
 * Draws a circular countdown ring: a faint full circle as the track, and a progress arc that
 * shrinks from a full circle to nothing over the given number of seconds. startCountdown drives a
 * linear ValueAnimator from 0 to the duration. Each frame recomputes the sweep angle and redraws,
 * and each new whole second reports the seconds left to the listener. When the animation ends, the
 * state is reset and the listener is told the countdown finished. The ring is drawn inside bounds
 * set in onSizeChanged.
 */
package com.renmeto.videochat.app.mvp.rvc.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.renmeto.videochat.lite.R
import app.util.DimenUtils
import kotlin.math.floor

/**
 * 倒计时组件
 */
class CountdownWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface CountdownListener {
        fun onTick(leftSeconds: Long)
        fun onFinished()
    }


    private var animator: ValueAnimator? = null
    private val paint = Paint()
    private val arcBounds = RectF()
    private var sweepAngle = FULL_CIRCLE_DEGREE_ANGLE
    private var durationSeconds = 10L
    /**
     * Floor of the last reported elapsed second. The value -1 means nothing has been reported yet,
     * so the first frame, at elapsed 0, always fires onTick with the full duration.
     */
    private var lastTick = -1.0

    private var trackColor = Color.parseColor("#33ffffff")
    private var progressColor = Color.parseColor("#904df9")
    private var strokeWidth = 0f
    private var countdownListener: CountdownListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownWidget)
        strokeWidth = typedArray.getDimension(
            R.styleable.CountdownWidget_cw_strokeWidth, DimenUtils.dp2px(context, 3).toFloat()
        )
        trackColor = typedArray.getColor(
            R.styleable.CountdownWidget_cw_trackColor, Color.parseColor("#33ffffff")
        )
        progressColor = typedArray.getColor(
            R.styleable.CountdownWidget_cw_progressColor, Color.parseColor("#904df9")
        )
        typedArray.recycle()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Any running countdown is torn down first. A value of zero or less leaves no animator and no
     * callbacks, and the arc keeps the sweep angle it last had.
     */
    fun startCountdown(seconds: Long) {
        durationSeconds = seconds
        resetCountdown()
        if (durationSeconds <= 0) {
            return
        }
        animator = ValueAnimator.ofFloat(0f, durationSeconds.toFloat())
        animator?.addUpdateListener {
            val timeSeconds = it.animatedValue as Float
            // Example: with a duration of 10 and 2.5 seconds elapsed, the sweep is 360 -
            // 360*2.5/10 = 270 degrees of arc still shown.
            sweepAngle = FULL_CIRCLE_DEGREE_ANGLE - FULL_CIRCLE_DEGREE_ANGLE * timeSeconds / durationSeconds
            postInvalidate()
            if (lastTick != floor(timeSeconds.toDouble())) {
                lastTick = floor(timeSeconds.toDouble())
                // Reports whole seconds left: elapsed 0 reports 10, elapsed 2.5 reports 8, and the
                // final frame, at value 10, reports 0.
                countdownListener?.onTick(durationSeconds - lastTick.toLong())
            }
        }
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                // Reset runs before onFinished. A listener can therefore start a new countdown
                // from onFinished without that countdown being torn down afterwards.
                resetCountdown()
                countdownListener?.onFinished()
            }
        })
        animator?.interpolator = LinearInterpolator()
        animator?.repeatCount = 0
        animator?.duration = durationSeconds * 1000
        animator?.start()
    }

    fun resetCountdown() {
        animator?.apply {
            // Listeners are removed before end(), so forcing the animator to its end value fires
            // no final tick and no onFinished.
            removeAllUpdateListeners()
            removeAllListeners()
            end()
            cancel()
        }
        animator = null
        lastTick = -1.0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = trackColor
        canvas.drawOval(arcBounds, paint)
        paint.color = progressColor
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise by sweepAngle over
        // the track drawn just before it.
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Inset by half the stroke width. The stroke is centred on the path, so this keeps the
        // whole ring inside the view.
        arcBounds.set(
            0f + strokeWidth / 2,
            0f + strokeWidth / 2,
            width.toFloat() - strokeWidth / 2,
            height.toFloat() - strokeWidth / 2
        )
    }

    fun setCountdownListener(countdownListener: CountdownListener) {
        this.countdownListener = countdownListener
    }

    companion object {
        private const val START_ANGLE = -90f

        /**
         * 绘制圆的总角度
         */
        private const val FULL_CIRCLE_DEGREE_ANGLE = 360f
    }
}
