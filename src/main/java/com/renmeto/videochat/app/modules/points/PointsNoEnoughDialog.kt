/*
 * Dialog shown when there are not enough points, offering a rewarded ad instead. Construction tags
 * the ad business type as a notice when an ad is available and as free otherwise. setupViews shows
 * the number of remaining ad views only when ads are available. The watch button runs an
 * asynchronous risk check and, if it passes, shows the notice ad and closes the dialog. onResume
 * opens AdsRewardActivity once whenever rewardPending is set, then clears the flag.
 */
package com.renmeto.videochat.app.modules.points

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import app.ads2.AdsManager
import app.config3.AdConfig
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import com.renmeto.videochat.app.modules.ads.dialog.BaseAdsDialog
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import com.renmeto.videochat.databinding.DialogPointsExchangeNoEnoughBinding
import com.renmeto.videochat.lite.R

/**
 * Dialog shown when there are not enough points
 */
class PointsNoEnoughDialog : BaseAdsDialog() {

    // Factory for creating instances
    companion object Factory {
        fun create(): PointsNoEnoughDialog {
            return PointsNoEnoughDialog()
        }
    }

    /**
     * Runs on every construction, including when the system recreates the fragment; both branches
     * use the "no_enough_points" tag.
     */
    init {
        if (AdsManager.isAdAvailable()) {
            AdsManager.setBusinessType(
                AdConfig.NameType.NOTICE,
                "no_enough_points"
            )
        } else {
            AdsManager.setBusinessType(AdConfig.NameType.FREE, "no_enough_points")
        }
    }

    private lateinit var binding: DialogPointsExchangeNoEnoughBinding
    /**
     * One-shot flag that onResume reads and then clears.
     */
    private var rewardPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configure dialog base properties
        setCancelOnTouchOutside(false)
        // The back key can close the dialog, while the line above stops outside taps from doing
        // so.
        setCancelOnBack(true)

        // The show event is recorded once for each onCreate.
        trackProgressPopShow()
    }

    override fun onResume() {
        super.onResume()
        // Checking isAdded first keeps requireActivity from throwing, and clearing the flag before
        // the start means the activity opens only once for each time the flag is set.
        if (isAdded && !isDetached && rewardPending) {
            rewardPending = false
            AdsRewardActivity.start(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // Assigned here, before onViewCreated calls setupViews, which reads the views through it.
        binding = DialogPointsExchangeNoEnoughBinding.inflate(inflater)
        return binding
    }

    private fun setupViews() {
        // Ad availability is read again here and may differ from the choice made in init.
        val isAdAvailable = AdsManager.isAdAvailable()
        if (isAdAvailable) {
            val adConfig = AdsManager.getAdsConfig()
            val pushResidueNum = adConfig?.adPushResidueNum
            // Example: with 3 remaining views, the text is the label followed by ": 3", and
            // colorText colours the "3".
            val remainText: String =
                ResourceUtils.getStringById(R.string.notice_points_remain_times) + ": " + pushResidueNum
            SpannableTextBuilder(remainText)
                .colorText(pushResidueNum.toString(), Color.parseColor("#ffdc7b"))
                .into(binding.tvTitle2)
            binding.llTitle2.visibility = View.VISIBLE
        } else {
            binding.llTitle2.visibility = View.GONE
        }

        // Watch ad button
        binding.btnWatchAd.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            trackProgressPopClick()
            // showActivityProgressDialog and dismissActivityProgressDialog bracket the asynchronous risk check.
            showActivityProgressDialog()
            // The callback can arrive after the dialog has been dismissed or detached, so the work
            // inside runs only while it is still added; if the check fails, the progress indicator
            // closes and the dialog stays open.
            AdsManager.sendRiskCheck("3", true) { success ->
                if (isAdded && !isDetached) {
                    dismissActivityProgressDialog()
                    if (success) {
                        AdsManager.showBusinessAd(
                            parentFragmentManager,
                            AdConfig.NameType.NOTICE,
                            "no_enough_points"
                        )
                        // Closes at once after the ad is handed to the parent fragment manager.
                        dismissNow()
                    }
                }
            }
        }


        // Close button
        binding.ivClose.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            trackProgressPopExit()
            // The exit is tracked before the dialog is closed at once.
            dismissNow()
        }

        // Started again each time the view is created.
        startPulseAnimation(binding.tvAnimView)
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogFadeAnimation
    }
}
