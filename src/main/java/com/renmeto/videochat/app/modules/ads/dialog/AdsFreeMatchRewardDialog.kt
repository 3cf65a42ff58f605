/*
 * Shows the confirmation dialog offered after a free-match ad has been watched, reporting show,
 * confirm and cancel statistics with source, event type and ad type taken from AdsManager.
 * Confirming runs the caller's optional confirm listener and, unless the free-match source is
 * "match_start", ensures the main tab is open and posts a BooleanHolder event 300 ms later.
 * Cancelling runs the optional cancel listener and only dismisses. Both listeners come through the
 * setters at the end and live only in this instance's fields.
 */
package com.renmeto.videochat.app.modules.ads.dialog

import app.ads2.AdsManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.ActivityLifecycleTracker
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.databinding.DialogAdsFreeMatchRewardBinding
import com.renmeto.videochat.lite.R
import event.BooleanHolder
import image.ImageLoaderManager
import org.greenrobot.eventbus.EventBus
import app.util.ClickDebouncer
import app.util.Navigator
import app.util.ResourceUtils
import app.util.StatisticUtils
import app.util.TaskScheduler

/**
 * 免费匹配展示弹窗（广告观看完成后）
 */
class AdsFreeMatchRewardDialog : BaseAdsDialog() {
    companion object {
        /**
         * This dialog reads no arguments; the empty bundle only gives it a non-null arguments
         * object.
         */
        fun newInstance(): AdsFreeMatchRewardDialog {
            return AdsFreeMatchRewardDialog().apply {
                arguments = Bundle()
            }
        }
    }

    private lateinit var viewBinding: DialogAdsFreeMatchRewardBinding
    /**
     * Runs before the dialog's own confirm handling; when null, nothing extra runs.
     */
    private var onConfirmListener: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = DialogAdsFreeMatchRewardBinding.inflate(inflater)
        return viewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelOnTouchOutside(false)
        setCancelOnBack(true)
        // Reported in onCreate, so a recreated fragment reports the show event again.
        StatisticUtils.create("AD_FREE_MATCH_REWARD_POP")
            .putParam("source", AdsManager.getFreeMatchSource())
            .putParam("type",AdsManager.getFreeMatchEventType())
            .putParam("ad_type",AdsManager.getAdsTypeName())
            .reportAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogFadeAnimation
    }

    private fun setupViews() {
        // 加载头像
        val imageList = AdsManager.getTop100Girls()
        // Only the first two entries are used; with fewer than two, the avatar views keep their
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

        // 设置描述文本
        viewBinding.tvDescribe.text =
            ResourceUtils.getFormattedString(
                R.string.ad_free_call_pop_reward_describe,
                1
            )


        // 开始按钮
        viewBinding.btnStart.setOnClickListener { view: View ->
            onConfirmClick(view)
        }

        // 关闭按钮
        viewBinding.btnClose.setOnClickListener { view: View ->
            onCancelClick(view)
        }
    }

    private fun onConfirmClick(view: View) {
        Tracker.onClick(view)
        // 防重复点击
        if (ClickDebouncer.isDoubleClick()) return

        // The caller's listener runs before any navigation, event or statistic from this method.
        onConfirmListener?.invoke()
        // For the "match_start" source nothing is navigated or posted here. For any other source,
        // including null, main tab 0 opens when MainActivity is not alive, and the event follows.
        if (!TextUtils.equals(AdsManager.getFreeMatchSource(), "match_start")) {
            if (!ActivityLifecycleTracker.isActivityAlive(MainActivity::class.java)) {
                Navigator.openMainTab(requireActivity(), 0)
            }
            // 延迟发送事件
            TaskScheduler.postDelayed({
                onRewardEarned()
            }, 300L)
        }

        // 统计
        StatisticUtils.create("AD_FREE_MATCH_REWARD_POP_CALL")
            .putParam("source", AdsManager.getFreeMatchSource())
            .putParam("type",AdsManager.getFreeMatchEventType())
            .putParam("ad_type",AdsManager.getAdsTypeName())
            .reportAll()

        // 关闭弹窗
        dismissNow()
    }

    /**
     * 发送广告奖励事件
     */
    private fun onRewardEarned() {
        // Posts the same BooleanHolder with flag true that the guide dialog posts on close for the
        // "match_over" source.
        val eventBooleanHolder = BooleanHolder()
        eventBooleanHolder.flag = true
        EventBus.getDefault().post(eventBooleanHolder)
    }

    private fun onCancelClick(view: View) {
        Tracker.onClick(view)
        // 防重复点击
        if (ClickDebouncer.isDoubleClick()) return


        // Unlike confirm, this path dismisses the dialog before reporting its statistic.
        onCancelListener?.invoke()
        // 关闭弹窗
        dismissNow()

        // 统计
        StatisticUtils.create("AD_FREE_MATCH_REWARD_POP_CANCEL")
            .putParam("source", AdsManager.getFreeMatchSource())
            .putParam("type",AdsManager.getFreeMatchEventType())
            .putParam("ad_type",AdsManager.getAdsTypeName())
            .reportAll()
    }

    /**
     * Passing null clears the listener; each click reads the field at that moment, so a listener
     * set after a click has no effect on it.
     */
    fun setOnConfirmListener(listener: (() -> Unit)?) {
        this.onConfirmListener = listener
    }

    fun setOnCancelListener(listener: (() -> Unit)?) {
        this.onCancelListener = listener
    }
}
