package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renmeto.videochat.app.CCApplication;

import util.ToastUtils;

/** The app's notifications: whether the user allows them, and clearing them. */
public final class NotificationUtil {

    private NotificationUtil() {
    }

    public static boolean isNotificationsEnabledFor(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled() {
        return isNotificationsEnabledFor(CCApplication.getInstance());
    }

    public static boolean isNotificationEnabled() {
        return areNotificationsEnabled();
    }

    public static void cancelAllNotifications() {
        NotificationManagerCompat.from(CCApplication.getInstance()).cancelAll();
    }

    /** The system screen where the user turns this app's notifications on or off. */
    public static void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * While notifications are off, shows the message (if any) and asks for the notification
     * permission where the system has one (Android 13 on); the answer comes to the activity with
     * this request code.
     */
    public static void showNotificationPrompt(Activity activity, String message, int requestCode) {
        if (activity == null || isNotificationsEnabledFor(activity)) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
        }
    }
}
