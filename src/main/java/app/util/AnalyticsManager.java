/*
 * Wraps the AppLog analytics SDK in a lazily created singleton that drives two trackers: the
 * static default AppLog and a second instance, appLogInstance, which has its own app id and
 * encryption and compression turned on. init builds a config for each tracker. On the main thread,
 * init registers a data observer and then starts the default tracker; that observer turns the
 * remote A/B config into a comma-joined vid string. updateAbVersion merges those remote vids with
 * a locally set version and, when asked, posts the result to the account-state API with the stored
 * session token. Events and user ids go to both trackers, and each tracked event is also saved
 * through LogDataManager.
 */
package app.util;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.UpdateAccountStateRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.annotations.SerializedName;
import app.config.SessionManager;
import app.util.DebugFlags;
import com.google.gson.reflect.TypeToken;

/**
 * Rangers Applog initialization
 */
public class AnalyticsManager {
    private static final Logger logger = LoggerFactory.getLogger(AnalyticsManager.class);
    /**
     * Second tracker, separate from the static AppLog. Every event and user id sent by this class
     * goes to both trackers, while header info is split between them (see setUserInfo).
     */
    public static final IAppLogInstance appLogInstance = AppLog.newInstance();

    private static AnalyticsManager instance = null;

    /**
     * Comma-terminated list of vids from the last non-empty remote A/B config, for example
     * "11,22,". It stays null until the observer parses one.
     */
    private String remoteAbVids;
    /**
     * Version string last passed to setAbVersion; updateAbVersion appends it after the remote
     * vids.
     */
    private String localAbVersion;
    
    /**
     * Double-checked locking: the inner null test stops two threads that both saw null from each
     * creating an instance.
     */
    public static AnalyticsManager getInstance() {
        if(instance == null) {
            synchronized (AnalyticsManager.class) {
                if(instance == null) {
                    instance = new AnalyticsManager();
                }
            }
            
        }
        return instance;
    }

    /**
     * Reads the device id from the default AppLog tracker only.
     */
    public String getDid() {
        return AppLog.getDid();
    }

    /**
     * Gson target for one entry of the remote A/B config; only its vid field is read.
     */
    private static class AbVersionItem {
        @SerializedName("vid")
        private String vid;
        public String getVid() {
			return vid;
		}
	}

    /**
     * Applies the map to the default tracker's header info only; appLogInstance is not touched.
     */
    private static void setHeaderInfo(HashMap eventParams) {
        AppLog.setHeaderInfo(eventParams);
    }

    /**
     * Initialize Applog sdk.
     */
    public void init(final Application application) {
        // Config for the default tracker. Inside the runnable below, the observer is added before
        // AppLog.init, so it is registered by the time the tracker starts.
        InitConfig config = createInitConfig(application, "YOUR_APPLOG_APP_ID");

        // Observer registration and the default tracker's start are posted to the main thread,
        // while the second tracker below is initialised on the calling thread without waiting for
        // this runnable.
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppLog.addDataObserver(new IDataObserver() {
                    @Override
                    public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {

                    }

                    @Override
                    public void onRemoteIdGet(boolean b, String s, String s1, String s2, String s3, String s4, String s5) {

                    }

                    @Override
                    public void onIdLoaded(String s, String s1, String s2) {

                    }

                    @Override
                    public void onRemoteAbConfigGet(boolean b, final JSONObject jsonObject) {
                        try{
                            // Parses the config as key to item, for example
                            // {"e1":{"vid":"11"},"e2":{"vid":"22"}}. fromJsonTyped returns null on
                            // malformed JSON, which leads into the empty branch.
                            HashMap<String,AbVersionItem> abVersionMap = GsonUtils.fromJsonTyped(jsonObject.toString(),new TypeToken<HashMap<String,AbVersionItem>>(){});
                            // With no remote vids, remoteAbVids keeps its previous value, but the
                            // combined version is still pushed to the server.
                            if(abVersionMap==null || abVersionMap.isEmpty()){
                                MainThread.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshAbVersionAfterEmpty();
                                    }
                                });

                            }else {
                                // Appends each vid followed by a comma. The example above yields
                                // "11,22," in whatever order the HashMap iterates, and
                                // updateAbVersion depends on that trailing comma.
                                StringBuilder stringBuilder = new StringBuilder();
                                for (Map.Entry<String, AbVersionItem> entry : abVersionMap.entrySet()) {
                                    stringBuilder.append(entry.getValue().getVid());
                                    stringBuilder.append(",");
                                }

                                // Written here in the callback; updateAbVersion reads it
                                // afterwards in the runnable posted to the main thread.
                                remoteAbVids = stringBuilder.toString();
                                MainThread.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshAbVersionAfterParse();
                                    }
                                });
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onAbVidsChange(String s, String s1) {

                    }

