/*
 * Shows an unlock confirmation with a coin amount, configured through chained setters. The setters
 * must be called before the view is created, because onViewCreated reads amount and target only
 * once. The unlock button forwards the stored target to the listener, and the close icon calls
 * closeDialog and then onCancel. Every dismissal reports onDismiss.
 */
package com.renmeto.videochat.app.mvp.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogUnlockBinding
import com.renmeto.videochat.lite.R
import app.analytics.ColorResUtil
import app.analytics.setThrottledClickListener

class UnlcokDialog: BaseDialog() {

    /**
     * Defaults to 0, so an amount that was never set is shown as 0.
     */
    private var amount: Int = 0
    private var targetId: Int = 0
    private var targetMid: String = ""
    private var listener: UnlockListener? = null
    /**
     * Filled in createBinding; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogUnlockBinding

    fun setAmount(value: Int): UnlcokDialog {
        amount = value
        return this
    }

    fun setTarget(uid: Int, mid: String): UnlcokDialog {
        targetMid = mid
        targetId = uid
        return this
    }

    fun setListener(onListener: UnlockListener): UnlcokDialog {
        listener = onListener
        return this
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        return  DialogUnlockBinding.inflate(inflater).also { mBinding = it }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        mBinding.apply {
            // This handler does not close the dialog; it only hands targetId and targetMid to the
            // listener.
            tvUnlock.setThrottledClickListener {
                listener?.onUnlock(targetId, targetMid)
            }
            // The amount is passed as text to one string resource and as an Int to the other.
            tvCoins.text = ColorResUtil.getString(R.string.private_popup_value, amount.toString())
            tvDesc.text = ColorResUtil.getString(R.string.private_popup_msg, amount)

            ivClose.setThrottledClickListener {
                closeDialog()
                listener?.onCancel()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * Runs on every dismissal whatever caused it, after the base class handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }


    interface UnlockListener {
        fun onUnlock(id: Int, mid: String)
        fun onCancel()
        fun onDismiss()
    }

}
