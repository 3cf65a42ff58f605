/*
 * Receives push data messages, turns them into system notifications or in-app actions, and keeps
 * the push token in sync with the logged-in session. Each message's data map becomes a Bundle. In
 * the background its "data" JSON is checked, parsed into a NotificationSource and reported as an
 * analytics event. The numeric "type" field then picks a branch: foreground branches call
 * VideoCallPushManager or ForegroundPushHandler, and background branches go through
 * sendNotification and buildNotification. The static listener list is shared by all instances
 * under one lock, and notificationId holds the last ad notification's id so the next ad push can
 * cancel it.
 */
package com.renmeto.videochat.app.service;

import org.greenrobot.eventbus.EventBus;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.response.GetFirebaseMessageNotificationResponse;
import com.renmeto.videochat.app.data.response.GetVideoCallResponse;
import com.renmeto.videochat.app.data.response.NotificationSource;
import com.renmeto.videochat.app.mvp.dispatch.NotificationDispatchActivity;
import com.renmeto.videochat.lite.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ads2.AdsManager;
import event.CacheDirs;
import app.config.SessionManager;
import app.config.VideoCallPushManager;
import com.bumptech.glide.request.RequestOptions;
import push.ForegroundPushHandler;
import graphics.transform.CornerRadiusTransformation;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsLabels;
import app.util.DimenUtils;
import app.util.GsonUtils;
import app.util.NotificationUtil;
import app.util.ResourceUtils;
import app.util.StatisticUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    private static final Logger logger = LoggerFactory.getLogger(AppFirebaseMessagingService.class);
    /**
     * Static, so it is shared by every instance of this service; it is changed only inside a block
     * synchronized on lock, together with VideoCallPushManager's own registry.
     */
    private static List<PushListener> listeners = new ArrayList<>();
    private static final Object lock = new Object();
    /**
     * Id of the last type 124 notification, set from buildNotification through setNotificationId;
     * 0 means nothing is recorded. As an instance field it lasts only as long as this service
     * object.
     */
    private int notificationId = 0;

    /**
     * Both registries are updated inside one synchronized block, so an add and a concurrent
     * removeListener cannot leave VideoCallPushManager and the local list out of step.
     */
    public static void addListener(PushListener listener) {
        synchronized (lock) {
            VideoCallPushManager.getInstance().registerPushListener(listener);
            listeners.add(listener);
        }
    }

    /**
     * Cancels only the notification whose id was recorded for the previous ad push. Every
     * Throwable is swallowed, so a failed cancel never stops the type 124 branch from posting the
     * new notification.
     */
    private void cancelNotification() {
        try {
            if (notificationId != 0) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Mirror of addListener: both registries drop the listener under the same lock.
     */
    public static void removeListener(PushListener listener) {
        synchronized (lock) {
            VideoCallPushManager.getInstance().removePushListener(listener);
            listeners.remove(listener);
        }
    }

    /**
     * Callback registered through addListener; it receives a push's send timestamp and text fields
     * and returns whether a notification should be shown for it.
     */
    public interface PushListener {
        boolean shouldShowNotification(long sendTs, String push, String msg, String notifyTitle, String notifyIcon);
    }

    /**
     * Runs every incoming data message through one try block, so any parse or runtime error is
     * logged and the message is dropped, with no partial retry.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            Map<String, String> jsonMap = remoteMessage.getData();
            if (jsonMap == null) {
                return;
            }
            logger.debug("receive message:{}", jsonMap);
            // Every later lookup reads this Bundle rather than the raw map, and the same Bundle
            // becomes the extras of the notification's tap intent.
            Bundle intentBundle = AnalyticsLabels.toBundle(jsonMap);
            logger.debug("handleIntent bundle={}", intentBundle);

            // Stays null in the foreground, because only the background path parses the data
            // field; buildNotification treats a null source as "no online-user layout".
            NotificationSource source = null;
            if (!CCApplication.getInstance().isAppForeground()) {
                String jsonData = intentBundle.getString("data");
                // In the background a message without a "data" entry is dropped before the type
                // dispatch, so even a valid type is not shown.
                if (jsonData == null) {
                    return;
                }
                // 判断是否 JSON 字符串
                boolean isValidityJson = GsonUtils.isJsonValid(jsonData);
                // 判断是否 Array JSON 字符串
                boolean isContainJSONArray = GsonUtils.isJsonArray(jsonData);
                // 判断 source 之后的值是否为 JSON 数组
                String[] split = jsonData.split("source");
                // Looks at the text after the first "source" substring. For {"source":["a"]}
                // split[1] is ":["a"]}", and index 2 is "[", so the flag is set. With a space
                // after the colon, index 2 is the space and the flag stays false. The length check
                // keeps substring(2, 3) in range.
                boolean isSourceContainJSONArray = false;
                if (split != null && split.length > 1 && split[1] != null && split[1].length() > 3) {
                    String substring = split[1].substring(2, 3);
                    if ("[".equals(substring)) {
                        isSourceContainJSONArray = true;
                    }
                }
                logger.debug("onCreate jsonData = {}, isValidityJson = {}, isContainJSONArray = {}, isSourceContainJSONArray = {}", jsonData, isValidityJson, isContainJSONArray, isSourceContainJSONArray);

                // Rejects invalid JSON, a top-level array, or a source value that is an array.
                // NotificationSource's source is read as a string, so these shapes are dropped
                // before analytics or any notification.
                if (!isValidityJson || isContainJSONArray || isSourceContainJSONArray) {
                    return;
                }
                source = GsonUtils.fromJson(jsonData, NotificationSource.class);
                logger.debug("onCreate NotificationSource={}", source);
                // A missing or empty source is reported under the fixed label "other", so every
                // accepted background message produces exactly one NOTIFY_RECEIVE event.
                if (source != null && !TextUtils.isEmpty(source.getSource())) {
                    AnalyticsEventLogger.getInstance().trackEventWithThreeParams(
                            "NOTIFY_RECEIVE",
                            "source", source.getSource(),
                            "type", intentBundle.getString("type"),
                            "content", jsonData);
                } else {
                    AnalyticsEventLogger.getInstance().trackEventWithThreeParams(
                            "NOTIFY_RECEIVE",
                            "source", "other",
                            "type", intentBundle.getString("type"),
                            "content", jsonData);
                }
            }
            // A message with no type is shown only in the background. If the notification JSON
            // does not parse to an object, the plain title/body fallback is used; in the
            // foreground the message is ignored.
            if (TextUtils.isEmpty(intentBundle.getString("type"))) {
                logger.debug("handleIntent no type ");
                if (!CCApplication.getInstance().isAppForeground()) {
                    String notificationJson = intentBundle.getString("notification");
                    GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(notificationJson, GetFirebaseMessageNotificationResponse.class);
                    if (notification == null) {
                        sendFacebookNotification(intentBundle);
                    } else {
                        // 空类型时执行默认逻辑
                        sendDefaultNotification(intentBundle, source, notification);
                    }
                }
                return;
            }
            // A non-numeric type throws NumberFormatException, which the outer catch logs. Writing
            // the value back normalises it, so "010" becomes "10" in the extras and in
            // sendNotification's own parse.
            int type = Integer.parseInt(intentBundle.getString("type"));
            intentBundle.putString("type", String.valueOf(type));
            logger.debug("handleIntent  type={}", type);
            switch (type) {
                // Unlike most cases, a null notification payload returns here, so sendNotification
                // is never reached and existing notifications are not cleared.
                case 1:
                    if (!CCApplication.getInstance().isAppForeground()) {
                        String notificationJson = intentBundle.getString("notification");
                        GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(notificationJson,
                                GetFirebaseMessageNotificationResponse.class);
                        if (notification == null) {
                            return;
                        }
                        sendDefaultNotification(intentBundle, source, notification);
                    }
                    break;
                // Incoming call. In the foreground the parsed call goes straight to
                // VideoCallPushManager and nothing is posted. In the background a notification is
                // posted only if tryAcceptNotification agrees, and it uses the call channel and
                // ringtone (isCall true).
                case 10: {
                    String data = intentBundle.getString("data");
                    GetVideoCallResponse response = GsonUtils.fromJson(data,
                            GetVideoCallResponse.class);
                    if (CCApplication.getInstance().isAppForeground()) {
                        VideoCallPushManager.handlePushMessage(response);
                        return;
                    }
                    if (VideoCallPushManager.tryAcceptNotification(response)) {
                        // 发送通知
                        GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(intentBundle.getString("notification"),
                                GetFirebaseMessageNotificationResponse.class);
                        sendNotification(intentBundle, source, notification, true);
                    }
                    break;
                }
                // The call notification is posted before clearPendingCall. A null payload makes
                // sendNotification throw inside its own catch, so clearPendingCall still runs.
                case 11:
                    if (!CCApplication.getInstance().isAppForeground()) {
                        String notificationJson = intentBundle.getString("notification");
                        GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(notificationJson,
                                GetFirebaseMessageNotificationResponse.class);
                        sendDefaultNotification(intentBundle, source, notification);
                        VideoCallPushManager.getInstance().clearPendingCall();
                    }
                    break;
                // In the background this type is handled like the plain notification cases.
                case 103:
                    if (CCApplication.getInstance().isAppForeground()) {
                        GetVideoCallResponse videoCallResponse = GsonUtils.fromJson(intentBundle.getString("data"),
                                GetVideoCallResponse.class);
                    } else {
                        String notificationJson = intentBundle.getString("notification");
                        GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(notificationJson,
                                GetFirebaseMessageNotificationResponse.class);
                        sendDefaultNotification(intentBundle, source, notification);
                    }
                    break;
                // In the foreground the raw data string, not a parsed object, is handed to
                // openFromPayload.
                case 110: {
                    if (!CCApplication.getInstance().isAppForeground()) {
                        GetFirebaseMessageNotificationResponse response = GsonUtils.fromJson(intentBundle.getString("notification"),
                                GetFirebaseMessageNotificationResponse.class);
                        sendDefaultNotification(intentBundle, source, response);
                    } else {
                        String data = intentBundle.getString("data");
                        VideoCallPushManager.getInstance().openFromPayload(data);
                    }
                    break;
                }
                // The receipt statistic is reported whether or not the app is in the foreground;
                // only the notification and ad pause are background-only.
                case 124: {
                    //统计接收通知
                    StatisticUtils.create("receive_ad_notice_push").reportAll();

                    if (!CCApplication.getInstance().isAppForeground()) {
                        // Must run before sendDefaultNotification. buildNotification records the
                        // new ad notification's id, so cancelling afterwards would remove the
                        // notification just posted instead of the previous one.
                        cancelNotification();
                        GetFirebaseMessageNotificationResponse response = GsonUtils.fromJson(intentBundle.getString("notification"),
                                GetFirebaseMessageNotificationResponse.class);
                        if (response == null) {
                            return;
                        }
                        sendDefaultNotification(intentBundle, source, response);

                        // Set after the send call whether or not a notification was actually
                        // posted, because sendNotification swallows its own errors. A null payload
                        // returns above and leaves ads untouched.
                        AdsManager.INSTANCE.setAdsPaused(true);
                    }
                    break;
                }
                // In the background this case ends after its own notification. In the foreground
                // it continues into the 97 block, which ends at its break, so reordering these
                // cases changes what runs for 109.
                case 109: {
                    // Posted sticky and before the foreground check, so it fires in both states
                    // and a subscriber that registers later still receives the last CacheDirs
                    // event.
                    EventBus.getDefault().postSticky(new CacheDirs());
                    if (!CCApplication.getInstance().isAppForeground()) {
                        GetFirebaseMessageNotificationResponse response = GsonUtils.fromJson(intentBundle.getString("notification"),
                                GetFirebaseMessageNotificationResponse.class);
                        sendDefaultNotification(intentBundle, source, response);
                        break;
                    }
                }
                // fall through
                case 97:
                    // Reached for type 97 and, in the foreground, for type 109 after its sticky
                    // event.
                    if (!CCApplication.getInstance().isAppForeground()) {
                        String notificationJson = intentBundle.getString("notification");
                        GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(notificationJson,
                                GetFirebaseMessageNotificationResponse.class);
                        sendDefaultNotification(intentBundle, source, notification);
                    } else {
                        // Foreground pushes of these types post no notification; the handler
                        // singleton is only told that a push arrived.
                        ForegroundPushHandler.Companion.getInstance().onPushReceived();
                    }
                    break;
                // These types and the group below only post a notification in the background; in
                // the foreground they are ignored.
                case 112:
                case 116:
                    if (!CCApplication.getInstance().isAppForeground()) {
                        String notificationJson = intentBundle.getString("notification");
                        GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(notificationJson,
                                GetFirebaseMessageNotificationResponse.class);
                        sendDefaultNotification(intentBundle, source, notification);
                    }
                    break;
                case 30:
                case 31:
                case 101:
                case 102:
                case 104:
                case 122:
                    if (!CCApplication.getInstance().isAppForeground()) {
                        String notificationJson = intentBundle.getString("notification");
                        GetFirebaseMessageNotificationResponse notification = GsonUtils.fromJson(notificationJson,
                                GetFirebaseMessageNotificationResponse.class);
                        sendDefaultNotification(intentBundle, source, notification);
                    }
                    break;
                // Unknown numeric types are ignored in both states.
                default:
                    break;
            }
        } catch (Exception e) {
            // Also catches the NumberFormatException from a non-numeric type, so such messages are
            // only logged.
            logger.error("onMessageReceived", e);
        }
    }


    // 使用 extras 中的 title 和 body 展示普通通知
    private void sendFacebookNotification(Bundle intentBundle) {
        // Used only for messages with an empty type whose notification JSON does not parse; a
        // missing or empty body ends the method, and a missing title falls back to the app-name
        // string.
        logger.debug("sendNotificationFromFacebook");
        try {
            // The same random value serves as notification id and PendingIntent request code.
            // Distinct request codes keep each notification's one-shot intent and its extras
            // separate instead of sharing one PendingIntent.
            int id = UUID.randomUUID().hashCode();// 随机数
            String title = intentBundle.getString("title");
            String text = intentBundle.getString("body");
            if (TextUtils.isEmpty(text)) {
                return;
            }
            /**
             * 如果 title 为空，使用默认标题
             */
            if (TextUtils.isEmpty(title)) {
                title = ResourceUtils.getStringById(R.string.string_meetnow);
            }

            Intent intent = new Intent(this, NotificationDispatchActivity.class);
            // The whole message Bundle is copied, so the dispatch activity sees every data field
            // of the push.
            intent.putExtras(intentBundle);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //PendingIntent Build.VERSION_CODES.S(31) 适配
            PendingIntent pendingIntent;
            // From Android S, apps must declare whether a PendingIntent is mutable; this one is
            // immutable, and ONE_SHOT lets it fire only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, id, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, id, intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
            String channelId = String.valueOf(id);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_logo_white)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            int largeIconRes = com.ironsource.sdk.mediation.R.drawable.ic_launcher;
            // Decoded from resources on every message; a null result from decodeResource just
            // leaves the notification without a large icon.
            Bitmap largeIcon = BitmapFactory.decodeResource(
                    CCApplication.getInstance().getResources(), largeIconRes);
            builder.setLargeIcon(largeIcon);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On O and later sound and importance come from the channel, not from the builder.
            // Recreating an existing channel does not reset those settings, so calling this per
            // message only ensures the channel exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "notification";
                NotificationChannel channel = new NotificationChannel(channelName, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(channelName);// 设置channelId
            }
            // The random value is the notification id only; on O and later the named channel
            // above is shared by every notification.
            notificationManager.notify(id, builder.build());
        } catch (Exception e) {
            logger.error("sendFacebookNotification", e);
        }
    }

    /**
     * Posts one notification for a parsed payload. It clears notifications through
     * NotificationUtil, builds a one-shot tap intent carrying the Bundle, picks title, sound and
     * large icon, and lets buildNotification choose the layout. On O and later it then creates the
     * matching channel. Any exception, including a null response, is printed and nothing is
     * posted.
     */
    private void sendNotification(Bundle intentBundle, NotificationSource source, GetFirebaseMessageNotificationResponse response, boolean isCall) {
        try {
            NotificationUtil.cancelAllNotifications();
            // The random id can be negative or collide with an earlier one; a collision replaces
            // that notification. The same value is passed to the builder as its channel id; on O
            // and later the named channel set below replaces it.
            int id = UUID.randomUUID().hashCode();// 随机数
            logger.debug("sendNotification:{}", id);
            Intent intent = new Intent(this, NotificationDispatchActivity.class);
            intent.putExtras(intentBundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Extra flag passed to the dispatch activity alongside the copied message fields,
            // marking that it was launched from this notification.
            intent.putExtra("NOTIFICATION_LAUNCH_TO_WELCOME", true);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, id, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, id, intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
            String channelId = String.valueOf(id);

            // A null response throws here, after the earlier notifications were already cleared;
            // an empty title falls back to the app-name string.
            String notificationTitle = ResourceUtils.getStringById(R.string.string_meetnow);
            if (!TextUtils.isEmpty(response.getTitle())) {
                notificationTitle = response.getTitle();
            }
            String channelName;
            Uri soundUri;
            if (isCall) {
                channelName = "notification_call";
                soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_tone);
            } else {
                channelName = "notification";
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

            Bitmap largeIcon = null;
            // A non-empty image URL is downloaded synchronously on the thread delivering the
            // message. Any exception falls back to the bundled logo, but a response that decodes
            // to null leaves largeIcon null without an exception.
            if (TextUtils.isEmpty(response.getImage())) {
                int largeIconRes = R.drawable.kit_logo_100;
                largeIcon = BitmapFactory.decodeResource(
                        CCApplication.getInstance().getResources(), largeIconRes);
            } else {
                try {
                    URL url = new URL(response.getImage());
                    try (InputStream in = url.openConnection().getInputStream()) {
                        largeIcon = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    int notificationIconRes = R.drawable.kit_logo_100;
                    largeIcon = BitmapFactory.decodeResource(
                            CCApplication.getInstance().getResources(), notificationIconRes);
                }
            }

            // Parsed again because only the Bundle is passed in. A missing or empty type, as on
            // the no-type path, fails to parse and leaves -1, which selects the default layout
            // unless a source layout applies.
            int type = -1;
            try {
                type = Integer.parseInt(intentBundle.getString("type"));
            } catch (Throwable e) {
                // ignore
            }
            NotificationCompat.Builder builder = buildNotification(
                    type, source, channelId, notificationTitle, largeIcon, soundUri, response, pendingIntent);
            if (builder == null) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Type 124 gets its own high-importance channel, and calls get the ringtone attached
            // to the channel. Because an existing channel keeps its importance and sound, changing
            // these values later does not affect a channel already created on the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (type == 124) {
                    channelName = "notification_ad";
                }
                NotificationChannel channel = new NotificationChannel(channelName, channelName,
                        type == 124 ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
                if (isCall) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    channel.setSound(soundUri, audioAttributes);
                }
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(channelName);// 设置channelId
            }
            notificationManager.notify(id, builder.build());
        } catch (Exception e) {
            // Failures here are printed to standard error rather than the class logger.
            e.printStackTrace();
        }
    }

    /**
     * Non-call path: default channel name and the system notification sound.
     */
    private void sendDefaultNotification(Bundle intentBundle, NotificationSource source, GetFirebaseMessageNotificationResponse response) {
        sendNotification(intentBundle, source, response, false);
    }

    /**
     * Chooses a layout in order: the online-user layout when source carries a name, content,
     * non-zero user id and icon; then the ad layout for type 124; otherwise a standard title/text
     * notification. A source match wins even for type 124, in which case no ad id is recorded.
     */
    private NotificationCompat.Builder buildNotification(
            int type,
            NotificationSource source,
            String channelId,
            String notificationTitle,
            Bitmap largeIcon,
            Uri soundUri,
            GetFirebaseMessageNotificationResponse response,
            PendingIntent pendingIntent) {
        if (source != null &&
                !TextUtils.isEmpty(source.getOnlineNotificationName()) &&
                !TextUtils.isEmpty(source.getOnlineNotificationContent()) &&
                source.getOnlineNotificationUserid() != 0 &&
                !TextUtils.isEmpty(source.getOnlineNotificationIcon())) {
            Bitmap bitmap = null;
            // The collapsed view shows only the content text; the expanded view adds the user name
            // and the rounded avatar. The user id is checked but not displayed.
            RemoteViews customNotificationLayout = new RemoteViews(getPackageName(), R.layout.notification);
            customNotificationLayout.setTextViewText(R.id.tv_desc, source.getOnlineNotificationContent());

            RemoteViews bigNotificationLayout = new RemoteViews(getPackageName(), R.layout.notification_big);
            bigNotificationLayout.setTextViewText(R.id.tv_user_name, source.getOnlineNotificationName());
            try {
                // Blocking Glide load of a 300x300 bitmap, which must not run on the main thread.
                // Interruption or load failure becomes a RuntimeException, which
                // sendNotification's catch absorbs, so no notification is posted.
                bitmap = Glide
                        .with(getApplicationContext())
                        .asBitmap()
                        .apply(RequestOptions.bitmapTransform(new CornerRadiusTransformation(DimenUtils.dpToPx(15.0F), DimenUtils.dpToPx(15.0F), 0, 0)))
                        .load(source.getOnlineNotificationIcon())
                        .submit(300, 300)
                        .get();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException(e);
            }
            bigNotificationLayout.setBitmap(
                    R.id.iv_icon,
                    "setImageBitmap",
                    bitmap);
            bigNotificationLayout.setTextViewText(R.id.tv_desc, source.getOnlineNotificationContent());
            return new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.logo_90)
                    .setAutoCancel(true)
                    .setCustomContentView(customNotificationLayout)
                    .setCustomBigContentView(bigNotificationLayout)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);
        } else if (type == 124) {
            // 记录通知 id, 收到下一条同类推送时取消旧通知
            setNotificationId(channelId);
            // The id recorded just above is the notification id, because channelId is
            // String.valueOf(id). For example, id -4821 gives "-4821", and the next ad push
            // cancels notification -4821. The collapsed view shows a fixed points string; the
            // expanded ad layout gets no text.
            RemoteViews customNotificationLayout = new RemoteViews(getPackageName(), R.layout.notification);
            customNotificationLayout.setTextViewText(R.id.tv_desc, ResourceUtils.getStringById(R.string.push_points_describe));

            RemoteViews bigNotificationLayout = new RemoteViews(getPackageName(), R.layout.notification_big_ads);
            // This layout sets no sound or large icon. Heads-up display relies on the
            // high-importance channel on O and later, the high priority before O, and the default
            // vibration.
            return new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_logo_white)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setPriority(NotificationCompat.PRIORITY_HIGH) //设置 浮窗
                    .setCustomContentView(customNotificationLayout)
                    .setCustomBigContentView(bigNotificationLayout)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_VIBRATE); //振动
        } else {
            // Standard layout; the content text comes from the payload and may be null, leaving
            // only the title.
            return new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_logo_white)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(notificationTitle)
                    .setContentText(response.getContent())
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

        }
    }

    /**
     * Only a successful parse overwrites the stored id; on failure the previous value remains. If
     * the random id happens to be 0, cancelNotification treats it as "nothing recorded" and will
     * not cancel it.
     */
    private void setNotificationId(String id) {
        try {
            notificationId = Integer.parseInt(id);
        } catch (Throwable e) {

        }
    }

    /**
     * The token argument is not used; the current token is requested again asynchronously, and
     * handleTokenResult runs when that task completes.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                task -> {
                    handleTokenResult(task);
                });
    }

    /**
     * A failed fetch is logged and ends here. On success the token is only logged, and the session
     * re-uploads its push token only while a user is logged in; logged-out users upload nothing.
     */
    private static void handleTokenResult(Task<String> task) {
        if (!task.isSuccessful()) {
            logger.error("Fetching FCM registration token failed", task.getException());
            return;
        }

        // Get new FCM registration token
        String firebasePushToken = task.getResult();
        logger.debug("Refreshed token: {}", firebasePushToken);

        if (SessionManager.getInstance().isLoggedIn()) {
            SessionManager.getInstance().updateFirebasePushToken();
        }
    }

}
