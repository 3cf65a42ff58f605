/*
 * Shows a dialog with progress toward an ad-watching points goal and a countdown on its main
 * button, and sends a button tap to a rewarded ad. The type argument read in onCreate sets the
 * behaviour: guide and reward types lock the button while the AdsManager cooldown runs, the
 * inter-reward type counts down the reward interval and then opens the ad by itself, and the
 * no-reward type only changes the title. setupViews runs when the view is created and again on
 * each ad event, each time re-reading AdsManager config and restarting the countdowns. Opening an
 * ad goes through a risk check (except for inter-reward), an ad-readiness check and a GDPR consent
 * callback, and a true consent result defers the ad launch to onResume.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import org.greenrobot.eventbus.EventBus
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads2.AdsManager
import app.analytics.countdownWrapFragment
import app.config3.AdConfig.NameType
import app.config3.UserRewardConfig
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.PopupSuppressor
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import app.util.TaskScheduler
import app.util.TimeUtils
import util.ToastUtils
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import com.renmeto.videochat.app.modules.points.PointsExchangeActivity
import com.renmeto.videochat.databinding.DialogAdsRewardProgressBinding
import com.renmeto.videochat.lite.R
import event.BooleanHolder
import kotlinx.coroutines.Job

/**
 * Reward progress dialog — shows reward progress, countdown timers, and triggers ad playback.
 */
class AdsRewardProgressDialog : BaseAdsDialog() {

