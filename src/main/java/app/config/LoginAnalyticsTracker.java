/*
 * Eagerly created singleton that reports a finished sign-up or login to several analytics sinks.
 * It sets the Firebase user id, sends SIGNUP_LOGIN with method, result and source to three
 * trackers, and passes the stored location to DwhReporter. Extra events fire only for new
 * registrations. resetState and releaseState do nothing.
 */
package app.config;

import android.app.Activity;
import android.text.TextUtils;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.deeplink.DeeplinkHelper;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.AnalyticsTracker2;
import app.util.PrefsManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginAnalyticsTracker {

    private static final Logger log = LoggerFactory.getLogger(LoginAnalyticsTracker.class);
    private static final LoginAnalyticsTracker instance = new LoginAnalyticsTracker();

    public void trackSignUpLogin(Activity activity, OldUser user, String loginIdType) {
        // 设置 Firebase 用户ID
        FirebaseAnalytics.getInstance(CCApplication.getInstance()).setUserId(String.valueOf(user.getUid()));
        AnalyticsTracker.getInstance().reportUser(user);
        
        String result;
        // result is "new" for a fresh registration and "old" otherwise.
        if (user.isNewRegistration()) {
            result = "new";
        } else {
            result = "old";
        }
        // source stays empty unless a deeplink is pending, in which case it becomes
        // "deeplink_pop".
        String source = "";
        if (!TextUtils.isEmpty(DeeplinkHelper.INSTANCE.getPendingDeeplink())) {
            source = "deeplink_pop";
        }
        AnalyticsTracker.getInstance().logEventWithThreeParams("SIGNUP_LOGIN", "method", loginIdType, "result", result, "source", source);
        if (user.isNewRegistration()) {
            // This tracker gets the event only for new users and without the source parameter.
            AnalyticsTracker2.getInstance().trackEventWithParams("SIGNUP_LOGIN", "method", loginIdType, "result", result);
        }

        // The last stored coordinates are read from preferences and reported with the user.
        float lat = PrefsManager.getInstance().getFloat("USER_LATITUDE");
        float lng = PrefsManager.getInstance().getFloat("USER_LONGITUDE");
        DwhReporter.getInstance().reportUserAt(user, lat, lng);

        AnalyticsEventLogger.getInstance().trackEventWithThreeParams("SIGNUP_LOGIN",
                "method", loginIdType,
                "result", result,
                "source", source);

        if (user.isNewRegistration()) {
            AnalyticsTracker.getInstance().logSimpleEvent("NEW_SIGNUP_USER");
        }
    }

    public void resetState() {
    }

    public void releaseState() {
    }




    private LoginAnalyticsTracker() {
    }

    public static LoginAnalyticsTracker getInstance() {
        return instance;
    }
}
