/*
 * Shows a stack of profile images that swipes on its own. The top card fades, tilts and slides
 * sideways, and then the next profile takes its place, every five seconds. setData stores the
 * list, shows the current entry on the top image, preloads the next two entries into the images
 * beneath it, and schedules the first swipe. The handler runs playSlideAnimation. Its end calls
 * showNext, which advances the index cyclically, resets the card's position and schedules the next
 * round. release stops the animator and drops pending handler tasks.
 */
package com.renmeto.videochat.app.mvp.rvc.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.get
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.Top100Girl
import com.renmeto.videochat.databinding.UiHomeSwipWidget2Binding
import com.renmeto.videochat.lite.R
import app.util.DimenUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.DeviceUtils

class HomeSwipeWidget2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val logger: Logger = LoggerFactory.getLogger(HomeSwipeWidget2::class.java)
    /**
     * Set only by setData, so showNext does nothing until data has been given.
     */
    private var started = false
    private var slideAnimator: ValueAnimator? = null
    private val binding: UiHomeSwipWidget2Binding
    private var girls = mutableListOf<Top100Girl>()
    /**
     * Index into girls of the profile shown on the top image. It wraps to 0 past the end, and
     * setData does not reset it.
     */
    private var currentIndex = 0
    private val glideOptions = RequestOptions().centerCrop().placeholder(R.drawable.swipe_icon_placeholder)
        .override(DimenUtils.dip2px(54f), DimenUtils.dip2px(74f))
    /**
     * Bound to the looper of the thread that constructs the view.
     */
    private val handler: Handler = Handler()
    private val autoSwitchTask: Runnable = Runnable { playSlideAnimation() }
    private var slideDistance = 0f

    init {
        View.inflate(context, R.layout.ui_home_swip_widget2, this)
        binding = UiHomeSwipWidget2Binding.bind(this[0])
    }

    private fun loadIcons() {
        if (context == null) {
            return
        }
        // Loads the two entries after currentIndex, wrapping around. With 3 entries and
        // currentIndex 2, bottomImage gets entry 0 and bottomBgImage gets entry 1; with a single
        // entry, both get entry 0. The list must not be empty.
        var nextIndex = currentIndex + 1
        if (nextIndex >= girls.size) {
            nextIndex = 0
        }
        Glide.with(context).load(girls[nextIndex].icon)
            .apply(glideOptions).into(binding.bottomImage)
        nextIndex++
        if (nextIndex >= girls.size) {
            nextIndex = 0
        }
        Glide.with(context).load(girls[nextIndex].icon)
            .apply(glideOptions)
            .into(binding.bottomBgImage)
    }

    private fun playSlideAnimation() {
        // Restored to 1 because the previous swipe left the top card fully transparent.
        binding.top.alpha = 1f
        loadIcons()
        slideAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                binding.top.alpha = 1 - progress
                // At progress 1 the card is turned 30 degrees and moved by slideDistance (54dp).
                // It moves left in left-to-right layouts and right in right-to-left layouts.
                binding.top.rotation = if (DeviceUtils.isRtlLayout()) 30 * progress else -30 * progress
                binding.top.translationX = if (DeviceUtils.isRtlLayout()) slideDistance * progress else -slideDistance * progress
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    // The handler tasks and this end callback form the loop: the swipe ends,
                    // showNext runs, and the next swipe is scheduled.
                    showNext()
                }
            })
            interpolator = LinearInterpolator()
            repeatCount = 0
            duration = 300
            start()
        }
    }

    fun setData(girls: List<Top100Girl>) {
        binding.leftTopImage.setImageResource(R.drawable.icon_hot_profiles)
        binding.leftTopImage.layoutParams = binding.leftTopImage.layoutParams.apply {
            width = DimenUtils.dip2px(62f)
            height = DimenUtils.dip2px(30f)
        }

        slideDistance = DimenUtils.dp2px(context, 54).toFloat()
        this.girls.clear()
        this.girls.addAll(girls)
        val url = this.girls[currentIndex].icon
        // Records the URL on top in a shared static field, where other code can read which icon is
        // visible.
        AppConstants.ImageCache.currentSwipeIcon = url
        if (context != null) {
            Glide.with(context).load(url)
                .apply(glideOptions).into(binding.topImage)
        }
        loadIcons()
        // The first swipe runs 5 seconds later through autoSwitchTask.
        scheduleNext()
        started = true
    }

    fun showNext() {
        if (!started) {
            return
        }
        if (context == null) {
            return
        }
        // cancelAnimator strips listeners before end(), so calling it from onAnimationEnd does not
        // re-enter showNext.
        cancelAnimator()
        currentIndex++
        if (currentIndex >= girls.size) {
            currentIndex = 0
        }
        // Only the position is reset. Alpha stays at 0 and rotation at its end value, so the
        // bottom image, already loaded with this same entry, stays visible until the next swipe
        // makes the top card opaque again.
        binding.top.translationX = 0f
        val url = girls[currentIndex].icon
        AppConstants.ImageCache.currentSwipeIcon = url
        Glide.with(context).load(url).apply(glideOptions).into(binding.topImage)
        scheduleNext()
    }

    fun scheduleNext() {
        // Removing first keeps at most one pending switch, so repeated calls restart the 5-second
        // wait instead of stacking.
        handler.removeCallbacks(autoSwitchTask)
        handler.postDelayed(autoSwitchTask, 5000)
    }

    fun cancelAnimator() {
        slideAnimator?.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            end()
            cancel()
        }
        slideAnimator = null
    }

    fun release() {
        cancelAnimator()
        // Passing null clears every runnable and message posted to this handler, including the
        // pending autoSwitchTask.
        handler.removeCallbacksAndMessages(null)
    }
}