    companion object {
        private const val KEY_TYPE = "key_type"
        private const val KEY_SOURCE = "key_source"
        private const val TYPE_GUIDE = "type_guide"
        private const val TYPE_REWARD = "type_reward"
        private const val TYPE_NO_REWARD = "type_no_reward"
        private const val TYPE_INTER_REWARD = "type_inter_reward"
        private const val TAG_REWARD_ANIM = "tag_reward_anim"

        /**
         * Stores type and source as fragment arguments under literal keys that match KEY_TYPE and
         * KEY_SOURCE, so onCreate can read them back.
         */
        fun newInstance(type: String, source: String): AdsRewardProgressDialog {
            val dialog = AdsRewardProgressDialog()
            val args = Bundle()
            args.putString("key_type", type)
            args.putString("key_source", source)
            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var binding: DialogAdsRewardProgressBinding

    /**
     * Both jobs are kept so that a rerun of setupViews cancels the previous countdown before
     * starting a new one.
     */
    private var interCountdownTimer: Job? = null
    private var unlockCountdownTimer: Job? = null

    private var type = TYPE_GUIDE
    private var source = ""
    /**
     * Gates the goAds click; only updateButtonState writes it, and it is false only while a guide
     * or reward cooldown is running.
     */
    private var canWatchAd = true
    /**
     * Snapshot of the remaining cooldown, taken at the start of each setupViews and set to zero
     * when the unlock countdown finishes.
     */
    private var countdownMillis = 0L

    /**
     * A start value of -1.0 can never equal a computed progress, so the first updateProgress call
     * always draws the bar.
     */
    private var lastProgress = -1.0

    override fun getAnimationStyle(): Int = R.style.DialogFadeAnimation

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogAdsRewardProgressBinding.inflate(inflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelOnTouchOutside = false
        isCancelOnBack = true
        // Missing arguments fall back to the guide type and an empty source.
        type = arguments?.getString(KEY_TYPE) ?: TYPE_GUIDE
        source = arguments?.getString(KEY_SOURCE) ?: ""
        trackProgressPopShow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(false)
    }

    /**
     * Rebuilds the views with isCallbackEvent true, which lets the reward type animate the bar;
     * the check skips the rebuild once the fragment is no longer added.
     */
    override fun onAdEvent(config: UserRewardConfig) {
        super.onAdEvent(config)
        if (isAdded && !isDetached) {
            setupViews(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guide type leaves the reward parameter in place; the delayed bar animation is
        // cancelled by its tag so it cannot run after the view is gone.
        if (type != TYPE_GUIDE) AdsManager.clearRewardParameter()
        TaskScheduler.cancel(TAG_REWARD_ANIM)
        AdsManager.resetExitPageState()
    }

    private fun setupViews(isCallbackEvent: Boolean) {
        // Read first, because updateButtonState and startUnlockCountdown later in this method both
        // depend on it.
        countdownMillis = AdsManager.getCoolDownRemaining()

        val goalStr = (AdsManager.getAdsConfig()?.limitCount ?: 0).toString()
        val coinsStr = (AdsManager.getAdsConfig()?.rewardPoint ?: 0).toString()
        val fullDesString =
            ResourceUtils.getFormattedString(R.string.points_pop_describe, goalStr, coinsStr) +
                    " [pointspic]"
        // Highlights the goal and coin numbers, and hands the appended token to replaceIconTokens
        // with a 16dp size.
        SpannableTextBuilder(fullDesString)
            .colorText(goalStr, Color.parseColor("#ffdc7b"))
            .colorText(coinsStr, Color.parseColor("#ffdc7b"))
            .replaceIconTokens(DimenUtils.dpToPx(16f))
            .into(binding.title2)

        if (type == TYPE_NO_REWARD) {
            binding.title.setText(ResourceUtils.getStringById(R.string.points_pop_undone_describe))
        } else {
            binding.title.setText(ResourceUtils.getStringById(R.string.des_ad_points_goal))
        }

        binding.rewardCoins.setText((AdsManager.getAdsConfig()?.rewardPoint ?: 0).toString())

        // When opened from match_over, closing also cancels both countdowns and posts a
        // BooleanHolder with flag true on EventBus before the dialog dismisses.
        binding.close.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            trackProgressPopExit()
            AdsManager.sendPendingAdLook()
            if (TextUtils.equals(source, "match_over")) {
                cancelCountdowns()
                val holder = BooleanHolder()
                holder.flag = true
                EventBus.getDefault().post(holder)
            }
            dismissNow()
        }

        binding.goAds.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            trackProgressPopClick()
            // The tap is tracked even when canWatchAd is false, but no ad is requested then.
            if (canWatchAd) showRewardAd()
        }

        binding.exchangePoints.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            PointsExchangeActivity.start(requireActivity(), "freecoins")
            dismissNow()
        }

        updateButtonState()
        updateProgress(isCallbackEvent)

        startInterCountdown()
        startUnlockCountdown()
    }

    private fun updateButtonState() {
        // Only guide and reward types are locked by the cooldown; in the locked branch the button
        // text is left to the unlock countdown, which writes it on each tick.
        if ((type == TYPE_GUIDE || type == TYPE_REWARD) && countdownMillis > 0) {
            canWatchAd = false
            binding.goAds.setTextColor(
                ResourceUtils.getColorValue(R.color.white_normal)
            )
            binding.goAds.setBackground(ResourceUtils.getDrawableById(R.drawable.corner_4cffffff_r25))
            binding.adTag.visibility = View.GONE
            stopPulseAnimation()
        } else {
            canWatchAd = true
            binding.goAds.setText(ResourceUtils.getStringById(R.string.points_pop_watchad))
            binding.goAds.setTextColor(
                ResourceUtils.getColorValue(R.color.white_normal)
            )
            binding.goAds.setBackground(ResourceUtils.getDrawableById(R.drawable.bg_ads_btn))
            binding.adTag.visibility = View.VISIBLE
            startPulseAnimation(binding.animView)
        }
    }

    private fun updateProgress(isCallbackEvent: Boolean) {
        // The local copy shadows the field so the old value can be compared after progress is
        // recomputed.
        val lastProgress = this.lastProgress
        val progress = computeProgress()
        // Redraws only when progress changed; for example, with 2 of 5 ads watched, the first call
        // compares -1.0 with 40.0 and draws, and a later event with the same counts skips the
        // redraw.
        if (lastProgress != progress) {
            binding.progressView.setProgressStr(
                "${AdsManager.getAdsConfig()?.hasLookNum ?: 0}/${AdsManager.getAdsConfig()?.limitCount ?: 0}"
            )
            if (type == TYPE_REWARD) {
                if (isCallbackEvent) {
                    // Cancels any pending animation under the same tag before posting a new one
                    // 300 ms later, so repeated ad events leave at most one animation waiting.
                    TaskScheduler.cancel(TAG_REWARD_ANIM)
                    TaskScheduler.postDelayed(
                        { binding.progressView.setProgressAnimated(computeProgress()) },
                        300L,
                        TAG_REWARD_ANIM
                    )
                } else {
                    binding.progressView.setProgress(computeProgress())
                }
            } else {
                binding.progressView.setProgress(computeProgress())
            }
        }
        this.lastProgress = computeProgress()
    }

    /**
     * Percentage of watched ads against the limit; for example, 3 of 10 gives 30.0.
     */
    private fun computeProgress(): Double {
        return (AdsManager.getAdsConfig()?.hasLookNum ?: 0).toDouble() /
                (AdsManager.getAdsConfig()?.limitCount ?: 0).toDouble() * 100.0
    }

    /**
     * Runs only for the inter-reward type and cancels any earlier job first; both the interval in
     * the start text and the tick value are divided by 1000 before display.
     */
    private fun startInterCountdown() {
        if (type != TYPE_INTER_REWARD) return
        interCountdownTimer?.cancel()
        interCountdownTimer = countdownWrapFragment(
            lifecycleScope,
            AdsManager.getRewardIntervalMs(),
            { binding.goAds.text = ResourceUtils.getFormattedString(R.string.string_ad_countdown, AdsManager.getRewardIntervalMs() / 1000) },
            { seconds -> binding.goAds.text = ResourceUtils.getFormattedString(R.string.string_ad_countdown, seconds / 1000) },
            {
                // On finish the button shows 0 and gets the active style back, and then the ad
                // opens without a tap.
                binding.goAds.text = ResourceUtils.getFormattedString(R.string.string_ad_countdown, 0)
                binding.goAds.setTextColor(ResourceUtils.getColorValue(R.color.white_normal))
                binding.goAds.setBackground(ResourceUtils.getDrawableById(R.drawable.bg_ads_btn))
                showRewardAd()
            }
        )
    }

    private fun startUnlockCountdown() {
        // Runs only for guide and reward types with a positive cooldown, which are the cases where
        // updateButtonState locked the button.
        if ((type != TYPE_GUIDE && type != TYPE_REWARD) || countdownMillis <= 0) return
        unlockCountdownTimer?.cancel()
        unlockCountdownTimer = countdownWrapFragment(
            lifecycleScope,
            countdownMillis,
            { binding.goAds.text = ResourceUtils.getStringById(R.string.des_ad_points_unlock_cd) + "(" + TimeUtils.formatHhMmSs(countdownMillis) + ")" },
            { millis -> binding.goAds.text = ResourceUtils.getStringById(R.string.des_ad_points_unlock_cd) + "(" + TimeUtils.formatHhMmSs(millis) + ")" },
            {
                // Zeroing the snapshot first makes updateButtonState take the unlocked branch,
                // which re-enables the button and starts the pulse.
                countdownMillis = 0L
                updateButtonState()
            }
        )
    }

    private fun showRewardAd() {
        // Repeated inside the callbacks because they can return after the fragment has been
        // removed.
        if (!isAdded || isDetached) return
        if (type == TYPE_INTER_REWARD) {
            requestFreeReward()
        } else {
            showActivityProgressDialog()
            // A false risk check only hides the progress dialog and leaves this dialog open.
            AdsManager.sendRiskCheck("1", true) { riskCheckResult ->
                if (!isAdded || isDetached) return@sendRiskCheck
                dismissActivityProgressDialog()
                if (riskCheckResult) {
                    requestFreeReward()
                }
            }
        }
    }

    private var isPaused = false
    /**
     * Set when consent returns true, so that the ad activity is launched from onResume instead of
     * right away.
     */
    private var showRewardOnResume = false

    private fun requestFreeReward() {
        // If no free reward ad is ready, a loading toast is shown and the dialog stays open.
        if (AdsManager.isRewardAdReady(NameType.FREE)) {
            val activity = requireActivity()
            AdsManager.requestGdprConsent(activity) { gdprConsent ->
                if (!isAdded || isDetached) return@requestGdprConsent
                // A true consent result defers the launch; otherwise the ad activity starts unless
                // PopupSuppressor blocks it, and the dialog dismisses in either case.
                if (gdprConsent) {
                    showRewardOnResume = true
                    return@requestGdprConsent
                }
                if (!PopupSuppressor.shouldSuppress()) {
                    AdsRewardActivity.start(requireActivity())
                }
                dismissNow()
            }
        } else {
            ToastUtils.show(ResourceUtils.getStringById(R.string.ad_loading))
        }
    }

    /**
     * Called only from the close button when the source is match_over.
     */
    private fun cancelCountdowns() {
        interCountdownTimer?.cancel()
        unlockCountdownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        if (showRewardOnResume) {
            // The flag is cleared before launching, so each deferral opens the ad activity only
            // once.
            showRewardOnResume = false
            AdsRewardActivity.start(requireActivity())
            dismissNow()
        }
    }
}
