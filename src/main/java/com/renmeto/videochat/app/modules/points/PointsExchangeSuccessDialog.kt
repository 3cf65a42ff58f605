/*
 * Shows the result of a successful points exchange as "+amount" with a close button. newInstance
 * puts the amount into the arguments under KEY_EXCHANGE_POINTS, and setupViews reads it back when
 * the view is created. viewBinding is assigned in createBinding and then used in setupViews, so
 * setupViews relies on createBinding having run first.
 */
package com.renmeto.videochat.app.modules.points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogPointsExchangeSuccessBinding
import com.renmeto.videochat.lite.R

/**
 * 积分兑换 - 兑换成功弹窗
 */
class PointsExchangeSuccessDialog : BaseDialog() {

    private lateinit var viewBinding: DialogPointsExchangeSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A touch outside the dialog does not close it, but the back key does.
        setCancelOnTouchOutside(false)
        setCancelOnBack(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // If the argument is missing, the value falls back to 0, so the dialog shows "+0".
        val points = arguments?.getInt(KEY_EXCHANGE_POINTS) ?: 0
        viewBinding.tvPoints.text = "+$points"

        viewBinding.btnClose.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // The click is reported to the tracker before the dialog closes.
        Tracker.onClick(view)
        closeDialog()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = DialogPointsExchangeSuccessBinding.inflate(inflater)
        return viewBinding
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogFadeAnimation
    }

    companion object {
        private const val KEY_EXCHANGE_POINTS = "exchange_points"
        fun newInstance(exchangePoints: Int): PointsExchangeSuccessDialog {
            return PointsExchangeSuccessDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_EXCHANGE_POINTS, exchangePoints)
                }
            }
        }
    }
}
