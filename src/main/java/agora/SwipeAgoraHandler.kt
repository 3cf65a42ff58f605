package agora

import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.swipe.SwipeFragment

/**
 * The swipe tab's permission listener: once the camera may be used, the fragment shows the local
 * camera preview on the card; the other permission results change nothing there.
 */
class SwipeAgoraHandler(private val fragment: SwipeFragment) : BaseAgoraActivity.PermissionListener {
    override fun onCameraPermissionGranted() {
        fragment.attachGlView()
    }

    override fun onAgoraPermissionsGranted() {
        fragment.attachGlView()
    }

    override fun onAgoraReady() {}
    override fun onAudioPermissionGranted() {}
    override fun onAgoraPermissionChanged() {}
    override fun onLocationPermissionGranted() {}
    override fun onBluetoothPermissionResult() {}
    override fun onPermissionDenied() {}
    override fun onAudioPermissionDenied() {}
    override fun onAudioPermissionBlocked() {}
    override fun onCameraPermissionBlocked() {}
    override fun onLocationPermissionBlocked() {}
    override fun onLocationPermissionDenied() {}
    override fun onLocationPermissionChanged() {}
}
