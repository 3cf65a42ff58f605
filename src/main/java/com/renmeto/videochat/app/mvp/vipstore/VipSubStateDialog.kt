/*
 * Shows the outcome of a VIP subscription attempt in a dialog that slides in from the bottom.
 * newInstance packs the outcome flag, a description and a failure reason into arguments, and
 * onCreate reads them back before onViewCreated uses them. From the flag, onViewCreated picks the
 * icon, title, body text and button label, and it logs show and click events. The main button logs
 * its click and then calls onCloseListener without dismissing the dialog itself, while the close
 * icon logs its click and dismisses.
 */
package com.renmeto.videochat.app.mvp.vipstore

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.util.ResourceUtils
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogVipSubStateBinding
import com.renmeto.videochat.lite.R
import graphics.transform.RoundedBackgroundSpan
import app.util.DimenUtils

class VipSubStateDialog : BaseDialog() {

    /**
     * Assigned in createBinding; as a lateinit property, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogVipSubStateBinding

    /**
     * Set only from the arguments in onCreate, so it stays false when no arguments are present.
     */
    var isSuccess = false
        private set

    /**
     * On success it is passed to the coin formatter, and on failure it is wrapped in the
     * highlighted pill.
     */
    private var desc = ""

    /**
     * Not shown on screen; it is attached as the "reason" property of every failure event.
     */
    var reason = ""
        private set

    /**
     * Only the main button calls this; because that button never calls dismiss, a null listener
     * leaves the dialog open after the tap.
     */
    var onCloseListener: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogVipSubStateBinding.inflate(inflater)
        return mBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match those written in newInstance; a missing string becomes an empty string.
        arguments?.let {
            isSuccess = it.getBoolean("isSucc")
            desc = it.getString("desc") ?: ""
            reason = it.getString("reason") ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.apply {
            windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        }
        setCancelOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isSuccess) {
            EventTracker.trackEvent("VIP_SUBSCRIBE_SUCCEED_POPUP")
        } else {
            EventTracker.trackEvent("VIP_SUBSCRIBE_FAILED_POPUP", "reason", reason)
        }
        mBinding.ivTag.setImageResource(if (isSuccess) R.drawable.icon_vip_sub_state_tag else R.drawable.icon_vip_state_failed)
        // The coloured backdrop appears only for a successful purchase.
        mBinding.ivColorBack.isVisible = isSuccess
        mBinding.tvTitle.text = if (isSuccess) {
            ResourceUtils.getStringById(R.string.vip_success_popup_title)
        } else {
            ResourceUtils.getStringById(R.string.vip_failed_popup_title)
        }
        if (isSuccess) {
            ResourceUtils.setFormattedTextWithCoin(
                R.string.vip_success_popup_content,
                mBinding.tvDesc,
                desc
            )
        } else {
            val head = ResourceUtils.getStringById(R.string.vip_failed_popup_content1) + " "

            // The spacer strings and the span end in the next statement depend on each other: head
            // already ends in one space, so with head "A " (length 2) and desc "x", the span runs
            // from 2 to 7 and covers indices 2 to 6, that is, two spaces, x and two spaces. The
            // third trailing space stays outside the pill, so any change to these spacers needs a
            // matching change to the +4.
            val text =
                head + "  " + desc + "   " + ResourceUtils.getStringById(R.string.vip_failed_popup_content2)

            val spannableStringBuilder = SpannableStringBuilder(text)
            val activeUserBg = RoundedBackgroundSpan(
                Color.parseColor("#fed882"),
                Color.parseColor("#844f00"),
                DimenUtils.dpToPx(25f),
            )

            // The background covers desc plus two padding spaces on each side
            spannableStringBuilder.setSpan(
                activeUserBg,
                head.length,
                head.length + desc.length + 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            mBinding.tvDesc.text = spannableStringBuilder
        }
        mBinding.tvOk.apply {
            text = if (isSuccess) {
                ResourceUtils.getStringById(R.string.string_ok)
            } else {
                ResourceUtils.getStringById(R.string.string_vip_btn)
            }
            // The throttled listener swallows rapid repeat taps, so a double tap does not log
            // twice or invoke the listener twice.
            setThrottledClickListener {
                if (isSuccess) {
                    EventTracker.trackEvent("VIP_SUBSCRIBE_SUCCEED_CLICK", "click", "ok")
                } else {
                    EventTracker.trackEvent(
                        "VIP_SUBSCRIBE_FAILED_CLICK",
                        "click",
                        "become_vip",
                        "reason",
                        reason
                    )
                }
                onCloseListener?.invoke()
            }
        }


        mBinding.ivCloseBtns.setThrottledClickListener {
            if (isSuccess) {
                EventTracker.trackEvent("VIP_SUBSCRIBE_SUCCEED_CLICK", "click", "close")
            } else {
                EventTracker.trackEvent(
                    "VIP_SUBSCRIBE_FAILED_CLICK",
                    "click",
                    "close",
                    "reason",
                    reason
                )
            }
            // The close path dismisses directly and never calls onCloseListener.
            dismiss()
        }
    }

    companion object {
        /**
         * Use this factory instead of the constructor, because onCreate reads the dialog's state
         * only from these argument keys.
         */
        fun newInstance(isSucc: Boolean, desc: String, reason: String): VipSubStateDialog {
            val args = Bundle().apply {
                putBoolean("isSucc", isSucc)
                putString("desc", desc)
                putString("reason", reason)
            }
            return VipSubStateDialog().apply {
                arguments = args
            }
        }
    }
}
