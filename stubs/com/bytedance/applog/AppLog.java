// Stand-in for ByteDance AppLog (com.bytedance.applog, not served): the default instance and its
// static calls. With no AppLog server there is no device id (getDid answers "", as before the
// server gave one), and events, user id and headers go to the log only.
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AppLog {
    private static final Logger log = LoggerFactory.getLogger(AppLog.class);
    private static final IAppLogInstance DEFAULT = newInstance();

    private AppLog() {
    }

    public static IAppLogInstance newInstance() {
        return new IAppLogInstance() {
            private String appId;

            @Override
            public void init(Context context, InitConfig config) {
                appId = config.appId;
                log.info("AppLog {} started on channel {}, no server", appId, config.channel);
            }

            @Override
            public void setEncryptAndCompress(boolean enable) {
            }

            @Override
            public void setUserUniqueID(String id) {
                log.debug("AppLog {} user {}", appId, id);
            }

            @Override
            public void setHeaderInfo(HashMap<String, Object> headers) {
                log.debug("AppLog {} header {}", appId, headers);
            }

            @Override
            public void onEventV3(String event) {
                log.debug("AppLog {} event {}", appId, event);
            }

            @Override
            public void onEventV3(String event, JSONObject params) {
                log.debug("AppLog {} event {} {}", appId, event, params);
            }
        };
    }

    public static void init(Context context, InitConfig config) {
        DEFAULT.init(context, config);
    }

    public static String getDid() {
        return "";
    }

    /**
     * The observer is dropped, so none of its callbacks ever runs; the real SDK keeps it and calls
     * it when its server sends ids or config.
     */
    public static void addDataObserver(IDataObserver observer) {
    }

    public static void setUserUniqueID(String id) {
        DEFAULT.setUserUniqueID(id);
    }

    public static void setHeaderInfo(HashMap<String, Object> headers) {
        DEFAULT.setHeaderInfo(headers);
    }

    public static void onEventV3(String event) {
        DEFAULT.onEventV3(event);
    }

    public static void onEventV3(String event, JSONObject params) {
        DEFAULT.onEventV3(event, params);
    }
}
