/*
 * Links permission callbacks from the call setup to a profile view. The adapter is built with the
 * view and registered as the permission listener. When the Bluetooth result arrives, it calls the
 * view's startCall(). The same view reference is kept for the adapter's whole lifetime, and no
 * other callback reads it or changes it.
 */
package app.agora;

import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import app.profile2.ProfileView;

/**
 * Forwards only the Bluetooth permission result to the profile view, which starts the call. Every
 * other permission callback is ignored.
 */
public class AgoraActivityAdapter implements BaseAgoraActivity.PermissionListener {
    /**
     * Set only in the constructor and never reassigned; if null is passed in, the Bluetooth
     * callback will throw NullPointerException.
     */
    private ProfileView delegate;
    public AgoraActivityAdapter(ProfileView delegate) {
        this.delegate = delegate;
    }
    @Override
    public void onCameraPermissionBlocked() {

    }

    @Override
    public void onLocationPermissionGranted() {

    }

    @Override
    public void onAgoraPermissionsGranted() {

    }

    @Override
    public void onAudioPermissionBlocked() {

    }

    @Override
    public void onCameraPermissionGranted() {

    }

    @Override
    public void onBluetoothPermissionResult() {
        // The callback takes no arguments, so the call starts whether or not Bluetooth was
        // granted.
        delegate.startCall();
    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onAgoraPermissionChanged() {

    }

    @Override
    public void onAudioPermissionDenied() {

    }

    @Override
    public void onLocationPermissionBlocked() {

    }

    @Override
    public void onAudioPermissionGranted() {

    }

    @Override
    public void onLocationPermissionDenied() {

    }

    @Override
    public void onLocationPermissionChanged() {

    }

    @Override
    public void onAgoraReady() {

    }
}
