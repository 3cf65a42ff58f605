package chatlifecycle;

import com.renmeto.videochat.app.mvp.chatmessage.ChatMessageFragment;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;

/**
 * The chat screen's entry in its host activity's permission fan-out (the activity holds it weakly,
 * the fragment strongly, for as long as its view lives). No part of the chat screen waits on a
 * permission result, so every hook is empty.
 */
public class ChatLifecycleListener implements BaseAgoraActivity.PermissionListener {

  private final ChatMessageFragment fragment;

  public ChatLifecycleListener(ChatMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAgoraReady() {
  }

  @Override
  public void onAgoraPermissionsGranted() {
  }

  @Override
  public void onAudioPermissionGranted() {
  }

  @Override
  public void onAgoraPermissionChanged() {
  }

  @Override
  public void onCameraPermissionGranted() {
  }

  @Override
  public void onLocationPermissionGranted() {
  }

  @Override
  public void onBluetoothPermissionResult() {
  }

  @Override
  public void onPermissionDenied() {
  }

  @Override
  public void onAudioPermissionDenied() {
  }

  @Override
  public void onAudioPermissionBlocked() {
  }

  @Override
  public void onCameraPermissionBlocked() {
  }

  @Override
  public void onLocationPermissionBlocked() {
  }

  @Override
  public void onLocationPermissionDenied() {
  }

  @Override
  public void onLocationPermissionChanged() {
  }
}
