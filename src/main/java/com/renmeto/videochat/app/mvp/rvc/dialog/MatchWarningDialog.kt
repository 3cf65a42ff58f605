/*
 * Shows a warning popup that slides in from the bottom, with close and confirm buttons that both
 * just dismiss it. It turns off cancelling on outside touches before returning the dialog.
 * mBinding is set in createBinding and read in setupListeners, so createBinding must run before
 * onViewCreated. Otherwise the lateinit access throws.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.UiMatchWarningBinding
import com.renmeto.videochat.lite.R

class MatchWarningDialog: BaseDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window can be null, in which case the safe calls skip the animation setting.
        dialog.window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        setCancelOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        mBinding.ivClose.setThrottledClickListener { onCloseClick() }
        mBinding.tvConfirm.setThrottledClickListener { onConfirmClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        // Confirm does the same as close, and no result is passed back to whoever showed the
        // popup.
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = UiMatchWarningBinding.inflate(inflater)
        return mBinding
    }

    /**
     * Assigned only in createBinding and read by setupListeners.
     */
    private lateinit var mBinding: UiMatchWarningBinding
}
