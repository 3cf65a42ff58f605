/*
 * Shows a dialog about updated terms, with underlined links to the terms of service and the
 * privacy policy that each open an in-app web page. createBinding inflates the layout into
 * mBinding, and onViewCreated reads mBinding afterwards, so the binding has to exist by then.
 * Agreeing stores a boolean preference and closes the dialog, while the cancel icon finishes the
 * hosting activity. onCreateDialog only adds a slide animation style to the dialog window.
 */
package com.renmeto.videochat.app.mvp.discover.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.mvp.webview.WebViewActivity
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.DialogProtocolUpdateBinding
import com.renmeto.videochat.lite.R
import app.analytics.setThrottledClickListener
import org.slf4j.LoggerFactory
import app.util.PrefsManager
import app.util.ResourceUtils

class ProtocolUpdateDialog : BaseManagedDialog() {
    private val logger = LoggerFactory.getLogger(ProtocolUpdateDialog::class.java)
    private lateinit var mBinding: DialogProtocolUpdateBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setFlags replaces the paint's whole flag set with the underline flag alone rather than
        // adding the flag to the ones already set; the same happens for the second link below.
        mBinding.tvPrivacyAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        mBinding.tvPrivacyAgreement.setText(getString(R.string.privacy_policy))
        mBinding.tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        mBinding.tvUserAgreement.setText(getString(R.string.terms_of_service))
        mBinding.tvContent.setText(ResourceUtils.getStringById(R.string.terms_update_pop))

        mBinding.tvReadAndAgree.setThrottledClickListener {
            // Stores true under this key to mark that the user agreed; nothing in this class reads
            // the key back.
            PrefsManager.getInstance()
                .putBoolean("IS_SHOW_PROTOCOL_UPDATE_DIALOG", true)
            closeDialog()
        }

        mBinding.ivCancel.setThrottledClickListener {
            // Cancelling closes the whole hosting activity, not just the dialog; if no activity is
            // attached, the safe call does nothing.
            activity?.finish()
        }

        mBinding.tvUserAgreement.setThrottledClickListener {
            val title = ResourceUtils.getStringById(R.string.terms_of_service)
            val url = "https://legal.example/terms.html"
            openWebPage(url, title)
        }
        mBinding.tvPrivacyAgreement.setThrottledClickListener {
            val title = ResourceUtils.getStringById(R.string.privacy_policy)
            val url = "https://legal.example/privacy.html"
            openWebPage(url, title)
        }
    }

    /**
     * Function to start a web page.
     *
     * @param url the URL of the web page
     * @param title the title of the web page
     */
    fun openWebPage(url: String, title: String) {
        // The intent is built from the application context and started through the fragment's
        // startActivity, with the page address and title passed as the LOAD_URL and TITLE_TEXT
        // extras.
        val intent = Intent(CCApplication.getInstance(), WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("LOAD_URL", url)
        bundle.putString("TITLE_TEXT", title)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // The window and its attributes may be null, and in that case the dialog is returned
        // without the animation style.
        val params = window?.attributes
        params?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        return dialog
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding? {
        mBinding = DialogProtocolUpdateBinding.inflate(inflater)
        return mBinding
    }
}
