/*
 * Glide key that combines the app version signature with the current night-mode bits of uiMode, so
 * light and dark renderings of the same image are cached apart. create reads both values from the
 * context at call time; an existing key does not follow later configuration changes.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

/**
 * 作用是当夜间模式发生切换的时候，image的缓存会重新开始缓存，而不是继续读缓存
 */
public final class NightModeKey implements Key {

    private final int nightMode;
    private final Key signature;

    private NightModeKey(int nightMode, Key signature) {
        this.nightMode = nightMode;
        this.signature = signature;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key signature = AppVersionSignature.getSignature(context);
        // Keeps only the night-mode bits, so other uiMode bits such as the UI type do not affect
        // the key.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new NightModeKey(nightMode, signature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        signature.updateDiskCacheKey(messageDigest);
        // The night mode is added as 4 big-endian bytes after the signature's bytes; equals and
        // hashCode use the same two parts, so memory and disk cache identity agree.
        ByteBuffer buffer = ByteBuffer.allocate(4).putInt(nightMode);
        messageDigest.update(buffer.array());
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof NightModeKey) {
            NightModeKey nightModeKey = (NightModeKey) o;
            return nightMode == nightModeKey.nightMode && signature.equals(nightModeKey.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(signature, nightMode);
    }
}
