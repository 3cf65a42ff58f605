/*
 * Shows a bottom-sliding dialog with a call discount coupon and a countdown to its expiry. Callers
 * chain `setTicket` and `setOnFinished` before showing, because `onViewCreated` reads the ticket.
 * The countdown length is the ticket's `expireAt` in seconds, converted to milliseconds, minus the
 * server time. Each tick rewrites the timer text. When the countdown finishes it runs
 * `onFinished`, shows zeros and dismisses. The close button and the background tap dismiss without
 * running `onFinished`.
 */
package com.renmeto.videochat.app.mvp.discover.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import app.analytics.ColorResUtil
import app.analytics.setThrottledClickListener
import com.renmeto.videochat.app.data.backpack.PcCouponTicket
import app.util.TimeUtils
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.DialogPcDiscountBinding
import com.renmeto.videochat.lite.R

class PCDiscountDialog : BaseManagedDialog() {

    private var ticket: PcCouponTicket? = null
    private var countDownTimer: CountDownTimer? = null
    private var onFinished: (() -> Unit)? = null
    private lateinit var mBinding: DialogPcDiscountBinding

    /**
     * The first call builds the timer with the given duration. A later call cancels and restarts
     * the same timer, which keeps the duration it was built with.
     */
    private fun startCountdown(duration: Long) {
        if (countDownTimer == null) {
            countDownTimer =
                object : CountDownTimer(duration, 1_000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        mBinding.tvTimerTips?.text =
                            ColorResUtil.getStringById(R.string.string_countdown) + "\n" + TimeUtils.formatHhMmSs(
                                millisUntilFinished
                            )
                    }

                    override fun onFinish() {
                        // The callback runs before the final text and the dismiss, so it still
                        // sees the dialog showing.
                        onFinished?.invoke()
                        mBinding.tvTimerTips?.text =
                            ColorResUtil.getStringById(R.string.string_countdown) + "\n00:00:00"
                       cancelAndDismiss()
                    }
                }
        } else {
            countDownTimer!!.cancel()
        }
        countDownTimer!!.start()
    }

    /**
     * Clearing the field means a later `startCountdown` builds a fresh timer instead of reusing a
     * cancelled one.
     */
    fun cancelAndDismiss() {//关闭弹框
        countDownTimer?.cancel()
        countDownTimer=null
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation

        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a ticket, the discount text and countdown are skipped, but both close taps still
        // work.
        if (ticket != null) {
            mBinding.tvDiscount.text = "-${ticket!!.extras.discount}%"
            mBinding.tvTips.text = ticket!!.extras.desc
            startCountdown(ticket!!.expireAt * 1000L - TimeUtils.getServerMillis())
        }
        mBinding.ivCloseBtn.setThrottledClickListener { cancelAndDismiss() }
        mBinding.ivBg.setThrottledClickListener { cancelAndDismiss() }
    }

    /**
     * Also stores the binding in `mBinding`, which `onViewCreated` and the timer callbacks read.
     */
    override fun createBinding(inflater: LayoutInflater) =
        DialogPcDiscountBinding.inflate(inflater).also { mBinding = it }

    override fun showDialog(manager: FragmentManager) {
        super.showDialog(manager)
    }

    /**
     * Returns this so it can be chained with `setTicket` before showing.
     */
    fun setOnFinished(onFinished: (() -> Unit)?): PCDiscountDialog {
        this.onFinished = onFinished
        return this
    }

    fun setTicket(ticket: PcCouponTicket?): PCDiscountDialog {
        this.ticket = ticket
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