                    // Both refresh helpers do the same thing: rebuild the combined version and
                    // send it to the server if a token is stored.
                    private void refreshAbVersionAfterParse() {
                        updateAbVersion(true);
                    }

                    private void refreshAbVersionAfterEmpty() {
                        updateAbVersion(true);
                    }
                });
                AppLog.init(application, config);
            }
        });

        // The second tracker gets its own config and app id, and encryption and compression are
        // enabled before its init.
        InitConfig otherConfig = createInitConfig(application, "YOUR_APPLOG_SECOND_APP_ID");
        appLogInstance.setEncryptAndCompress(true);
        appLogInstance.init(application, otherConfig);
    }
    /**
     * Stores the local version but only recomputes and logs the combined value. In this class it
     * reaches the server only on the next remote A/B callback, which calls updateAbVersion(true).
     */
    public void setAbVersion(String abVersion){
        logger.debug("setAbVersion :{}", abVersion);
        localAbVersion = abVersion;
        updateAbVersion(false);
    }

    /**
     * With no remote vids, the local value is used as is, possibly null. With remote "11,22," and
     * no local value, the trailing comma is cut, giving "11,22". With both, the local value is
     * appended: "11,22," + "33" gives "11,22,33".
     */
    private void updateAbVersion(boolean isNeedUpdate){
        String abVersion;
        if(TextUtils.isEmpty(remoteAbVids)){
            abVersion = localAbVersion;
        }else{
            if(TextUtils.isEmpty(localAbVersion)){
                abVersion = remoteAbVids.substring(0, remoteAbVids.length()-1);
            }
            else{
                abVersion = remoteAbVids + localAbVersion;
            }
        }
        logger.debug("updateAbVersion :{}",  abVersion);
        // Callers passing false get only the debug log; nothing is sent.
        if(!isNeedUpdate){
            return;
        }
        // The request needs the stored session token; with none, nothing is sent.
        String token = SessionManager.getInstance().getStoredToken();
        if(TextUtils.isEmpty(token)){
            return;
        }
        UpdateAccountStateRequest request = new UpdateAccountStateRequest();
        request.setToken(token);
        request.setValue(abVersion);
        request.setField("ab_versions");
        // The result goes to ApiClient2.IgnoreResponseCallback, and nothing here reacts to success
        // or failure.
        ApiClient2.getApiService().updateAccountState(request)
                .enqueue(new ApiClient2.IgnoreResponseCallback<>());
    }
    /**
     * Initialize InitConfig of Applog
     */
    public InitConfig createInitConfig(Application application, String appId){
        InitConfig config = null;

        // Debug builds use the "Debug" channel and route SDK log output to logError; other builds
        // use the other channel name.
        Boolean isDebug = DebugFlags.DEBUG_MODE;
        config = new InitConfig(appId,
                (isDebug) ? "Debug" : "Play Store");

        config.setUriConfig(1);
        if (isDebug) {
            config.setLogger((message,throwable) -> {
                logError(message, throwable);
            });
        }

        Picker picker = new Picker(application, config);
        config.setPicker(picker);

        config.setAbEnable(true);

        // set true for auto start
        config.setAutoStart(true);

        config.setH5BridgeEnable(false);
        config.setAutoTrackEnabled(false);
        config.setH5CollectEnable(false);
        return config;
    }



    /**
     * Builds header properties for the default tracker. User fields are added only when a user is
     * given, and device and app fields are always added, so a null user yields only the device
     * keys. For a non-null user it also sets the user id on both trackers.
     */
    public  Map<String, Object> buildUserProperties(OldUser currentUser) {
        Map<String, Object> properties = new HashMap<>();
        if (currentUser != null) {
            setUserId(currentUser.getUid());
            // Numbers and booleans are stringified, so a null token becomes "null"; string fields
            // such as country or email are stored exactly as returned.
            properties.put("token", String.valueOf(currentUser.getToken()));
            properties.put("uid", String.valueOf(currentUser.getUid()));
            properties.put("Renmeto_age", String.valueOf(currentUser.getAge()));
            properties.put("Renmeto_gender", AnalyticsLabels.userGenderLabel(currentUser));
            properties.put("Renmeto_country", currentUser.getCountry());
            properties.put("region", currentUser.getRegion());
            properties.put("city", currentUser.getCity());
            properties.put("Renmeto_ban", AnalyticsLabels.bannedTypeLabel(currentUser));
            properties.put("Renmeto_mail", currentUser.getEmail());
            properties.put("Renmeto_phone", currentUser.getPhoneNumber());
            properties.put("Renmeto_fbid", currentUser.getFacebookId());
            properties.put("operation", currentUser.getOperation());
            properties.put("guest", String.valueOf(currentUser.isGuest()));
            // Signup is formatted as a UTC date-time here, while buildClientProperties stores the
            // raw timestamp.
            properties.put("Renmeto_signup", TimeUtils.formatUtcDateTime(currentUser.getCreateTimeStamp()));
            // The suspicious key is present only when true; it is never set to "false".
            if (currentUser.isSuspicious()) {
                properties.put("user_suspicous", String.valueOf(true));
            }
            properties.put("custom_Renmeto_vip",String.valueOf(currentUser.getIsVip()));
            properties.put("custom_Renmeto_vip_type",String.valueOf(currentUser.getVipType()));
         }
        properties.put("shumei_device_id",DeviceUtils.getAppChannel());
        properties.put("Renmeto_language", DeviceUtils.getSystemLanguage());
        properties.put("Renmeto_time_zone", String.valueOf(TimeUtils.getUtcOffsetHours()));
        // The version code is a fixed literal, not read from the installed package.
        properties.put("version_code", String.valueOf(2024071900));
        properties.put("os","Android");
        properties.put("device_id", DeviceUtils.getKeychainId());
        properties.put("gaid", DeviceUtils.getDeviceId());
        properties.put("android_id", DeviceUtils.getAndroidId());
        return properties;
    }

    /**
     * Holds the same user and device data under client_ keys for the second tracker. It also sets
     * the user id on both trackers for a non-null user, and keeps signup as the raw timestamp
     * string.
     */
    public  Map<String, Object> buildClientProperties(OldUser currentUser) {
        Map<String, Object> properties = new HashMap<>();
        if (currentUser != null) {
            setUserId(currentUser.getUid());
            properties.put("client_age", String.valueOf(currentUser.getAge()));
            properties.put("client_ban",AnalyticsLabels.bannedTypeLabel(currentUser));
            properties.put("client_city", currentUser.getCity());
            properties.put("client_country", currentUser.getCountry());
            properties.put("client_fbid", currentUser.getFacebookId());
            properties.put("client_gender", AnalyticsLabels.userGenderLabel(currentUser));
            properties.put("client_guest", String.valueOf(currentUser.isGuest()));
            properties.put("client_mail", currentUser.getEmail());
            properties.put("client_phone", currentUser.getPhoneNumber());
            properties.put("client_region", currentUser.getRegion());
            properties.put("client_signup", String.valueOf(currentUser.getCreateTimeStamp()));
            properties.put("client_token", String.valueOf(currentUser.getToken()));
            properties.put("client_uid", String.valueOf(currentUser.getUid()));
            properties.put("client_vip", String.valueOf(currentUser.getIsVip()));
            properties.put("client_vip_type", String.valueOf(currentUser.getVipType()));
            properties.put("client_operation", currentUser.getOperation());
            if (currentUser.isSuspicious()) {
                properties.put("client_user_suspicous", String.valueOf(true));
            }
        }
        properties.put("client_android_id", DeviceUtils.getAndroidId());
        properties.put("client_device_id",DeviceUtils.getKeychainId());
        properties.put("client_gaid", DeviceUtils.getDeviceId());
        properties.put("client_language",DeviceUtils.getSystemLanguage());
        properties.put("client_os","Android");
        properties.put("client_shumei_device_id",DeviceUtils.getAppChannel());
        properties.put("client_time_zone", String.valueOf(TimeUtils.getUtcOffsetHours()));
        properties.put("client_version_code",String.valueOf(2024071900));
        return properties;
    }





    /**
     * Copies buildUserProperties, removing the fixed prefix from any key that contains it, so the
     * age key becomes "age". replace strips the prefix even mid-key, as with the custom vip keys;
     * keys without it are copied unchanged, and no two resulting keys collide.
     */
    public Map<String, Object> buildUserPropertiesWithoutPrefix(OldUser currentUser) {
        Map<String, Object> properties = buildUserProperties(currentUser);
        Map<String, Object> ret = new HashMap<>();
        for (Map.Entry<String, Object> pro : properties.entrySet()) {
            String formatKey = pro.getKey();
            if (formatKey.contains("Renmeto_")) {
                formatKey = formatKey.replace("Renmeto_", "");
            }
            ret.put(formatKey, pro.getValue());
        }
        return ret;
    }

    /**
     * Sends the id as a decimal string to both trackers; the property builders and setUserInfo
     * call it.
     */
    public void setUserId(long uid) {
        AppLog.setUserUniqueID(String.valueOf(uid));
        appLogInstance.setUserUniqueID(String.valueOf(uid));
    }

    /**
     * Puts one key/value into a new map and hands it to the default tracker's header info through
     * TaskScheduler.execute, so this method returns before the header is applied.
     */
    public void setHeaderParam(String key, String value) {
        final Map<String, Object> headers = new HashMap<>();
        headers.put(key, value);
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // The raw HashMap cast matches setHeaderInfo's parameter, and it holds because the
                // map was created as a HashMap.
                setHeaderInfo((HashMap) headers);
            }
        });
    }

    /**
     * trackEvent wrapper
     */
    public void trackEventWithValue(final String eventName, final Map<String, String> eventParams, String key, Object newValue) {
        // Sends synchronously to both trackers on the calling thread and then saves a
        // LogDataManager record. With null params, the event goes out with no properties and the
        // record says "no value".
        if (eventParams == null) {
            AppLog.onEventV3(eventName);
            appLogInstance.onEventV3(eventName);
            LogDataManager.getInstance().save(
                    new LogData(TimeUtils.getServerTime(), "RangersAppLog Event: " + eventName, "no value", 1));
        } else {
            // Params become a JSON object, and key/newValue is added or overwrites an existing
            // entry: {"a":"1"} with key "b" and value 2 is sent as {"a":"1","b":2}. A failing put
            // is ignored, and the event goes out without that entry.
            JSONObject jsonObject = AnalyticsLabels.toJsonObject(eventParams);
            try {
                jsonObject.put(key, newValue);
            } catch ( Exception e) {
            }
            AppLog.onEventV3(eventName, jsonObject);
            appLogInstance.onEventV3(eventName, jsonObject);
            LogDataManager.getInstance().save(
                    new LogData(TimeUtils.getServerTime(), "RangersAppLog Event: " + eventName, jsonObject == null ?  "no value" : "value=" + jsonObject.toString(), 1));
        }
    }

    /**
     * tracks general event .
     */
    public void traceEvent(final String eventName, final Map<String, String> eventParams) {
        // Unlike trackEventWithValue, sending is posted to the main thread while the
        // LogDataManager record is saved right away on the calling thread, so the record can be
        // written before the event is sent.
        logger.debug("traceEvent: eventName = " + eventName);
        if (eventParams == null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sendEvent(eventName);
                }
            });
            LogDataManager.getInstance().save(
                    new LogData(TimeUtils.getServerTime(), "RangersAppLog Event: " + eventName, "no value", 1));
        } else {
            final JSONObject jsonObject = AnalyticsLabels.toJsonObject(eventParams);
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sendEventWithParams(eventName, jsonObject);
                }
            });
            LogDataManager.getInstance().save(
                    new LogData(TimeUtils.getServerTime(), "RangersAppLog Event: " + eventName, jsonObject == null ?  "no value" : "value=" + jsonObject, 1));
        }

    }

    /**
     * Both send helpers forward the same event to the default tracker and the second tracker.
     */
    private static void sendEvent(String eventName) {
        AppLog.onEventV3(eventName);
        appLogInstance.onEventV3(eventName);
    }

    private static void sendEventWithParams(String eventName, JSONObject jsonObject) {
        AppLog.onEventV3(eventName, jsonObject);
        appLogInstance.onEventV3(eventName, jsonObject);
    }

    /**
     * Sets header info on both trackers from one user: user properties go to the default tracker,
     * and client_ properties plus two fixed app-identity keys go to the second. A null user sends
     * only device keys; for a non-null user the id is set here and again inside each builder.
     */
    public void setUserInfo(OldUser user){
        if(user != null){
            setUserId(user.getUid());
        }
        Map<String, Object> clientInfos = buildClientProperties(user);
        clientInfos.put("tpbu_app_id", "7");
        clientInfos.put("tpbu_app_name", "Example Client");
        Map<String, Object> userInfos = buildUserProperties(user);
        AppLog.setHeaderInfo((HashMap) userInfos);
        appLogInstance.setHeaderInfo((HashMap) clientInfos);
    }


    /**
     * Receives SDK log messages in debug builds, as wired in createInitConfig, and writes them at
     * debug level.
     */
    private static void logError(String message, Throwable throwable) {
        logger.debug(message, throwable);
    }
}
