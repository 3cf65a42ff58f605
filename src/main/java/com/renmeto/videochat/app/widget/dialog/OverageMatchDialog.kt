/*
 * Shows the current user's avatar beside a carousel of avatars taken from the supplied list, with
 * close and continue buttons that notify the callback, log an analytics event and dismiss.
 * onViewCreated copies the list into girlQueue and calls setupViews. setupViews fills up to four
 * avatar slots and removes the three side-slot entries from the queue, leaving only the rest to
 * rotate. It then schedules a 2000 ms tick that slides and fades the top avatar over 300 ms,
 * advances currentIndex and schedules the next tick. Mode is read in setupViews and reportClick,
 * so setMode must run before the view is created.
 */
package com.renmeto.videochat.app.widget.dialog

import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.callback.UserCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.Top100Girl
import com.renmeto.videochat.databinding.DialogOverageMatchBinding
import com.renmeto.videochat.lite.R
import app.util.DimenUtils
import prime.PrimeManager
import app.config.SessionManager
import app.util.DeviceUtils
import app.util.ResourceUtils

class OverageMatchDialog(private var top100Girls: List<Top100Girl>) : BaseDialog() {

    private var callback: DialogCallback? = null
    private lateinit var mBinding: DialogOverageMatchBinding
    private val requestOptions =
        RequestOptions().centerCrop()
            .placeholder(R.drawable.placeholder_pic_126)
            .error(R.drawable.placeholder_pic_126)

    /**
     * Position in girlQueue of the avatar shown in girlsAvatar; it wraps to 0 at the queue's end.
     */
    private var currentIndex = 0
    private var slideDistance: Float = 0f
    private var animator: ValueAnimator? = null
    /**
     * Built from top100Girls in onViewCreated, then trimmed by setupViews. With five items,
     * indices 1 to 3 go to the side slots and the queue becomes [item0, item4].
     */
    private val girlQueue = arrayListOf<Top100Girl>()

    private var mode = MODE_NEXT_CONTINUE // or MODE_RVC_ONLY
    private var entranceType = "no_match"

    private val handler = Handler()
    /**
     * Each run starts one slide; switchToNext reposts it when the slide ends, which keeps the
     * rotation going.
     */
    private val autoSwitchRunnable = Runnable {
        startAnimation()
    }

    interface DialogCallback {
        fun onContinue()
        fun onClose()
    }

    fun setCallback(dialogCallback: DialogCallback) {
        callback = dialogCallback
    }

