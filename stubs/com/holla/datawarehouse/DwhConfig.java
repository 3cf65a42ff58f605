// Stand-in for the com.holla.datawarehouse analytics library (not served): reports users and
// events to a data-warehouse server, of which there is none here, so reports are only logged. init
// keeps the application, which SharedPrefUtils stores its values in.
package com.holla.datawarehouse;

import android.app.Application;
import android.content.Context;

import com.holla.datawarehouse.data.DwhUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DwhConfig {
    private static final Logger log = LoggerFactory.getLogger(DwhConfig.class);
    private static Context context;

    private DwhConfig() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("DwhConfig.init was not called");
        return context;
    }

    public static void createDwhUser(DwhUser user) {
        log.debug("dwh user {}", user);
    }

    public static void updateProperty(String token) {
        log.debug("dwh token updated");
    }

    public static void setServerTime(long serverTime) {
    }

    public static void checkDwhEvent(boolean isOnline) {
    }

    public static void startDwhThread() {
    }

    public static void exitDwhThread() {
    }
}
