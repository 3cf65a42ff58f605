package com.renmeto.videochat.app.view.imageviewer

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/** Backdrop of the image viewer; its colour fades while the image is dragged. */
class BackgroundView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val evaluator = ArgbEvaluator()
    private var currentColor = Color.TRANSPARENT
    private var animator: ValueAnimator? = null

    /** Animates from the current colour to [color]. */
    fun updateBackgroundColor(color: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            val from = currentColor
            duration = 200
            addUpdateListener { apply(evaluator.evaluate(it.animatedFraction, from, color) as Int) }
            start()
        }
    }

    /** Sets the colour [progress] of the way from [startColor] to [endColor]. */
    fun setFade(progress: Float, startColor: Int, endColor: Int) {
        animator?.cancel()
        apply(evaluator.evaluate(progress.coerceIn(0f, 1f), startColor, endColor) as Int)
    }

    private fun apply(color: Int) {
        currentColor = color
        setBackgroundColor(color)
    }
}
