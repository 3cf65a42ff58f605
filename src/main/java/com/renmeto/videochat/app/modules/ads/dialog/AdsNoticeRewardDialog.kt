/*
 * Shows how many points the last notice reward gave and how many times remain, with one button
 * that closes the dialog and one that opens PointsExchangeActivity. showV2 reads
 * AdsManager.getNoticeReward() three times and falls back to 0 when the reward or its field is
 * null. Closing posts a BooleanHolder with flag true on the default EventBus when the current
 * placement is match_over, and then dismisses.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.modules.points.PointsExchangeActivity
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import app.ads2.AdsManager
import event.BooleanHolder
import com.renmeto.videochat.databinding.DialogAdsNoticeRewardBinding
import com.renmeto.videochat.lite.R

class AdsNoticeRewardDialog : BaseAdsDialog() {
    private lateinit var viewBinding : DialogAdsNoticeRewardBinding
    override fun createBinding(inflater: LayoutInflater): ViewBinding? {
        viewBinding = DialogAdsNoticeRewardBinding.inflate(inflater)
        return viewBinding
    }

    companion object Factory {
        fun create(): AdsNoticeRewardDialog {
            val dialog = AdsNoticeRewardDialog()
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
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showV2()
    }
    private fun showV2() {
        // Example: rewardPoints 20 shows +20, and a null reward shows +0.
        viewBinding.rewardCount.text = "+" + (AdsManager.getNoticeReward()?.rewardPoints ?: 0)
        val subtitle =
            ResourceUtils.getStringById(R.string.notice_points_remain_times) + ": " + (AdsManager.getNoticeReward()?.residueNum ?: 0)
        // The remaining count is colored #ffdc7b. It uses the same fallback as the subtitle, so
        // the colored text matches the number that was appended.
        SpannableTextBuilder(subtitle)
            .colorText((AdsManager.getNoticeReward()?.residueNum ?: 0).toString(), Color.parseColor("#ffdc7b"))
            .into(viewBinding.subtitle)
        // goAds is wired to the close handler, so it only dismisses, posting the match_over event
        // first when that applies.
        viewBinding.goAds.setOnClickListener { handleCloseClick(it) }
        viewBinding.exchangePoints.setOnClickListener { handleExchangeClick(it) }
    }

    private fun handleCloseClick(view: View) {
        Tracker.onClick(view)
        if (TextUtils.equals(AdsManager.currentPlacement(), "match_over")) {
            val event = BooleanHolder()
            event.flag = true
            EventBus.getDefault().post(event)
        }
        dismissNow()
    }

    private fun handleExchangeClick(view: View) {
        Tracker.onClick(view)
        // Exchange returns early when ClickDebouncer reports a double click, so a double tap does
        // not open PointsExchangeActivity twice.
        if (ClickDebouncer.isDoubleClick()) return
        PointsExchangeActivity.start(requireActivity(), "ad_notice_award")
        dismissNow()
    }
}
