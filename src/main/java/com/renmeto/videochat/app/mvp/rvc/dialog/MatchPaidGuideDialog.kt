/*
 * Shows a paid-match prompt with the price, the user's coin balance and a rotating carousel of
 * blurred, circle-cropped avatars fetched from remote config. The price goes into the arguments in
 * create and is read back in onCreate. onViewCreated fetches the list, shows the current avatar,
 * preloads the next one underneath and schedules a slide. Every five seconds startAnimation fades
 * and slides the top card, and at the end showNextGirl advances the index cyclically and
 * reschedules. The EventBus registration made in showDialog and all handler posts are cleared in
 * onDismiss, and the dismissed flag stops late fetch results from touching the views.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.callback.FetchCallback
import app.callback.UserCallback
import app.config.RemoteConfigManager
import app.config.SessionManager
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.Top100Girl
import app.util.ClickDebouncer
import app.util.DeviceUtils
import app.util.DimenUtils
import app.util.ResourceUtils
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogMatchPaidGuideBinding
import event.GiftSelectionState
import com.renmeto.videochat.lite.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import jp.wasabeef.glide.transformations.BlurTransformation

class MatchPaidGuideDialog : BaseDialog() {
    /**
     * Every autoSlideTask post goes through this handler, so removeCallbacksAndMessages(null) in
     * onDismiss stops the carousel.
     */
    private val handler = Handler()

    private lateinit var binding: DialogMatchPaidGuideBinding

    /**
     * 当前精选
     */
    private var index: Int = 0

    /**
     * Kept as one Runnable instance so removeCallbacks in scheduleAutoSlide can find and replace
     * the pending post.
     */
    private var autoSlideTask = Runnable { startAnimation() }
    /**
     * Stays 0 until the first non-empty fetch sets it to 31dp, so the card only fades without
     * sliding before then.
     */
    private var slideDistance: Float = 0f
    /**
     * Set only after a non-empty list is stored; showNextGirl returns early until then, so it
     * never indexes an empty list.
     */
    private var loaded = false
    private var dismissed = false
    private var animator: ValueAnimator? = null

    private var girls: MutableList<Top100Girl> = ArrayList()
    /**
     * The same options are used for the top image and the preloaded one, so both views render an
     * avatar identically.
     */
    val requestOptions: RequestOptions = RequestOptions()
        .dontAnimate()
        .circleCrop()
        .transform(BlurTransformation(6))
        .placeholder(R.drawable.ic_mtach_paid_guide_user)
    /**
     * Defaults to 0 when no arguments were supplied.
     */
    private var price = 0

    interface GuideListener {
        fun onPlay()
        fun onInsufficientBalance()
        fun onDismiss()
    }

    private var listener: GuideListener? = null


    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogMatchPaidGuideBinding.inflate(inflater)
        return binding
    }

    companion object Factory {
        fun create(price: Int): MatchPaidGuideDialog {
            val args = Bundle()
            args.putInt("price", price)
            return MatchPaidGuideDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Marks the dialog as dismissed before the listener is told, so any fetch callback arriving
     * later returns early.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissed = true
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        handler.removeCallbacksAndMessages(null)
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
        EventTracker.trackEvent("MATCH_FEMALE_BOTH_POP_SHOW")
    }

    private fun setupContent() {
        RemoteConfigManager.getInstance().fetchTop100Girls(object : FetchCallback<List<Top100Girl>> {
            override fun onFetched(beans: List<Top100Girl>?) {
                // The fetch can finish after the dialog has closed, and its views must not be
                // updated then.
                if (dismissed) return
                if (!beans.isNullOrEmpty()) {
                    girls.clear()
                    girls.addAll(beans)
                    slideDistance = DimenUtils.dpToPxFloat(31f)
                    activity?.let {
                        Glide.with(it).load(girls[index].icon).apply(requestOptions).into(binding.ivTopGirl)
                    }
                    // The next avatar is loaded into the view under the top card so it is already
                    // visible as the top card fades out.
                    preloadNextIcon()
                    scheduleAutoSlide()
                    loaded = true
                } else {
                    // An empty or null list leaves nothing to show, so the prompt closes instead
                    // of showing a blank carousel.
                    dismiss()
                }
            }

            override fun onError(reason: String) {
                dismiss()
            }
        })
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(user: OldUser) {
                binding.tvMyPriceNum.text = user.money.toString()
            }
        })
        ResourceUtils.setFormattedTextWithCoin(
            R.string.new_user_recharge_title,
            binding.tvTitle,
            price
        )
        binding.tvPrice.text = price.toString()
        binding.lyPlay.setThrottledClickListener {
            // This check runs on top of the throttled listener as a second guard against repeated
            // taps.
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            EventTracker.trackEvent("MATCH_FEMALE_BOTH_POP_CLICK", "method", "female")
            // With no listener set, a tap is only tracked and nothing else happens.
            listener?.let { listener ->
                SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
                    override fun onUserLoaded(user: OldUser) {
                        if (user.money > price) {
                            dismiss()
                            listener.onInsufficientBalance()
                        } else {
                            listener.onPlay()
                        }
                    }
                })
            }
        }
        binding.tvBack.setThrottledClickListener {
            EventTracker.trackEvent("MATCH_FEMALE_BOTH_POP_CLICK", "method", "both")
            dismiss()
        }
    }

    /**
     * 预加载下一位的头像
     */
    private fun preloadNextIcon() {
        // Wraps around, e.g. with 3 entries and index 2 the target becomes 0.
        var targetIndex = index + 1
        if (targetIndex >= girls.size) {
            targetIndex = 0
        }
        activity?.let {
            Glide.with(it).load(girls[targetIndex].icon).apply(requestOptions).into(binding.ivGirl)
        }
    }

    private fun startAnimation() {
        binding.cvTopGirl.alpha = 1F
        preloadNextIcon()
        // Runs once for 300 ms with a linear value from 0 to 1; at 0.5 the card has alpha 0.5 and
        // is shifted 15.5dp, left in LTR and right in RTL.
        animator = ValueAnimator.ofFloat(0F, 1F).apply {
            addUpdateListener { animation: ValueAnimator ->
                //更新进度
                val fraction = animation.animatedValue as Float
                val topAlpha = 1f - fraction
                binding.cvTopGirl.alpha = topAlpha
                // The layout direction is read on every frame rather than once per animation.
                val isRTL = DeviceUtils.isRtlLayout()

                val translateX = if (!isRTL) {
                    //正向
                    -slideDistance * fraction
                } else {
                    slideDistance * fraction
                }

                binding.cvTopGirl.translationX = translateX
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Finishing the fade hands over to showNextGirl, which swaps the image and
                    // schedules the next cycle.
                    showNextGirl()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            interpolator = LinearInterpolator()
            repeatCount = 0
            duration = 300L
            start()
        }
    }

    /**
     * Registration happens here and is undone in onDismiss, so onPurchaseSuccess only receives
     * events while the dialog is shown.
     */
    override fun showDialog(fragmentManager: FragmentManager?) {
        super.showDialog(fragmentManager)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    fun showNextGirl() {
        if (!loaded) return
        cancelAnimation()
        //推进指针
        index++
        if (index >= girls.size) {
            // Wraps to the first entry, e.g. with 3 entries index goes 0, 1, 2, 0.
            index = 0
        }
        binding.ivTopGirl.translationX = 0F
        activity?.let {
            Glide.with(it).load(girls[index].icon).apply(requestOptions).into(binding.ivTopGirl)
        }
        scheduleAutoSlide()
    }

    fun scheduleAutoSlide() {
        // Removing the pending post first keeps at most one slide queued, even if this is called
        // repeatedly.
        handler.removeCallbacks(autoSlideTask)
        handler.postDelayed(autoSlideTask, 5 * 1000L)
    }

    /**
     * Listeners are removed before end() because end() fires onAnimationEnd, which would call
     * showNextGirl and re-enter this method.
     */
    fun cancelAnimation() {
        animator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        animator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            price = it.getInt("price") ?: 0
        }
    }

    /**
     * Returns this so the call can be chained after create.
     */
    fun setListener(listener: GuideListener?): MatchPaidGuideDialog {
        this.listener = listener
        return this
    }

    /**
     * Delivered on the main thread because the handler writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(event: GiftSelectionState?) {
        binding.tvMyPriceNum.text = event?.giftId.toString()
    }
}
