/*
 * Gathers device, locale and telephony details and keeps a persistent device id. getDeviceId is
 * the core. On API 29 and up it caches an id in preferences under DEVICE_ID, taken from
 * Md5Utils.md5 of the Android ID or from a random UUID. Below that it reads a HMSN.ini properties
 * file, first on external storage and then internal, and falls back to the advertising id and then
 * a UUID. saveDeviceIdToFile and generateDeviceId both write DEVICE_ID, and KEYCHAIN_ID holds
 * Md5Utils.md5 of an id, so getKeychainId follows whichever path ran first.
 */
package app.util;

import util.ToastUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.lite.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.ShumeiDeviceHelper;
import okio.Buffer;

public class DeviceUtils {

    /**
     * Process-wide flag exposed only through getEnabled and setEnabled; nothing else in this class
     * reads it.
     */
    private static boolean enabled = false;
    private static final Logger logger = LoggerFactory.getLogger(DeviceUtils.class);


    /**
     * Upper-cases the first letter at the start and after any whitespace, leaving every other char
     * as it is, so "samsung galaxy" becomes "Samsung Galaxy". Non-letters don't use up the pending
     * capital: " 9a" becomes " 9A". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();

        StringBuilder result = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
                // Skips the shared append below so the upper-cased letter is not added twice.
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            result.append(c);
        }

        return result.toString();

    }

    /**
     * Stores the text as a plain-text clip with an empty label and shows the copied toast; if the
     * clipboard service is unavailable, nothing happens, not even the toast.
     */
    public static void copyToClipboard(String str) {
        ClipboardManager cmb = (ClipboardManager) CCApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("", str));
            ToastUtils.showToast(R.string.toast_copied);
        }
    }

    /**
     * get SIM card country code, falling back to the network country code.
     *
     * @return 大写
     */
    public static String getSimCountryCode() {
        // Returns "" when the telephony service is missing or both ISO codes are empty; a SIM code
        // such as "us" becomes "US" and takes priority over the network code.
        TelephonyManager tm = (TelephonyManager) CCApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String simCountryIso = tm.getSimCountryIso();
        String networkCountryIso = tm.getNetworkCountryIso();
        String code;
        if (!TextUtils.isEmpty(simCountryIso)) {
            code = simCountryIso.toUpperCase();
        } else if (!TextUtils.isEmpty(networkCountryIso)) {
            code = networkCountryIso.toUpperCase();
        } else {
            code = "";
        }
        return code;
    }

    public static String getDeviceId() {
        // Android 10 及以上：取 Android ID 的 MD5，取不到时随机生成
        if (Build.VERSION.SDK_INT >= 29) {
            String deviceId = PrefsManager.getInstance().getString("DEVICE_ID");
            if (TextUtils.isEmpty(deviceId)) {
                String androidId = getAndroidId();
                if (TextUtils.isEmpty(androidId)) {
                    deviceId = generateDeviceId();
                } else {
                    deviceId = Md5Utils.md5(androidId);
                }
                PrefsManager.getInstance().putString("DEVICE_ID", deviceId);
            }
            return deviceId;
        } else {
            // readDeviceIdFile may itself rebuild HMSN.ini from the DEVICE_ID preference, so the
            // advertising-id lookup runs only when neither the file nor the preference has an id.
            String deviceId = readDeviceIdFile();
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // The advertising-id lookup can throw; any exception falls to a random UUID,
                    // which generateDeviceId keeps in preferences only, not in the file.
                    AdvertisingIdClient.Info info = AdvertisingIdClient
                            .getAdvertisingIdInfo(CCApplication.getInstance());
                    if (info == null) {
                        deviceId = generateDeviceId();
                        saveDeviceIdToFile(deviceId);
                    } else {
                        // Only a non-empty advertising id is written to HMSN.ini, and its hash
                        // becomes KEYCHAIN_ID; an empty id is replaced by a UUID kept in
                        // preferences only.
                        deviceId = info.getId();
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = generateDeviceId();
                        } else {
                            //保存Google Ad ID
                            saveDeviceIdToFile(deviceId);
                            PrefsManager.getInstance().putString("KEYCHAIN_ID", Md5Utils.md5(deviceId));
                        }
                    }

                } catch (Exception e) {
                    deviceId = generateDeviceId();
                }
            }
            return deviceId;
        }
    }

    /**
     * Looks for HMSN.ini on external storage when it is mounted and the file exists, otherwise at
     * the internal path. If no file exists, it recreates one from the DEVICE_ID preference and
     * returns that value, or null when the preference is empty. Read errors are printed and give
     * null.
     */
    private static String readDeviceIdFile() {
        File file = null;
        if (isExternalStorageMounted()) {
            file = new File(Environment.getExternalStorageDirectory(),
                    "HMSN.ini");
            if (!file.exists()) {
                file = null;
            }
        }
        boolean foundOnInternal = false;
        if (file == null) {
            file = new File(CCApplication.getInstance().getFilesDir(),
                    "HMSN.ini");
            // Set whenever the external file was not chosen, even if the internal file does not
            // exist either.
            foundOnInternal = true;
        }
        if (!file.exists()) {
            String deviceId = PrefsManager.getInstance().getString("DEVICE_ID");
            if (!TextUtils.isEmpty(deviceId)) {
                saveDeviceIdToFile(deviceId);
                return deviceId;
            }
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            Properties p = new Properties();
            p.load(is);
            String deviceId = p.getProperty("DEVICE_ID");
            // found on external storage while it is mounted: write it back
            if (!TextUtils.isEmpty(deviceId) && !foundOnInternal
                    && isExternalStorageMounted()) {
                saveDeviceIdToFile(deviceId);
            }
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cached after the first call. Otherwise it hashes whatever getDeviceId returns; on the
     * advertising-id and random paths this matches the KEYCHAIN_ID that getDeviceId has already
     * stored.
     */
    public static String getKeychainId() {
        String keychainId = PrefsManager.getInstance().getString(
                "KEYCHAIN_ID");
        if (TextUtils.isEmpty(keychainId)) {
            String deviceId = getDeviceId();
            keychainId = Md5Utils.md5(deviceId);
            PrefsManager.getInstance().putString("KEYCHAIN_ID",
                    keychainId);
        }
        return keychainId;
    }

    public static String getCountryCode() {
        // Uses the country of the app's configuration locale, not the SIM or network, and returns
        // "" if any link in the chain is null or the country is empty.
        if (CCApplication.getInstance() != null && CCApplication.getInstance().getResources() != null &&
                CCApplication.getInstance().getResources().getConfiguration() != null &&
                CCApplication.getInstance().getResources().getConfiguration().locale != null &&
                !TextUtils.isEmpty(CCApplication.getInstance().getResources().getConfiguration().locale.getCountry())) {
            return CCApplication.getInstance().getResources().getConfiguration().locale.getCountry().toUpperCase();
        }
        return "";
    }

    /**
     * The prefix check is case-sensitive. Manufacturer "Google" with model "Pixel 7" gives "Google
     * Pixel 7", and only the manufacturer part is capitalized; if the model already starts with
     * the manufacturer, the model alone is capitalized.
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Turns "-" into "_" and keeps the part before the first "_", so "zh-tw" or "zh_tw" gives
     * "zh"; a plain "en" passes through unchanged.
     */
    public static String getLanguageCode() {
        return getLocaleLanguageLower().replace("-","_").split("_")[0];
    }

    /**
     * sim卡国家获取
     */
    public static String getSimCountry() {
        // Unlike getSimCountryCode, this returns the raw ISO string with no upper-casing, no
        // network fallback and no check that the telephony service exists.
        TelephonyManager tm =
                (TelephonyManager) CCApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }


    /**
     * Uses the raw offset, so daylight saving is ignored, and integer division truncates toward
     * zero: +5:30 (19,800,000 ms) gives 5, and -3:30 gives -3.
     */
    public static int getTimezoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        int offsetMillis = tz.getRawOffset();
        return offsetMillis / (60 * 60 * 1000);
    }

    /**
     * generate random device id.
     */
    public static String generateDeviceId() {
        // Writes both DEVICE_ID and KEYCHAIN_ID, so any call replaces previously stored ids with
        // the new UUID and its hash.
        String deviceId = UUID.randomUUID().toString();
        PrefsManager.getInstance().putString("DEVICE_ID", deviceId);
        PrefsManager.getInstance().putString("KEYCHAIN_ID", Md5Utils.md5(deviceId));
        return deviceId;
    }

    /**
     * The preference is written before the file so the id survives a failed file write. The file
     * goes to external storage when mounted, otherwise to internal storage, and is overwritten
     * whole. Exceptions and Errors are printed and swallowed.
     */
    private static void saveDeviceIdToFile(String deviceId) {
        PrefsManager.getInstance().putString("DEVICE_ID",
                deviceId);

        File file = new File(isExternalStorageMounted() ? Environment
                .getExternalStorageDirectory() : CCApplication.getInstance()
                .getFilesDir(), "HMSN.ini");
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            Properties p = new Properties();
            p.setProperty("DEVICE_ID", deviceId);
            p.store(fos, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fast path: if every code point is in 0x20..0x7E, the same string is returned. At the first
     * other code point, the clean prefix is copied and each control or non-ASCII code point (a
     * surrogate pair counts as one) becomes '?', so "a\tb€" gives "a?b?". The loop always ends at
     * the break, after one rebuild.
     */
    public static String sanitizeAscii(String str) {
        int length = str.length();
        int firstBadChar = 0;
        while (firstBadChar < length) {
            int first = str.codePointAt(firstBadChar);
            if (first > 0x1f && first < 127) {
                firstBadChar += Character.charCount(first);
                continue;
            }
            Buffer foo = new Buffer();
            foo.writeUtf8(str, 0, firstBadChar);

            for (int i = firstBadChar; i < length; i += Character.charCount(str.codePointAt(i))) {
                int cp = str.codePointAt(i);

                if (cp <= 0x1f || cp >= 127) {
                    cp = '?';
                }
                foo.writeUtf8CodePoint(cp);

            }

            str = foo.readUtf8();
            break;
        }
        return str;
    }

    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(CCApplication.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取系统语言，如en
     * getLanguage是小写，getCountry是大写
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取小写的系统语言，如en
     */
    public static String getLocaleLanguageLower() {

        return getSystemLanguage().toLowerCase();
    }

    public static String getAppChannel() {
        // Returns the helper singleton's device id rather than a channel value.
        return ShumeiDeviceHelper.INSTANCE.getDeviceId();
    }

    /**
     * Reads the flag that setEnabled writes.
     */
    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * RTL布局
     */
    public static boolean isRtlLayout() {
        // Decides from the default locale's script direction, not from any view's current layout
        // direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isExternalStorageMounted() {
        // Decides which HMSN.ini location is read and written, so a change in storage state
        // between calls can move the file.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public static boolean isAvailable() {// 获取是否可用
        // Returns true unconditionally, whatever the enabled flag holds.
        return true;
    }

    public static void setEnabled(boolean enabled) {
        DeviceUtils.enabled = enabled;
    }

}
