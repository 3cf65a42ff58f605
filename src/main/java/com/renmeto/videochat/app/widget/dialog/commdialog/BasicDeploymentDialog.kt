/*
 * Shows one deployment message. On view creation it picks a viewer by the message type, inflating
 * only that type's stub, and shows it; a missing message, a missing activity or an unknown type
 * closes the dialog at once. The viewer reports button clicks and close back through
 * `DeploymentListener`, and both end the dialog. The viewer is hidden and released when the view
 * is destroyed.
 */
package com.renmeto.videochat.app.widget.dialog.commdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.deployment.BasicDeploymentBtnBean
import app.deployment.BasicDeploymentDialogMessage
import app.deployment.DeploymentBannerView
import app.deployment.DeploymentListener
import app.deployment.DeploymentType
import app.deployment.DeploymentViewer
import app.deployment.ImageDialogPresenter
import app.deployment.WebDialogPresenter
import app.util.DeepLinkHelper
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogBasicDeploymentBinding

/**
 * One server-pushed deployment pop-up: the message's type picks the banner, image or web body.
 * A button opens its link when it is one; a button or the close ends the dialog.
 */
class BasicDeploymentDialog : BaseDialog(), DeploymentListener {

    /**
     * Must be set through `setMessage` before the dialog is shown, or it closes as soon as its
     * view is created.
     */
    private var message: BasicDeploymentDialogMessage? = null
    private var viewer: DeploymentViewer? = null

    fun setMessage(message: BasicDeploymentDialogMessage) {
        this.message = message
    }

    fun show(fragmentManager: FragmentManager) {
        showDialog(fragmentManager)
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding =
        DialogBasicDeploymentBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = message
        val activity = activity
        if (data == null || activity == null) {
            dismissNow()
            return
        }
        val binding = DialogBasicDeploymentBinding.bind(view)
        // Each branch inflates its own stub, so only one body is ever inflated.
        viewer = when (data.type) {
            DeploymentType.BANNER_DIALOG.type ->
                DeploymentBannerView(activity, binding.bannerStub.inflate() as ViewGroup, data, this)
            DeploymentType.ICON_DIALOG.type ->
                ImageDialogPresenter(activity, binding.iconStub.inflate() as ViewGroup, data, this)
            DeploymentType.WEV_DIALOG.type ->
                WebDialogPresenter(activity, binding.webStub.inflate() as ViewGroup, data, this)
            else -> null
        }
        // An unknown type leaves `viewer` null, and the dialog closes.
        viewer?.show() ?: dismissNow()
    }

    override fun onDestroyView() {
        // Hides the viewer while its views still exist, and drops it so it is not kept past the
        // view.
        viewer?.hide()
        viewer = null
        super.onDestroyView()
    }

    override fun onButtonClick(button: BasicDeploymentBtnBean, position: Int) {
        // Only a flag value of 1 opens the link; any other button just closes the dialog.
        if (button.isLink == 1) {
            DeepLinkHelper.handleUrlSafely(button.link)
        }
        dismissNow()
    }

    override fun onClose() {
        dismissNow()
    }
}
