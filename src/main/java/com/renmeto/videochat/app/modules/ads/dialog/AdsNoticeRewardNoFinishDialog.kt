/*
 * Tells the user a reward ad was not finished, shows the remaining count from
 * AdsManager.getAdsConfig().adPushResidueNum, and offers to watch again or to close. The watch
 * path records a click, shows a progress dialog, and then waits on AdsManager.sendRiskCheck. Only
 * a passing result shows the NOTICE business ad with "rewatch" through childFragmentManager and
 * dismisses this dialog. Closing records the exit and dismisses.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import app.ads2.AdsManager
import app.config3.AdConfig
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import com.renmeto.videochat.databinding.DialogAdsRewardNoticeNoFinishBinding
import com.renmeto.videochat.lite.R

class AdsNoticeRewardNoFinishDialog : BaseAdsDialog() {
    private lateinit var viewBinding : DialogAdsRewardNoticeNoFinishBinding
    override fun createBinding(inflater: LayoutInflater): ViewBinding? {
        viewBinding = DialogAdsRewardNoticeNoFinishBinding.inflate(inflater)
        return viewBinding
    }

    companion object Factory {
        fun create(): AdsNoticeRewardNoFinishDialog {
            val dialog = AdsNoticeRewardNoFinishDialog()
            val args = Bundle()
            dialog.arguments = args
            return dialog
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTimes()
    }
    private fun showTimes() {
        // A null config or count shows 0. The same string is both appended and passed to
        // colorText, so the colored text matches the shown number.
        val remainTimes = (AdsManager.getAdsConfig()?.adPushResidueNum ?: 0).toString()
        val subtitle =
            ResourceUtils.getStringById(R.string.notice_points_remain_times) + ": " + remainTimes
        SpannableTextBuilder(subtitle)
            .colorText(remainTimes, Color.parseColor("#ffdc7b"))
            .into(viewBinding.subtitle)
        viewBinding.goAds.setOnClickListener { handleWatchClick(it) }
        viewBinding.miss.setOnClickListener { handleCloseClick(it) }
        startPulseAnimation(viewBinding.animView)
    }

    private fun handleWatchClick(view: View) {
        Tracker.onClick(view)
        if (ClickDebouncer.isDoubleClick()) return
        trackProgressPopClick()
        // Paired with dismissActivityProgressDialog() in the callback, but only when the callback arrives
        // while the dialog is still attached.
        showActivityProgressDialog()
        AdsManager.sendRiskCheck("3", true) { passed ->
            val fragment = this
            // A late callback, arriving after the dialog is gone, returns here before touching
            // childFragmentManager or dismissing.
            if (!fragment.isAdded || fragment.isDetached) return@sendRiskCheck
            dismissActivityProgressDialog()
            // A failed check closes the progress dialog but leaves this dialog open, so the user
            // can tap watch again or close.
            if (!passed) {
                return@sendRiskCheck
            }
            AdsManager.showBusinessAd(childFragmentManager, AdConfig.NameType.NOTICE, "rewatch")
            dismissNow()
        }
    }

    private fun handleCloseClick(view: View) {
        Tracker.onClick(view)
        // Unlike the watch button, close is not debounced. Unlike the interstitial notice dialog,
        // it does not call AdsManager.sendPendingAdLook.
        trackProgressPopExit()
        dismissNow()
    }
}
