/*
 * Shows the details of one chat bubble ticket in a dialog that slides in from the bottom: its
 * title, an expiry line, a preview bubble using the ticket's text colour and nine-patch
 * background, and a close button. The ticket and the invalid flag arrive as arguments and are read
 * in onViewCreated. If the ticket is missing, the dialog dismisses itself at once.
 */
package com.renmeto.videochat.app.modules.backpack

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import app.util.ResourceUtils
import com.renmeto.videochat.app.data.backpack.ChatBubbleTicket
import com.renmeto.videochat.app.util.imageloader.NinePatchDrawableUtils
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogBackpackBubbleDetailBinding
import com.renmeto.videochat.lite.R

class ChatBubbleDetailDialog : BaseDialog() {

    private lateinit var mBinding: DialogBackpackBubbleDetailBinding
    override fun getAnimationStyle(): Int {
        return R.style.DialogSlideBottomAnimation
    }

    private var ticket: ChatBubbleTicket? = null
    private var invalidMode: Boolean = false

    companion object Factory {
        fun newInstance(ticket: ChatBubbleTicket, isInvalid: Boolean): ChatBubbleDetailDialog {
            val dialog = ChatBubbleDetailDialog()
            val bundle = Bundle()
            bundle.putParcelable("KEY_TICKET", ticket)
            bundle.putBoolean("is_invalid", isInvalid)
            dialog.arguments = bundle
            return dialog
        }
    }


    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // The binding is kept in mBinding because bindViews reads it later.
        mBinding = DialogBackpackBubbleDetailBinding.inflate(layoutInflater)
        return mBinding
    }

    private fun bindViews() {
        // The non-null assertion holds because onViewCreated returns before calling this whenever
        // the ticket is null.
        ticket!!.let {
            mBinding.name.text = it.extras.title
            // Invalid tickets show an expired label in red; valid ones show the expiry label
            // followed by the formatted date in white50.
            if (invalidMode) {
                mBinding.expireAt.text = ResourceUtils.getStringById(R.string.string_backpack_expired_des)
                mBinding.expireAt.setTextColor(ResourceUtils.getColorValue(R.color.red_f66146))
            } else {
                mBinding.expireAt.text = ResourceUtils.getStringById(R.string.string_backpack_expirydate) + it.getExpiredFmtAt()
                mBinding.expireAt.setTextColor(ResourceUtils.getColorValue(R.color.white50))
            }
            mBinding.bubble.run {
                // Color.parseColor throws on a malformed colour string. The failure is swallowed,
                // and the preview keeps its layout text colour.
                kotlin.runCatching {
                    Color.parseColor(it.extras.msgTextColor)
                }.onSuccess {
                    setTextColor(it)
                }
            }
            NinePatchDrawableUtils.loadBackground(mBinding.bubbleBg, it.extras.msgBgUrl)
            mBinding.close.setThrottledClickListener {
                dismissNow()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelOnTouchOutside(true)
        ticket = arguments?.getParcelable("KEY_TICKET")
        invalidMode = arguments?.getBoolean("is_invalid") ?: false
        // Dismissing here keeps bindViews from running without a ticket.
        if (ticket == null) { dismissNow(); return }
        bindViews()
    }


}
