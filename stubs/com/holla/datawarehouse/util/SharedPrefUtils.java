// Stand-in for the com.holla.datawarehouse analytics library (not served): its key-value store,
// the application's shared preferences file "dwh_prefs" (DwhConfig.init gives the application).
package com.holla.datawarehouse.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.holla.datawarehouse.DwhConfig;

public final class SharedPrefUtils {
    private static volatile SharedPrefUtils instance;
    private final SharedPreferences prefs;

    private SharedPrefUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPrefUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPrefUtils.class) {
                if (instance == null) {
                    instance = new SharedPrefUtils(DwhConfig.getContext().getSharedPreferences("dwh_prefs", Context.MODE_PRIVATE));
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
