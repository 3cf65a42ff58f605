/*
 * Shows a guide dialog that offers a free match in exchange for watching a rewarded ad, with text
 * and behavior chosen by a type string read from the fragment arguments. Two things lead into the
 * same ad flow: the watch button, and the end of a countdown when the type is "type_inter_reward".
 * That flow runs requestFreeMatchAd, an optional risk check, showFreeMatchAd and then a consent
 * request before AdsRewardActivity is opened. A positive consent result only sets rewardPending,
 * and onResume performs the launch and closes the dialog. The close button resets exit-page state
 * in AdsManager and posts a BooleanHolder event when the free-match source is "match_over".
 */
package com.renmeto.videochat.app.modules.ads.dialog

import app.ads2.AdsManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity
import com.renmeto.videochat.databinding.DialogAdsFreeMatchGuideBinding
import com.renmeto.videochat.lite.R
import app.config3.AdConfig
import app.analytics.countdownWrapFragment
import event.BooleanHolder
import image.ImageLoaderManager
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import app.util.ClickDebouncer
import app.util.PopupSuppressor
import app.util.ResourceUtils
import util.ToastUtils

/**
 * 免费匹配引导弹窗
 */
class AdsFreeMatchGuideDialog : BaseAdsDialog() {
    companion object {
        private const val KEY_TYPE = "key_type"

        /**
         * Stores the type in the arguments bundle, where onCreate reads it back; an instance
         * created without it falls back to "type_guide".
         */
        fun newInstance(type: String): AdsFreeMatchGuideDialog {
            return AdsFreeMatchGuideDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TYPE, type)
                }
            }
        }
    }

    private lateinit var viewBinding: DialogAdsFreeMatchGuideBinding

    private var countdownJob: Job? = null
    /**
     * Compared against "type_no_reward" and "type_inter_reward" in this class; any other value,
     * including the default, takes the standard texts, the risk-check path and no countdown.
     */
    private var type = "type_guide"
    /**
     * Set by a positive consent result and consumed by onResume, so each such result starts the
     * reward screen at most once.
     */
    private var rewardPending = false

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = DialogAdsFreeMatchGuideBinding.inflate(inflater)
        return viewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside touches are ignored while back still cancels, so the dialog stays up until a
        // button flow, the back key or the ad flow dismisses it.
        setCancelOnTouchOutside(false)
        setCancelOnBack(true)
        trackProgressPopShow()
        type = arguments?.getString(KEY_TYPE) ?: "type_guide"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogFadeAnimation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells AdsManager the guide dialog is gone whenever its view is torn down, which also
        // covers the dismissNow calls in the button and ad flows.
        AdsManager.onGuideDialogDestroyed()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the activity starts and the dialog dismisses, so a later
        // resume cannot launch the reward screen a second time.
        if (rewardPending) {
            rewardPending = false
            AdsRewardActivity.start(requireActivity())
            dismissNow()
        }
    }

    private fun setupViews() {
        // 加载头像
        val imageList = AdsManager.getTop100Girls()
        // Only the first two entries are used; with fewer than two, both avatar views keep their
        // layout content.
        if (imageList.size >= 2) {
            ImageLoaderManager.getInstance()
                .loadWithSize(
                    viewBinding.ivHead1,
                    imageList[0]!!.icon,
                    R.drawable.icon_head_80,
                    R.drawable.icon_head_80
                )
            ImageLoaderManager.getInstance()
                .loadWithSize(
                    viewBinding.ivHead2,
                    imageList[1]!!.icon,
                    R.drawable.icon_head_80,
                    R.drawable.icon_head_80
                )
        }
        // The "type_no_reward" variant swaps all four texts for the apology strings; every other
        // type uses the standard offer strings, and the countdown may later overwrite the watch
        // button text.
        if (type == "type_no_reward") {
            viewBinding.tvTitle.text = ResourceUtils.getStringById(R.string.ad_free_call_sorry_pop_title)
            viewBinding.tvDescribe.text = ResourceUtils.getStringById(R.string.ad_free_call_sorry_pop_describe)
            viewBinding.tvWatch.text = ResourceUtils.getStringById(R.string.ad_free_call_sorry_pop_watch)
            viewBinding.tvClose.text = ResourceUtils.getStringById(R.string.ad_free_call_sorry_pop_close)
        } else {
            viewBinding.tvTitle.text = ResourceUtils.getStringById(R.string.ad_free_call_pop_title)
            viewBinding.tvDescribe.text = ResourceUtils.getStringById(R.string.ad_free_call_pop_describe)
            viewBinding.tvWatch.text = ResourceUtils.getStringById(R.string.ad_free_call_pop_watch)
            viewBinding.tvClose.text = ResourceUtils.getStringById(R.string.ad_free_call_pop_close)
        }


        // 观看按钮
        viewBinding.tvWatch.setOnClickListener { view: View ->
            onWatchAdClick(view)
        }

        // 关闭按钮
        viewBinding.btnClose.setOnClickListener { view: View ->
            onCloseClick(view)
        }

        // 启动脉冲动画
        startPulseAnimation(viewBinding.tvAnimView)
        // Runs after the texts are set so the countdown can overwrite the watch text; it returns
        // at once for every type except "type_inter_reward".
        startCountdown()
    }

    private fun onWatchAdClick(view: View) {
        Tracker.onClick(view)
        // 防重复点击
        if (ClickDebouncer.isDoubleClick()) return

        // Reported only for clicks that pass the debounce check above.
        trackProgressPopClick()

        // 根据当前场景走不同的广告流程

        requestFreeMatchAd()
    }

    /**
     * 请求免费匹配广告
     */
    private fun requestFreeMatchAd() {
        // Guards both the button path and the countdown finish, which can arrive after the
        // fragment has been removed.
        if (!isAdded || isDetached) {
            return
        }
        // These two types skip the risk check and go straight to the ad, while every other type
        // shows a progress dialog while the check runs.
        if (type == "type_inter_reward" || type == "type_no_reward") {
            showFreeMatchAd()
        } else {
            showActivityProgressDialog()

            // 风控检查
            AdsManager.sendRiskCheck("5", true) { needShowProductPopup ->
                if (!isAdded || isDetached) {
                    return@sendRiskCheck
                }
                // When needShowProductPopup is false, the progress dialog closes but the guide
                // dialog stays open with no ad shown.
                dismissActivityProgressDialog()
                if (needShowProductPopup) {
                    showFreeMatchAd()
                }
            }
        }
    }

    /**
     * 显示免费匹配广告
     */
    private fun showFreeMatchAd() {
        // Without a loaded reward ad for FREE_MATCH, the dialog stays open and only a loading
        // toast appears, so the user can tap again.
        val isAdReady = AdsManager.isRewardAdReady(AdConfig.NameType.FREE_MATCH)
        if (isAdReady) {
            AdsManager.requestGdprConsent(requireActivity()) {
                if (!isAdded || isDetached) {
                    return@requestGdprConsent
                }
                // A true result defers the launch to onResume through rewardPending and leaves the
                // dialog open until then. A false result starts the reward screen right away with
                // both flags false, unless PopupSuppressor suppresses it, and dismisses in either
                // case.
                if (it) {
                    // 延迟至 onResume 后再打开激励页
                    rewardPending = true
                } else {
                    if (!PopupSuppressor.shouldSuppress()) {
                        AdsRewardActivity.start(requireActivity(), false, false)
                    }
                    // 关闭当前弹窗
                    dismissNow()
                }
            }
        } else {
            ToastUtils.showToast(
                ResourceUtils.getStringById(R.string.ad_loading)
            )
        }
    }

    private fun onCloseClick(view: View) {
        Tracker.onClick(view)
        // 防重复点击
        if (ClickDebouncer.isDoubleClick()) return

        trackProgressPopExit()

        // 重置退出页状态
        AdsManager.resetExitPageState()
        // TextUtils.equals returns false when only one side is null, so a missing source skips the
        // event; only the exact source "match_over" posts a BooleanHolder with flag true.
        if (TextUtils.equals(AdsManager.getFreeMatchSource(), "match_over")) {
            val eventBooleanHolder = BooleanHolder()
            eventBooleanHolder.flag = true
            EventBus.getDefault().post(eventBooleanHolder)
        }

        // 关闭当前弹窗
        dismissNow()
    }

    private fun startCountdown() {
        if (type != "type_inter_reward") {
            return
        }

        // Cancelling any earlier job keeps two countdowns from writing to the same button.
        countdownJob?.cancel()
        // Seconds are shown by integer division: with a 5000 ms interval the start shows 5, and a
        // tick with 3500 ms remaining shows 3. On finish the button is restyled and
        // requestFreeMatchAd runs without a click, which for this type goes straight to
        // showFreeMatchAd.
        countdownJob = countdownWrapFragment(
            lifecycleScope,
            AdsManager.getRewardIntervalMs(),
            onCountdownStart = {
                viewBinding.tvWatch.text =
                    ResourceUtils.getFormattedString(
                        R.string.string_ad_countdown,
                        AdsManager.getRewardIntervalMs() / 1000
                    )
            },
            onCountdownOneSecond = { remainingMs ->
                viewBinding.tvWatch.text =
                    ResourceUtils.getFormattedString(
                        R.string.string_ad_countdown,
                        remainingMs / 1000
                    )
            },
            onCountdownFinished = {
                viewBinding.tvWatch.text = ResourceUtils.getFormattedString(R.string.string_ad_countdown, 0)
                viewBinding.tvWatch.setTextColor(ResourceUtils.getColorValue(R.color.white_normal))
                viewBinding.tvWatch.background =
                    ResourceUtils.getDrawableById(R.drawable.bg_ads_btn)
                requestFreeMatchAd()
            }
        )
    }
}
