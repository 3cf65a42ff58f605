/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface: reads of app
 * and user info returned as JSON strings, triggers that refresh the session user and backpack, and
 * navigation requests. Navigation calls are handed to TaskScheduler and then handled by private
 * static helpers. These helpers ignore empty URLs and, where they open a screen, need a top
 * Activity from Navigator that is not finishing. Profile requests parse the uid, fetch the User
 * through UserService and open it from the callback. Failures are swallowed or logged, so the page
 * never receives an error value.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.callback.UserCallback;
import app.config.SessionManager;
import app.service.UserService;
import app.util.AnalyticsManager;
import app.util.DeepLinkHelper;
import app.util.DeviceUtils;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.TaskScheduler;
import util.ToastUtils;

import backpack.BackpackManager;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.webview.WebLauncher;

import payment.googleplay.ResultCallback;

import java.util.Map;

public class WebJsBridge {

    /**
     * Same constant as app_id in getCurrentUserBaseInfo; change both together.
     */
    @JavascriptInterface
    public int getAppId() {
        return 4;
    }

    @JavascriptInterface
    public String getUserinfoTrackParam() {
        // Serializes the analytics user properties of the current session user to JSON for the
        // page.
        return GsonUtils.toJson(AnalyticsManager.getInstance().buildUserPropertiesWithoutPrefix(SessionManager.getInstance().getCurrentUser()));
    }

    @JavascriptInterface
    public String getCurrentUserBaseInfo() {
        // Any Throwable while fetching or filling the map makes this return an empty string
        // instead of JSON, so the page must handle ''.
        try {
            Map<String, String> user = SessionManager.getInstance().getCurrentUser().getWebBaseUserInfo();
            // Adds version, system language and app_id to the user's base map before it is
            // serialized.
            user.put("version", "2.41.0");
            user.put("language", DeviceUtils.getSystemLanguage());
            user.put("app_id", String.valueOf(4));
            return GsonUtils.toJson(user);
        } catch (Throwable e) {
        }
        return "";
    }

    @JavascriptInterface
    public void refreshUserInfo() {
        SessionManager.getInstance().refresh();
        // The callback does nothing, so any effect happens inside SessionManager and the page is
        // not told when loading finishes.
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
            }
        });
    }

    @JavascriptInterface
    public void noticeEventReward(String eventId, String targets) {
        // User info is refreshed for every event, but the backpack is refetched only when eventId
        // is a valid ticket type, which is parsed as an int.
        refreshUserInfo();
        if (BackpackManager.INSTANCE.isValidTicketType(eventId)) {
            BackpackManager.INSTANCE.fetchBackpackList(Integer.parseInt(eventId));
        }
    }

    @JavascriptInterface
    public void onAvatarClick(String toUserId) {
        // Avatar clicks open the profile with an empty from value.
        showUserProfile(toUserId, "");
    }

    @JavascriptInterface
    public void launchNativeBrowser(String url) {
        // Unlike the other navigation calls, this one is scheduled through runInBackground rather
        // than on the main thread.
        TaskScheduler.runInBackground(() -> openExternalUrl(url));
    }

    @JavascriptInterface
    public void showGirlProfile(String uid, String trackRiche) {
        showUserProfile(uid, trackRiche);
    }

    private void showUserProfile(String uid, String from) {
        try {
            // A non-numeric uid throws NumberFormatException, which is caught below, so nothing
            // opens.
            long userId = Long.parseLong(uid);
            Activity activity = Navigator.getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                // The activity is checked only before the request; onResult opens the profile with
                // that captured activity, and onError does nothing.
                UserService.getInstance().getUser(userId, new ResultCallback<User>() {
                    @Override
                    public void onResult(User user) {
                        Navigator.openProfile(activity, user, from);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        } catch (Exception e) { }
    }

    @JavascriptInterface
    public void toUrl(String url) {
        // JavaScript interface methods are not called on the UI thread, so navigation is posted to
        // the main thread.
        TaskScheduler.runOnMainThread(() -> openWebUrl(url));
    }

    @JavascriptInterface
    public void toNativeUrl(String url) {
        TaskScheduler.runOnMainThread(() -> openNativeUrl(url));
    }

    @JavascriptInterface
    public void toOutUrl(String url) {
        TaskScheduler.runOnMainThread(() -> openOutUrl(url));
    }

    private static void openNativeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DeepLinkHelper.INSTANCE.handleDeepLink(url);
    }

    private static void openWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebLauncher.open(url);
    }

    private static void openOutUrl(String url) {
        Activity activity = Navigator.getTopActivity();
        // An empty URL, a missing top activity or one that is finishing each drop the request
        // silently.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        Navigator.openUrl(activity, url);
    }

    private static void openExternalUrl(String url) {
        try {
            // get topActivity
            Activity activity = Navigator.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Any exception, such as no app handling the Uri, is logged and reported to the user
            // with a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("web", "open external error: url = {}" + url, e);
            ToastUtils.show("launch failed");
        }
    }
}
