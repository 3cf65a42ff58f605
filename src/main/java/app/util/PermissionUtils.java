/*
 * Answers runtime permission and notification questions against the CCApplication context,
 * returning false whenever that instance is null; the combined checks are conjunctions of the
 * single-permission checks.
 */
package app.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.renmeto.videochat.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionUtils {

  private static Logger logger = LoggerFactory.getLogger(PermissionUtils.class);

  public static boolean notificationsEnabled() {
    return CCApplication.getInstance() != null && NotificationManagerCompat.from(CCApplication.getInstance())
        .areNotificationsEnabled();
  }

  public static boolean hasStoragePermission() {
    return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  public static boolean hasRecordAudioPermission() {
    return hasPermission(Manifest.permission.RECORD_AUDIO);
  }

  /**
   * Coarse and fine location must both be granted; either one alone yields false.
   */
  public static boolean hasLocationPermission() {
    return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
  }

  public static boolean hasCameraAndAudioPermission() {
    return hasCameraPermission() && hasRecordAudioPermission();
  }

  public static boolean hasCameraPermission() {
    return hasPermission(Manifest.permission.CAMERA);
  }

  /**
   * Same test as hasCameraAndAudioPermission: camera and microphone must both be granted.
   */
  public static boolean hasVideoCallPermission() {
    return hasCameraPermission() && hasRecordAudioPermission();
  }

  public static boolean hasBluetoothConnectPermission() {
    // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S), so older devices report
    // it as held without asking the system.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        || hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
  }

  /**
   * Every check here except notificationsEnabled ends in this method, which compares
   * checkSelfPermission against PERMISSION_GRANTED.
   */
  public static boolean hasPermission(String permission) {
    // Storage permissions are treated as granted on Android 13 and above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        || TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE))) {
      return true;
    }

    return CCApplication.getInstance() != null && ContextCompat
        .checkSelfPermission(CCApplication.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
  }
}
