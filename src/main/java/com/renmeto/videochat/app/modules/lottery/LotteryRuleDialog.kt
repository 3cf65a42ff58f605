/*
 * Shows the lottery rules in a dialog that opens with a scale animation. A line gives when the
 * activity ends, read from the shared LotteryHelper config. Both the close icon and the OK button
 * dismiss it.
 */
package com.renmeto.videochat.app.modules.lottery

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import lottery.LotteryHelper
import app.util.ResourceUtils
import app.util.TimeUtils
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogLotteryRuleBinding
import com.renmeto.videochat.lite.R

/**
 * Rule dialog
 */
class LotteryRuleDialog : BaseDialog() {

    private var timer: CountDownTimer? = null

    private lateinit var binding: DialogLotteryRuleBinding

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // The binding field stays uninitialised until the base class calls this, so onViewCreated
        // and the click setup must run after it.
        binding = DialogLotteryRuleBinding.inflate(inflater)
        return binding
    }

    override fun getAnimationStyle() = R.style.DialogScaleAnimation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // activityExpire is in seconds and is multiplied by 1000 for the formatter, so
        // 1,700,000,000 becomes 1,700,000,000,000 ms. With no config, 0 is passed.
        binding.tvLuckyCountdown.text =
            ResourceUtils.getStringById(R.string.string_valid_until) + " " + TimeUtils.formatDateTimeOrEmpty((LotteryHelper.config?.activityExpire
                ?: 0L).times(1000))
    }

    /**
     * Setup click listeners
     */
    private fun setupClickListeners() {
        binding.ivClose.setThrottledClickListener { dismiss() }
        binding.tvOk.setThrottledClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
    }
}
