/*
 * Process-wide singleton over a single SharedPreferences file named after the app package and
 * opened in private mode. Writes go through apply, so the in-memory values change at once and the
 * disk write happens in the background without a result. The ForUser methods give each user its
 * own keys by prefixing the uid and "@". Getters return false, 0 or an empty string for absent
 * keys unless a default is passed.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmeto.videochat.app.CCApplication;

public class PrefsManager {
    /**
     * Created lazily by whichever getInstance variant runs first; once it exists, a context passed
     * later to getInstanceFor is ignored.
     */
    private static PrefsManager instance;
    private SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {

        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(CCApplication.getInstance());
                }
            }
        }
        return instance;
    }
    /**
     * Lets a caller supply the context itself; after the first creation it returns the same
     * instance whatever the argument.
     */
    public static synchronized PrefsManager getInstanceFor(Context context) {

        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putFloat(key, value);
        prefsEditor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(key);
        prefsEditor.apply();
    }

    /**
     * uid 42 and key "k" give "42@k", so the same key under different users never collides.
     */
    private String buildKey(long uid, String key) {
        return uid + "@" + key;
    }

    /**
     * Returns a boxed Boolean, false when the key is absent.
     */
    public Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public Boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public long getLong(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    /**
     * An absent key yields an empty string, not null.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public Boolean getBooleanForUser(long uid, String key) {
        return getBoolean(buildKey(uid, key), false);
    }

    public Boolean getBooleanForUser(long uid, String key, boolean defVal) {
        return getBoolean(buildKey(uid, key), defVal);
    }

    /**
     * An absent per-user key yields 0.
     */
    public long getLongForUser(long uid, String key) {
        return getLong(buildKey(uid, key));
    }

    /**
     * An absent per-user key yields an empty string.
     */
    public String getStringForUser(long uid, String key) {
        return getString(buildKey(uid, key));
    }

    public void putBooleanForUser(long uid, String key, boolean value) {
        putBoolean(buildKey(uid, key), value);
    }

    public void putLongForUser(long uid, String key, long value) {
        putLong(buildKey(uid, key), value);
    }

    public void putStringForUser(long uid, String key, String value) {
        putString(buildKey(uid, key), value);
    }


}
