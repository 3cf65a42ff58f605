/*
 * A tips dialog with a title, two choice buttons and a dismiss icon that, on any tap, flies its
 * content card towards a screen point stored in AppConstants.FilterPositionHolder and then closes.
 * Button taps first tell the optional GirlChoiceListener which choice was made, then share one
 * exit animation with the dismiss icon. That animation runs a quadratic Bezier path through
 * BezierPointEvaluator in parallel with a linear shrink to zero scale.
 */
package com.renmeto.videochat.app.mvp.waterfall.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.viewbinding.ViewBinding
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogCommonTipsBinding
import com.renmeto.videochat.lite.R
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.util.DimenUtils
import app.util.Navigator

class SwipeChooseGirlDialog : BaseDialog() {

    private lateinit var binding: DialogCommonTipsBinding
    private var listener: GirlChoiceListener? = null
    /**
     * Target screen coordinates, refreshed from FilterPositionHolder at the start of every exit
     * animation.
     */
    private var cardPosition = intArrayOf(0, 0)

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogCommonTipsBinding.inflate(inflater)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTipsTitle.setVisibleOrGone(true)
        binding.tvTipsConfirm.setVisibleOrGone(true)
        binding.tvTipsCancel.setVisibleOrGone(true)

        binding.tvTipsConfirm.text = getString(R.string.swip_free_trial_filter_pop_paid)
        binding.tvTipsCancel.text = getString(R.string.swip_free_trial_filter_pop_free)
        binding.tvTipsTitle.text = getString(R.string.swip_free_trial_filter_pop_text)
        binding.tvTipsCancel.setBackgroundResource(R.drawable.corner_845fff_dc5fff_r25)

        // The listener is notified before the animation starts; with no listener set, the tap only
        // animates and dismisses.
        binding.tvTipsCancel.setThrottledClickListener {
            listener?.onCancel()
            animateCardAway()
        }

        binding.tvTipsConfirm.setThrottledClickListener {
            listener?.onConfirm()
            animateCardAway()
        }

        binding.ivTipsDismiss.setThrottledClickListener {
            animateCardAway()
        }
    }

    // Flies the content towards the stored filter position while shrinking it, then dismisses.
    private fun animateCardAway() {
        cardPosition[0] = AppConstants.FilterPositionHolder.x
        cardPosition[1] = AppConstants.FilterPositionHolder.y
        // A stored position of (0, 0) counts as having no target, so the dialog closes at once
        // without animating.
        if (cardPosition[0] == 0 && cardPosition[1] == 0) {
            dismiss()
        } else {
            val location = intArrayOf(0, 0)
            val imageView = binding.llContent
            imageView.getLocationOnScreen(location)
            // The gap between screen and parent coordinates. Subtracting it in the update listener
            // turns animated screen points back into view x and y. Example: screen x 100 and view
            // x 40 give an offset of 60, so an animated point of 300 sets x to 240.
            val offsetX = location[0] - imageView.x
            val offsetY = location[1] - imageView.y
            val start = Point(location[0], location[1])
            // The end point puts the card's centre 24dp to the right of the target x and on the
            // target y.
            val end = Point(
                cardPosition[0] + DimenUtils.dpToPx(24f) - imageView.width / 2,
                cardPosition[1] - imageView.height / 2
            )
            // The control point keeps the start x and uses start.y minus end.y, so the card first
            // moves mostly vertically and then bends towards the target. Example: start (100, 800)
            // and end (500, 200) give a control point of (100, 600).
            val controlPoint = Point(start.x, start.y - end.y)
            val bezierAnim = ValueAnimator.ofObject(BezierPointEvaluator(controlPoint), start, end)
            bezierAnim.duration = 600
            bezierAnim.start()
            bezierAnim.addUpdateListener {
                val point = it.animatedValue as Point
                imageView.x = point.x.toFloat() - offsetX
                imageView.y = point.y.toFloat() - offsetY
            }
            bezierAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The card is removed right away when the 600 ms path ends. The 580 ms shrink
                    // has already reached zero scale by then.
                    dismissNow()
                }
            })

            // The keyframes are evenly spaced and use a linear interpolator, so the scale falls
            // steadily from 1 to 0.
            val scaleXAnim = PropertyValuesHolder.ofFloat(
                View.SCALE_X, 1f, 0.75f, 0.5f, 0.25f, 0f
            )
            val scaleY = PropertyValuesHolder.ofFloat(
                View.SCALE_Y, 1f, 0.75f, 0.5f, 0.25f, 0f
            )
            val objAnimShrinkXY = ObjectAnimator.ofPropertyValuesHolder(
                binding.llContent, scaleXAnim, scaleY
            )
            objAnimShrinkXY.interpolator = LinearInterpolator()
            objAnimShrinkXY.setDuration(580).start()
        }
    }

    fun setListener(listener: GirlChoiceListener?) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        // Call this only after the view has been created, because binding is assigned in
        // createBinding.
        if (Navigator.isActivityInvalid(activity)) return
        binding.tvTipsTitle?.text = title
    }

    // Curved path from start to end, pulled towards the controller point.
    class BezierPointEvaluator(private val controllerPoint: Point) :
        TypeEvaluator<Point> {
        /**
         * Quadratic Bezier. With t at 0.5 and the points above, x = 0.25·100 + 0.5·100 + 0.25·500
         * = 200 and y = 0.25·800 + 0.5·600 + 0.25·200 = 550. toInt truncates the result towards
         * zero.
         */
        override fun evaluate(t: Float, startValue: Point, endValue: Point): Point {
            val oneMinusT = 1 - t
            val x = oneMinusT * oneMinusT * startValue.x +
                    2 * oneMinusT * t * controllerPoint.x +
                    t * t * endValue.x
            val y = oneMinusT * oneMinusT * startValue.y +
                    2 * oneMinusT * t * controllerPoint.y +
                    t * t * endValue.y
            return Point(x.toInt(), y.toInt())
        }

    }

    /**
     * onCancel fires from tvTipsCancel and onConfirm from tvTipsConfirm; the dismiss icon triggers
     * neither.
     */
    interface GirlChoiceListener {
        fun onCancel()
        fun onConfirm()
    }
}
