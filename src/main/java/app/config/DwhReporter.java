/*
 * Builds a DwhUser record from an optional app user, stored coordinates and device details, and
 * hands it to DwhConfig. It also forwards thread, event, server time and property calls to
 * DwhConfig. reportCurrentUser loads the stored user through SessionManager and reports on every
 * outcome, using the latitude and longitude saved in preferences, then starts the DwhConfig
 * thread. Apart from the lazily created singleton, the class keeps no state of its own.
 */
package app.config;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.callback.UserCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.holla.datawarehouse.DwhConfig;
import com.holla.datawarehouse.data.DwhUser;

import app.util.PrefsManager;
import app.util.TimeUtils;
import app.util.DeviceUtils;
import app.util.AnalyticsManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reporting to DWH(DataWareHouse) server.
 */
public class DwhReporter {

    private static final Logger logger = LoggerFactory.getLogger(DwhReporter.class);

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile DwhReporter instance = null;

    public static DwhReporter getInstance() {
        if (instance == null) {
            synchronized (DwhReporter.class) {
                if (instance == null) {
                    instance = new DwhReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Reports with the coordinates saved under USER_LATITUDE and USER_LONGITUDE, then starts the
     * DwhConfig thread. A null user reports only the device and time fields.
     */
    private void reportLocation(@Nullable OldUser user) {
        float latitude = PrefsManager.getInstance().getFloat("USER_LATITUDE");
        float longitude = PrefsManager.getInstance().getFloat("USER_LONGITUDE");

        DwhReporter.getInstance().reportUserAt(user, latitude, longitude);
        DwhReporter.getInstance().startThread();
    }

    /**
     * Device, OS, version and time-zone fields are filled on every call. User fields and the
     * coordinates are filled only when user is non-null, so a null user sends no location even
     * when coordinates are passed.
     */
    public void reportUser(final OldUser user, final float latitude, final float longitude, String country) {
        DwhUser dwhUser = new DwhUser();

        // The passed country acts only as a fallback: when user is non-null, user.getCountry()
        // overwrites it below.
        if (country != null && !TextUtils.isEmpty(country)) {
            dwhUser.setCountry(country);
        }

        if (user != null) {
            dwhUser.setToken(user.getToken());
            dwhUser.setUid(user.getUid());
            dwhUser.setAge(user.getAge());
            dwhUser.setGender(user.getGender());
            dwhUser.setCountry(user.getCountry());
            dwhUser.setRegion(user.getRegion());
            dwhUser.setCity(user.getCity());
            dwhUser.setBannedType(user.getBannedType());
            dwhUser.setCreateAt(TimeUtils.formatUtcDateTime(user.getCreateTimeStamp()));
            dwhUser.setLongitude(longitude);
            dwhUser.setLatitude(latitude);
            dwhUser.setGuest(user.isGuest());
            dwhUser.setVip(user.getIsVip());
            dwhUser.setVipType(user.getVipType());
        }

        // The UTC offset from TimeUtils is stored as its string form.
        dwhUser.setTimeZone(String.valueOf(TimeUtils.getUtcOffsetHours()));
        dwhUser.setAppVersion("2.41.0");
        dwhUser.setVersionCode(String.valueOf(2024071900));
        dwhUser.setOs("Android");
        dwhUser.setOsVersion(Build.VERSION.RELEASE);
        dwhUser.setDevice(DeviceUtils.getDeviceModel());
        dwhUser.setDeviceLanguage(DeviceUtils.getSystemLanguage());
        dwhUser.setDeviceId(DeviceUtils.getKeychainId());
        dwhUser.setGaid(DeviceUtils.getDeviceId());
        dwhUser.setAndroidId(DeviceUtils.getAndroidId());
        dwhUser.setShumeiId(DeviceUtils.getAppChannel());

        logger.debug("create dwh user:{}", dwhUser);

        DwhConfig.createDwhUser(dwhUser);

        // AnalyticsManager receives the same user, possibly null, after the record has been handed
        // to DwhConfig.
        AnalyticsManager.getInstance().setUserInfo(user);
    }

    /**
     * Uses the same saved coordinates as reportLocation, but keeps the given country when user is
     * null. Unlike reportLocation, it does not start the DwhConfig thread.
     */
    public void reportUserWithCountry(final OldUser user, String country) {
        float latitude = PrefsManager.getInstance().getFloat("USER_LATITUDE");
        float longitude = PrefsManager.getInstance().getFloat("USER_LONGITUDE");

        DwhReporter.getInstance().reportUser(user, latitude, longitude, country);
    }

    public void checkEvent(boolean isOnline) {
        DwhConfig.checkDwhEvent(isOnline);
    }

    /**
     * Country is passed as null, so only the user's own country, if any, is set.
     */
    public void reportUserAt(final OldUser user, float latitude, float longitude) {
        reportUser(user, latitude, longitude, null);
    }

    public void exitThread() {
        DwhConfig.exitDwhThread();
    }

    public void init(Application application) {
        DwhConfig.init(application);
    }

    public void setServerTime(long serverTime) {
        DwhConfig.setServerTime(serverTime);
    }

    public void startThread() {
        DwhConfig.startDwhThread();
    }

    /**
     * Every result of the load ends in a report. Login required and error both report with a null
     * user.
     */
    public void reportCurrentUser() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback() {
            @Override
            public void onLoginRequired() {
                reportLocation(null);
            }

            @Override
            public void onUserLoaded(OldUser user) {
                reportLocation(user);
            }

            @Override
            public void onError() {
                reportLocation(null);
            }
        });
    }

    public void updateProperty(String token) {
        DwhConfig.updateProperty(token);
    }
}
