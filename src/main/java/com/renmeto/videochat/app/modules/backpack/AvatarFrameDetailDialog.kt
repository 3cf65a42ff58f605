/*
 * Shows a dismiss-on-outside-touch detail dialog for one avatar frame ticket, previewing the frame
 * over the signed-in user's avatar. newInstance packs the ticket and an invalid flag into the
 * fragment arguments. onViewCreated reads them back before populateViews runs, and closes at once
 * if no ticket is found. populateViews relies on mBinding, which createBinding assigns.
 */
package com.renmeto.videochat.app.modules.backpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import app.config.SessionManager
import com.renmeto.videochat.app.data.backpack.FrameTicket
import app.util.ResourceUtils
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogBackpackFrameDetailBinding
import image.ImageLoaderManager
import com.renmeto.videochat.lite.R

class AvatarFrameDetailDialog : BaseDialog() {
    companion object {
        /**
         * Use this rather than the constructor so the ticket and flag live in arguments, where
         * onViewCreated looks for them under these same keys.
         */
        fun newInstance(ticket: FrameTicket, isInvalid: Boolean): AvatarFrameDetailDialog {
            val dialog = AvatarFrameDetailDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("KEY_TICKET", ticket)
                putBoolean("is_invalid", isInvalid)
            }
            return dialog
        }
    }

    private lateinit var mBinding: DialogBackpackFrameDetailBinding
    private var ticket: FrameTicket? = null
    private var isInvalid: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setCancelOnTouchOutside(true)
        ticket = arguments?.getParcelable("KEY_TICKET")
        // getBoolean already yields false for a missing key; the elvis covers arguments being
        // null.
        isInvalid = arguments?.getBoolean("is_invalid") ?: false
        // Returning here keeps populateViews from reaching the ticket!! dereferences with a null
        // ticket.
        if (ticket == null) { dismissNow(); return }
        populateViews()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding? {
        mBinding = DialogBackpackFrameDetailBinding.inflate(layoutInflater)
        return mBinding
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogSlideBottomAnimation
    }

    private fun populateViews() {
        mBinding.name.text = ticket!!.getExtras().getTitle()
        // An invalid ticket shows only the expired notice in red; otherwise the expiry label is
        // joined directly to the formatted date, in half-white.
        if (isInvalid) {
            mBinding.expireAt.text = ResourceUtils.getStringById(R.string.string_backpack_expired_des)
            mBinding.expireAt.setTextColor(ResourceUtils.getColorValue(R.color.red_f66146))
        } else {
            mBinding.expireAt.text = ResourceUtils.getStringById(R.string.string_backpack_expirydate) + ticket!!.getExpiredFmtAt()
            mBinding.expireAt.setTextColor(ResourceUtils.getColorValue(R.color.white50))
        }
        val currentUser = SessionManager.getInstance().getCurrentUser()
        // With no current user, an empty string is passed, so only the frame image is loaded.
        ImageLoaderManager.getInstance().load(mBinding.avatar, currentUser?.getAvailableAvatar() ?: "")
        ImageLoaderManager.getInstance().load(mBinding.avatarFrame, ticket!!.getExtras().getFrameUrl())
        setThrottledClickListener(mBinding.close) { this.dismissNow() }
    }
}
