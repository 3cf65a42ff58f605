/*
 * Shows a dialog that cannot be cancelled, which lists the camera, mic, location, Bluetooth and
 * notification permissions and asks the host MainActivity to request them. onViewCreated decides
 * once which of the two action buttons is visible, using stored never-ask flags. Both buttons send
 * the user to the activity's permission check. Each onResume reads the grants again and marks the
 * granted rows. From the second resume on, it swaps to the settings button if video-call
 * permission is still missing, and it dismisses itself once that permission is held. Every
 * dismissal records a shown flag in prefs and then runs whenClose.
 */
package com.renmeto.videochat.app.mvp.carddiscover.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.DialogPermissionBinding
import com.renmeto.videochat.lite.R
import app.analytics.ColorResUtil
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import org.slf4j.LoggerFactory
import app.util.NotificationUtil
import app.util.PermissionUtils
import app.util.PrefsManager

/**
 * whenClose runs on every dismissal, including the automatic one that happens once the permissions
 * are granted.
 */
class PermissionMangerDialog(private val mActivity: MainActivity, private val whenClose: () -> Unit) :
    BaseManagedDialog() {
    private val logger = LoggerFactory.getLogger(PermissionMangerDialog::class.java)
    private lateinit var mBinding: DialogPermissionBinding

    /**
     * Stays true only until the end of the first onResume. This lets later resumes, such as
     * returning from a system prompt or the settings screen, be told apart from the first
     * appearance.
     */
    private var isFirstResume = true

    /**
     * Both buttons take the same request path. The only difference between them is which one
     * onResume or onViewCreated has left visible.
     */
    private fun setupClickListeners() {
        mBinding.tvAllowAllBtn.setThrottledClickListener {
            requestMainActivityPermissions()
        }
        mBinding.llGotoSetting.setThrottledClickListener {
            requestMainActivityPermissions()
        }
    }

    private fun requestMainActivityPermissions() {
        // If the activity already reports the required permissions, a tap does nothing.
        if (!mActivity.hasRequiredPermissions()) {
            mActivity.checkAgoraPermissions()
        }
    }

    private fun closeIfAllGranted() {
        // Checks video-call permission again before dismissing, so a call made when it is missing
        // leaves the dialog open.
        if (PermissionUtils.hasVideoCallPermission()) {
            dismissNow()
        }
    }

    /**
     * Restyles the row as granted: white text and the radio-on icon at the end. Nothing here
     * reverts a row, so the granted look stays once applied.
     */
    private fun updateCameraItem() {
        if (isDialogShowing()) {
            mBinding.tvCamera.setTextColor(ColorResUtil.getColor(android.R.color.white))
            mBinding.tvCamera.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ColorResUtil.getDrawable(R.drawable.camera),
                null,
                ColorResUtil.getDrawable(R.drawable.icon_common_radio_on),
                null
            )
        }
    }

    private fun updateMicItem() {
        if (isDialogShowing()) {
            mBinding.tvMic.setTextColor(ColorResUtil.getColor(android.R.color.white))
            mBinding.tvMic.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ColorResUtil.getDrawable(R.drawable.mic),
                null,
                ColorResUtil.getDrawable(R.drawable.icon_common_radio_on),
                null
            )
        }
    }

    private fun updateLocationItem() {
        if (isDialogShowing()) {
            mBinding.tvLocation.setTextColor(ColorResUtil.getColor(android.R.color.white))
            mBinding.tvLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ColorResUtil.getDrawable(R.drawable.location),
                null,
                ColorResUtil.getDrawable(R.drawable.icon_common_radio_on),
                null
            )
        }
    }

    private fun updateNotificationItem() {
        if (isDialogShowing()) {
            mBinding.tvNotification.setTextColor(ColorResUtil.getColor(android.R.color.white))
            mBinding.tvNotification.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ColorResUtil.getDrawable(R.drawable.push),
                null,
                ColorResUtil.getDrawable(R.drawable.icon_common_radio_on),
                null
            )
        }
    }

    private fun updateBluetoothItem() {
        if (isDialogShowing()) {
            mBinding.tvBluetooth.setTextColor(ColorResUtil.getColor(android.R.color.white))
            mBinding.tvBluetooth.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ColorResUtil.getDrawable(R.drawable.ic_bluetooth),
                null,
                ColorResUtil.getDrawable(R.drawable.icon_common_radio_on),
                null
            )
        }
    }

    private fun isDialogShowing(): Boolean {
        // This guard lets the row updates in onResume run safely when the dialog window is missing
        // or not showing.
        return dialog != null && dialog!!.isShowing && mBinding != null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag is written before whenClose, so the callback already sees it as set.
        PrefsManager.getInstance()
            .putBoolean(
                "SpPermission_IsAlreadyOpenDialog",
                true
            )
        whenClose()
    }

    override fun onResume() {
        super.onResume()
        // For example, the user taps allow-all and denies the camera. On return isFirstResume is
        // false and video-call permission is missing, so allow-all hides and the settings link
        // shows.
        if (!isFirstResume && !PermissionUtils.hasVideoCallPermission()) {
            mBinding.tvAllowAllBtn.setVisibleOrGone(false)
            mBinding.llGotoSetting.setVisibleOrGone(true)
        }
        // Each check restyles only its own row. Rows for permissions that are not granted keep
        // their layout styling.
        if (PermissionUtils.hasCameraPermission()) {
            updateCameraItem()
        }
        if (PermissionUtils.hasRecordAudioPermission()) {
            updateMicItem()
        }
        if (PermissionUtils.hasLocationPermission()) {
            updateLocationItem()
        }
        if (PermissionUtils.hasBluetoothConnectPermission()) {
            updateBluetoothItem()
        }
        if (NotificationUtil.areNotificationsEnabled()) {
            updateNotificationItem()
        }
        // Requires the dialog to be showing, so no dismissal is attempted before the window
        // exists.
        if (PermissionUtils.hasVideoCallPermission() && isDialogShowing()) {
            closeIfAllGranted()
        }
        isFirstResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //不能点空白地方关闭
        isCancelable = false
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()

        // Either flag being true is enough to start with the settings link instead of allow-all.
        val isAudioNeverAsk = PrefsManager.getInstance().getBoolean(
            "AUDIO_PERMISSION_NEVER_ASK", false
        )
        val isCameraNeverAsk = PrefsManager.getInstance().getBoolean(
            "CAMERA_PERMISSION_NEVER_ASK", false
        )

        if (isAudioNeverAsk || isCameraNeverAsk) {
            mBinding.tvAllowAllBtn.setVisibleOrGone(false)
            mBinding.llGotoSetting.setVisibleOrGone(true)
        }
        // Notifications that are already enabled when the dialog is created hide the row entirely.
        // Enabling them later only restyles the row in onResume.
        if(NotificationUtil.areNotificationsEnabled()){
            mBinding.tvNotification.setVisibleOrGone(false)
        }

        //低于12隐藏bluetooth item
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mBinding.tvBluetooth.setVisibleOrGone(false)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // mBinding is lateinit, so any member that touches it before this assignment throws.
        mBinding = DialogPermissionBinding.inflate(inflater)
        return mBinding
    }
}
