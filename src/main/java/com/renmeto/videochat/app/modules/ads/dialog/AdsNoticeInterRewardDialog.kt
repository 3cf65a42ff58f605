/*
 * Shows a prompt that counts down and then opens a reward ad, unless the user taps watch first or
 * closes it. initViews wires the two buttons and starts the countdown. Both the watch button and
 * the end of the countdown go through showRewardAd, which calls AdsManager.requestGdprConsent.
 * When consent is ready, it sets rewardPending, and onResume turns that into a launch of
 * AdsRewardActivity. Otherwise it starts AdsRewardActivity directly, unless PopupSuppressor blocks
 * it, and dismisses. onDestroyView calls AdsManager.resetExitPageState on every teardown of the
 * view.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import com.bytedance.applog.tracker.Tracker
import app.ads2.AdsManager
import app.analytics.countdownWrapFragment
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import app.util.ClickDebouncer
import app.util.PopupSuppressor
import app.util.ResourceUtils
import kotlinx.coroutines.Job
import com.renmeto.videochat.databinding.DialogAdsNoticeInterRewardGuideBinding
import event.BooleanHolder
import com.renmeto.videochat.lite.R

class AdsNoticeInterRewardDialog : BaseAdsDialog() {
    private lateinit var viewBinding : DialogAdsNoticeInterRewardGuideBinding
    /**
     * Job returned by countdownWrapFragment. It is kept so startCountdown can cancel an earlier
     * run, and so the close handler can stop it for the match_over placement.
     */
    private var countdown: Job? = null
    override fun createBinding(inflater: LayoutInflater): ViewBinding? {
        viewBinding = DialogAdsNoticeInterRewardGuideBinding.inflate(inflater)
        return viewBinding
    }

    companion object Factory {
        fun create(): AdsNoticeInterRewardDialog {
            return AdsNoticeInterRewardDialog()
        }
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogFadeAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 点击外部不消失
        isCancelOnTouchOutside = false
        isCancelOnBack = true
        // 曝光
        trackProgressPopShow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AdsManager.resetExitPageState()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before launching, so a later resume of the same dialog does not
        // start AdsRewardActivity a second time.
        if (rewardPending) {
            rewardPending = false
            AdsRewardActivity.Launcher.start(requireActivity())
            dismissNow()
        }
    }

    // Opens the reward screen on the next resume.
    private var rewardPending = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        viewBinding.goAds.setOnClickListener { handleWatchClick(it) }
        viewBinding.miss.setOnClickListener { handleCloseClick(it) }

        startCountdown()
        startPulseAnimation(viewBinding.animView)
    }

    private fun handleWatchClick(view: View) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) return
        trackProgressPopClick()
        showRewardAd()
    }

    private fun handleCloseClick(view: View) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) return
        trackProgressPopExit()
        AdsManager.sendPendingAdLook()
        // For match_over, the countdown is cancelled first so its end callback cannot request an
        // ad after the user closed the dialog. Then a BooleanHolder with flag true is posted on
        // the default EventBus.
        if (TextUtils.equals(AdsManager.currentPlacement(), "match_over")) {
            countdown?.cancel()
            val event = BooleanHolder()
            event.flag = true
            EventBus.getDefault().post(event)
        }
        dismissNow()
    }
    private fun startCountdown() {
        countdown?.cancel()
        // The callbacks get milliseconds and show whole seconds by integer division. For example,
        // 4500 ms remaining shows 4, and 999 ms shows 0.
        countdown = countdownWrapFragment(
            lifecycleScope,
            AdsManager.getRewardIntervalMs(),
            { _ ->
                viewBinding.goAds.text = ResourceUtils.getFormattedString(R.string.string_ad_countdown, AdsManager.getRewardIntervalMs() / 1_000L)
            },
            { remainingMs ->
                viewBinding.goAds.text = ResourceUtils.getFormattedString(R.string.string_ad_countdown, remainingMs / 1_000L)
            },
            {
                viewBinding.goAds.text = ResourceUtils.getFormattedString(R.string.string_ad_countdown, 0)
                viewBinding.goAds.setTextColor(ResourceUtils.getColorValue(R.color.white_normal))
                viewBinding.goAds.background = ResourceUtils.getDrawableById(R.drawable.bg_ads_btn)
                // When the countdown runs out without a tap, the button is restyled and the ad is
                // requested just as if watch had been tapped.
                showRewardAd()
            }
        )
    }

    private fun showRewardAd() {
        // The same check is repeated inside the consent callback, because that callback can arrive
        // after the fragment is detached, when requireActivity would throw.
        if (!isAdded || isDetached) return
        AdsManager.requestGdprConsent(requireActivity()) { ready ->
            if (!isAdded || isDetached) return@requestGdprConsent
            // When ready, the launch waits for onResume instead of happening here. Otherwise the
            // dialog is dismissed, whether or not the activity was started.
            if (ready) {
                rewardPending = true
            } else {
                if (!PopupSuppressor.shouldSuppress()) {
                    AdsRewardActivity.Launcher.start(requireActivity(), true, false)
                }
                dismissNow()
            }
        }
    }
}
