/*
 * Shows a one-click purchase popup for one store item and closes it when a countdown ends. Callers
 * chain configure and setOnToBuyListener before the view is created, because setupViews reads the
 * product, duration and room type at that point. Without configure, the countdown runs 15 seconds
 * and the coin and price texts keep their layout values. Both buttons log ONE_CLICK_PURCHASE_POPUP
 * with the room type, and the buy button passes the product to the listener before dismissing.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import com.renmeto.videochat.app.mvp.rvc.widget.CountdownWidget
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogGemOutBinding
import com.renmeto.videochat.lite.R

class GemOutDialog : BaseDialog() {

    private lateinit var viewBinding: DialogGemOutBinding

    /**
     * Seconds handed to the countdown widget; configure replaces this value.
     */
    private var countdownSeconds: Long = 15

    private var product: GetStoreItemResponse? = null

    private var toBuyListener: ((GetStoreItemResponse?) -> Unit)? = null

    /**
     * True from a successful startCountdown until the widget finishes or stopCountdown runs, so a
     * repeated start call does nothing.
     */
    private var countdownStarted = false

    private var roomType = ""

    /**
     * 配置弹窗
     * @param duration 持续时间
     * @param product 浮窗商品
     * @param roomType 房间类型
     */
    fun configure(duration: Long, product: GetStoreItemResponse, roomType: String): GemOutDialog {
        this.countdownSeconds = duration
        this.roomType = roomType
        this.product = product
        return this
    }

    fun setOnToBuyListener(onToBuy: (GetStoreItemResponse?) -> Unit): GemOutDialog {
        this.toBuyListener = onToBuy
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        setCancelOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setThrottledClickListener(viewBinding.closeButton) {
            EventTracker.logEventWithParams("ONE_CLICK_PURCHASE_POPUP","click", "close", "room_type", roomType)
            dismiss()
        }
        setThrottledClickListener(viewBinding.toBugText) {
            EventTracker.logEventWithParams("ONE_CLICK_PURCHASE_POPUP","click", "get_coins", "room_type", roomType)
            // The listener gets product as stored, which is null if configure was never called;
            // the dialog closes afterwards either way.
            toBuyListener?.invoke(product)
            dismiss()
        }
        viewBinding.countdown.setCountdownListener(object : CountdownWidget.CountdownListener {
            override fun onTick(remainingSeconds: Long) {
                // Each tick writes the remaining seconds into the label, e.g. 15, then 14, and so
                // on down.
                viewBinding.leftTimeText?.text = "$remainingSeconds"
            }

            override fun onFinished() {
                // Cleared before dismissing so that the flag matches the finished widget.
                countdownStarted = false
                dismiss()
            }
        })
        startCountdown()

        product?.let {
            viewBinding.productCoinsText.text = it.gemcount.toString()
            viewBinding.productPriceText.text = it.storePrice.toString()
        }
    }

    private fun startCountdown() {
        if (!countdownStarted) {
            // The flag is set only when the widget is present, so without it the flag stays false.
            viewBinding.countdown?.let { widget ->
                widget.startCountdown(countdownSeconds)
                countdownStarted = true
            }
        }
    }

    fun stopCountdown() {
        // This check lets callers stop the countdown before the binding is inflated; in that case
        // nothing happens and the flag is left unchanged.
        if (this::viewBinding.isInitialized) {
            viewBinding.countdown?.resetCountdown()
            countdownStarted = false
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = DialogGemOutBinding.inflate(inflater)
        return viewBinding
    }
}
