/*
 * Sends app events and user properties to Firebase Analytics and records each one as an entry in
 * the local LogDataManager log, stamped with server time. Every logEventWith variant builds a
 * Bundle and ends in logEvent. logEvent passes that bundle through PayBundleSanitizer before
 * Firebase, but logs the raw bundle locally. As a StatisticUtils.Tracker2, both track overloads go
 * through AnalyticsUtils and back into trackEvent, which sends either an empty-bundle event or a
 * bundle built from the map.
 */
package app.util;

import android.os.Bundle;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.app.data.OldUser;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalyticsTracker implements StatisticUtils.Tracker2 {
    private static final Logger logger = LoggerFactory.getLogger(AnalyticsTracker.class);
    /**
     * Fetched once in the constructor and reused by every send and user property call.
     */
    private FirebaseAnalytics firebaseAnalytics;
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(CCApplication.getInstance());
    }

    /**
     * Created on first call, using CCApplication.getInstance() for the Firebase instance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void logEvent(String action, Bundle params) {
        logger.debug("analy event:name = {},bundle = {}", action, params);
        // Only the sanitized copy reaches Firebase; the local log entry below still records the
        // original params through toString().
        Bundle sanitized = PayBundleSanitizer.sanitizePayBundle(action, params);
        firebaseAnalytics.logEvent(action, sanitized);
        // The description is "FB Event" joined to the action with no space, e.g. action "login"
        // gives "FB Eventlogin".
        LogDataManager.getInstance().save(new LogData(TimeUtils.getServerTime(), "FB Event" + action, params.toString(), 1));
    }

    public void logEventWithParam(String action, String paramName, String paramValue) {
        Bundle params = new Bundle();
        // If either name or value is null, the bundle stays empty and the event is still sent
        // without parameters; logSimpleEvent relies on this by passing two nulls.
        if (paramName != null && paramValue != null) {
            params.putString(paramName, paramValue);
        }
        logEvent(action, params);
    }

    public void logEventWithTwoParams(String action, String paramName1, String paramValue1, String paramName2, String paramValue2) {
        Bundle params = new Bundle();
        // All or nothing: one null among the four arguments drops both pairs, e.g. a null
        // paramValue2 sends the event with an empty bundle rather than with just the first pair.
        if (paramName1 != null && paramValue1 != null && paramName2 != null && paramValue2 != null) {
            params.putString(paramName1, paramValue1);
            params.putString(paramName2, paramValue2);
        }
        logEvent(action, params);
    }

    public void logEventWithThreeParams(String action, String paramName1, String paramValue1, String paramName2, String paramValue2, String paramName3, String paramValue3) {
        Bundle params = new Bundle();
        // Same all-or-nothing rule over all six arguments.
        if (paramName1 != null && paramValue1 != null && paramName2 != null && paramValue2 != null && paramName3 != null && paramValue3 != null) {
            params.putString(paramName1, paramValue1);
            params.putString(paramName2, paramValue2);
            params.putString(paramName3, paramValue3);
        }
        logEvent(action, params);
    }

    public void logEventWithMap(String action, Map<String, String> map) {
        logEvent(action, AnalyticsLabels.toBundle(map));
    }

    public void logEventWithMapAndParam(String action, Map<String, String> map, String paramName, String paramValue) {
        // Writes the extra pair into the caller's own map before converting it, so the caller sees
        // it afterwards, and an existing entry under paramName is overwritten.
        map.put(paramName, paramValue);
        logEvent(action, AnalyticsLabels.toBundle(map));
    }


    public void setUserProperty(String property, String value) {
        firebaseAnalytics.setUserProperty(property, value);
        // Local log entry takes the form "key =<property>,value=<value>".
        LogDataManager.getInstance().save(new LogData(TimeUtils.getServerTime(), "FB Event user property", "key =" + property + ",value=" + value, 1));
    }

    public void reportUser(OldUser user) {
        // Each property goes through setUserProperty on the shared instance, so each also writes
        // its own local log entry: eleven per call, or twelve for a suspicious user.
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_age", String.valueOf(user.getAge()));
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_gender", AnalyticsLabels.userGenderLabel(user));
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_country", user.getCountry());
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_language", DeviceUtils.getSystemLanguage());
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_ban", AnalyticsLabels.bannedTypeLabel(user));
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_mail", user.getEmail());
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_phone", user.getPhoneNumber());
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_fbid", user.getFacebookId());
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_signup", String.valueOf(user.getCreateTimeStamp()));
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_time_zone", String.valueOf(TimeUtils.getUtcOffsetHours()));
        AnalyticsTracker.getInstance().setUserProperty("shumei_device_id", String.valueOf(DeviceUtils.getAppChannel()));
        // The suspicious property is written only when true; nothing in this method writes false.
        if (user.isSuspicious()) {
            AnalyticsTracker.getInstance().setUserProperty("user_suspicous", String.valueOf(true));
        }
        Bundle params = new Bundle();
        params.putInt("Renmeto_age", user.getAge());
        params.putString("Renmeto_gender", AnalyticsLabels.userGenderLabel(user));
        params.putString("Renmeto_country", user.getCountry());
        params.putString("Renmeto_language", DeviceUtils.getSystemLanguage());
        params.putString("Renmeto_ban", AnalyticsLabels.bannedTypeLabel(user));
        params.putString("Renmeto_mail", user.getEmail());
        params.putString("Renmeto_phone", user.getPhoneNumber());
        params.putString("Renmeto_fbid", user.getFacebookId());
        params.putString("Renmeto_signup", String.valueOf(user.getCreateTimeStamp()));
        params.putString("Renmeto_time_zone", String.valueOf(TimeUtils.getUtcOffsetHours()));
        params.putString("custom_Renmeto_vip", String.valueOf(user.getIsVip()));
        params.putString("custom_Renmeto_vip_type", String.valueOf(user.getVipType()));
        if (user.isSuspicious()) {
            params.putString("user_suspicous", String.valueOf(true));
        }
    }

    @Override
    public void trackEvent(String event) {
        // A bare event becomes logEventWithParam with null name and value, so Firebase receives it
        // with an empty bundle.
        logSimpleEvent(event);
    }

    @Override
    public void trackEvent(String event, Map<String, String> params) {
        // The map is turned into a Bundle by AnalyticsLabels.toBundle and sent through logEvent.
        logEventWithMap(event, params);
    }

    public void logSimpleEvent(String action) {
        logEventWithParam(action, null, null);
    }

    public void logPurchase(double amount, String currency) {
        // Records the purchase only in the local log, with amount and currency joined directly,
        // e.g. 4.99 and "USD" give "4.99USD"; nothing is sent to Firebase here.
        LogDataManager.getInstance().save(new LogData(TimeUtils.getServerTime(), "FB Event purchase", amount + currency, 1));
    }

    @Override
    public void track(String trace, Map params) {
        // AnalyticsUtils.track calls back into the flagged overload below with false, which then
        // goes on to trackEventSafe.
        AnalyticsUtils.track(this, trace, params);
    }

    @Override
    public void track(boolean setStatisticFlag, String trace, Map params) {
        // trackEventSafe drops an empty event name, and calls trackEvent(event) when the flag is
        // set or params is null or empty; otherwise it calls trackEvent(event, params).
        AnalyticsUtils.trackEventSafe(this, setStatisticFlag, trace, params);
    }

}