    fun setEntranceType(type: String) {
        entranceType = type
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogOverageMatchBinding.inflate(inflater)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity check skips loading if the user arrives after the dialog has lost its
        // activity.
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(user: OldUser) {
                if (activity == null) return
                mBinding.mineAvatar?.also {
                    Glide.with(it).load(user.avatar)
                        .apply(requestOptions).into(mBinding.mineAvatar)
                }
            }
        })

        girlQueue.addAll(top100Girls)
        setupViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.attributes?.windowAnimations =
                R.style.DialogSlideBottomMiddleAnimation
            setCancelOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelAnimation()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun dismissNow() {
        handler.removeCallbacks(autoSwitchRunnable)
        cancelAnimation()
        super.dismissNow()
    }

    /**
     * Side slots for indices 1 to 3 become visible only when the list has that many items. An
     * empty list leaves every slot unloaded and the queue empty.
     */
    private fun setupViews() {
        mBinding.ivVipTag.isVisible = PrimeManager.getInstance().isPrime()
        mBinding.tvContentCenter?.setText(
            ResourceUtils.getStringById(
                if (MODE_NEXT_CONTINUE == mode) R.string.max_continue_next_popup_content
                else R.string.rvc_both_tips
            )
        )
        mBinding.tvContinue?.setText(
            ResourceUtils.getStringById(
                if (MODE_NEXT_CONTINUE == mode) R.string.string_ok
                else R.string.btn_continue
            )
        )
        slideDistance = DimenUtils.toPx(31f).toFloat()

        activity?.also { ctx ->
            val restIndex = mutableListOf<Int>()

            // Index 0 stays in the queue because it is the first carousel avatar. Items past index
            // 3 are kept for rotation only.
            girlQueue.forEachIndexed { index, girl ->
                if (index <= 3) {
                    when (index) {
                        0 -> Glide.with(ctx)
                            .load(girl.icon)
                            .apply(requestOptions)
                            .into(mBinding.girlsAvatar)

                        1 -> {
                            mBinding.twoAvatar.isVisible = true
                            Glide.with(ctx)
                                .load(girl.icon)
                                .apply(requestOptions)
                                .into(mBinding.twoAvatar)
                            restIndex.add(index)
                        }

                        2 -> {
                            mBinding.threeAvatar.isVisible = true
                            Glide.with(ctx)
                                .load(girl.icon)
                                .apply(requestOptions)
                                .into(mBinding.threeAvatar)
                            restIndex.add(index)
                        }

                        3 -> {
                            mBinding.fourAvatar.isVisible = true
                            Glide.with(ctx)
                                .load(girl.icon)
                                .apply(requestOptions)
                                .into(mBinding.fourAvatar)
                            restIndex.add(index)
                        }
                    }
                }
            }
            if (restIndex.size > 0) {
                // remove from the back so earlier removals don't shift the later indices
                restIndex.asReversed().forEach {
                    girlQueue.removeAt(it)
                }
            }
        }

        // Both buttons fire the callback before logging and dismissing, so the callback runs while
        // the view still exists.
        mBinding.ivClose?.setThrottledClickListener {
            callback?.onClose()
            reportClick("close")
            dismissNow()
        }

        mBinding.tvContinue?.setThrottledClickListener {
            callback?.onContinue()
            reportClick("continue")
            dismissNow()
        }
        scheduleAutoSwitch()
    }

    /**
     * Progress runs from 0 to 1. At 0.5 the top avatar is half transparent and shifted half of
     * slideDistance (31 dp in px): left, or right in RTL layouts.
     */
    private fun onSlideUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        mBinding.girlsAvatar?.alpha = 1 - progress
        mBinding.girlsAvatar?.translationX =
            if (DeviceUtils.isRtlLayout()) slideDistance * progress else -(slideDistance * progress)
    }

    private fun startAnimation() {
        // An empty queue returns without rescheduling, so the rotation stops for good.
        if (girlQueue.isEmpty()) return
        mBinding.girlsAvatar?.alpha = 1.0f

        // The next avatar goes into the bottom view first, so it shows through as the top view
        // fades.
        loadNextAvatar()
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.apply {
            addUpdateListener {
                onSlideUpdate(it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The fade ends with the top view at alpha 0. switchToNext loads the same avatar
                // into it, and the bottom view stays visible until the next startAnimation sets
                // alpha back to 1.
                override fun onAnimationEnd(animation: Animator) {
                    switchToNext()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            interpolator = LinearInterpolator()
            repeatCount = 0
            duration = 300
            start()
        }
    }

    /**
     * Mirrors the wrap in switchToNext so that both views pick the same index. With a queue of two
     * and currentIndex 1, nextIndex becomes 0. With a queue of one, it is always 0, so the same
     * avatar fades into itself.
     */
    private fun loadNextAvatar() {
        var nextIndex = currentIndex.inc()
        if (nextIndex >= girlQueue.size) {
            nextIndex = 0
        }
        mBinding.girlsAvatarBottom?.also { back ->
            activity?.also { ctx ->
                Glide.with(ctx)
                    .load(girlQueue[nextIndex].icon)
                    .apply(requestOptions)
                    .into(back)
            }
        }
    }

    fun switchToNext() {
        cancelAnimation()

        // The wrap keeps the index inside the queue. The queue is never empty here, because
        // startAnimation returns early on an empty queue.
        currentIndex++
        if (currentIndex >= girlQueue.size) {
            currentIndex = 0
        }
        mBinding.girlsAvatar?.also {
            // Resets only the offset. Alpha is restored by the next startAnimation.
            it.translationX = 0f
            activity?.also { ctx ->
                Glide.with(ctx)
                    .load(girlQueue[currentIndex].icon)
                    .apply(requestOptions)
                    .into(it)
            }
        }

        scheduleAutoSwitch()
    }

    fun scheduleAutoSwitch() {
        // Removing before posting keeps at most one pending tick, even when this is called from
        // both setupViews and switchToNext.
        handler.removeCallbacks(autoSwitchRunnable)
        handler.postDelayed(autoSwitchRunnable, 2000)
    }

    /**
     * Listeners are removed before end(). Otherwise end() would call onAnimationEnd, which calls
     * switchToNext and then this method again.
     */
    fun cancelAnimation() {
        animator?.also {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        animator = null
    }

    fun reportClick(btn: String) {
        // MODE_RVC_ONLY logs one event that carries the entrance type. The other mode logs the
        // popup click and, for continue, also logs the swipe card page show event.
        if (MODE_RVC_ONLY == mode) {
            EventTracker.trackEventWithParams(
                "GIRLS_ONLY_CLICK",
                "click",
                btn,
                "type",
                entranceType
            )
        } else {
            EventTracker.trackEvent("NEXT_TO_DISCOVER_POPUP_CLICK", "click", btn)
            if (btn == "continue") {
                EventTracker.trackEvent("SWIPE_CARD_PAGE_SHOW", "entrance_type", "next_to_discover_popup")
            }
        }
    }

    companion object {

        public const val MODE_NEXT_CONTINUE = 1
        public const val MODE_RVC_ONLY = 2

    }

}
