/*
 * Provides one Glide cache key per package name, built from the app's version code, so image cache
 * entries keyed with it change when the version changes. getSignature first looks in a concurrent
 * map and otherwise builds a key through createSignature.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppVersionSignature {
    private static final String TAG = "AppVersionSignature";
    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        PackageInfo packageInfo = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
        }
        return packageInfo;
    }

    @NonNull
    private static String getVersionString(@Nullable PackageInfo packageInfo) {
        // When package info cannot be read, a random UUID is used instead, so the key matches no
        // key from an earlier run.
        return null != packageInfo ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key signature = signatureCache.get(packageName);
        if(signature == null) {
            signature = createSignature(context);
            // If another thread stored a key between the get and this call, that stored key is
            // returned and the new one dropped, so all callers share one key.
            Key toReturn = signatureCache.putIfAbsent(packageName, signature);
            if(toReturn != null) {
                signature = toReturn;
            }
        }
        return signature;
    }

    @NonNull
    private static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionString = getVersionString(packageInfo);

        return new ObjectKey(versionString);
    }
}
