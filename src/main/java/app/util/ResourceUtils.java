/*
 * Looks up strings, colors, drawables and flag icons from the application's resources, with format
 * helpers that replace a coin tag in the text with the coin drawable. String lookups return null
 * for ids of zero or below. The formatting helpers catch errors and report them to Crashlytics
 * instead of throwing. The layout direction is read once and then cached.
 */
package app.util;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.lite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ResourceUtils {
    /**
     * Set once by isRtl and reused for every later call.
     */
    private static Configuration configuration;
    /**
     * Formats the string, then swaps the coin tag for the coin drawable at size by size. On any
     * error, such as a format mismatch or a null string from an id of zero or below, the error is
     * reported and an empty string is returned.
     */
    public static CharSequence getFormattedTextWithCoin(@StringRes final int resId, final int size, final Object... formatter) {
        try {
            String raw = String.format(getStringById(resId), formatter);
            final String coinTag = "[coinpic]";
            return raw.contains(coinTag) ? SpanUtils.replaceWithDrawable(raw, coinTag, R.drawable.icon_coin_40, size, size) : raw;
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    public static void setFormattedTextWithCoin(@StringRes final int resId, final TextView textView, final Object... formatter) {
        try {
            String raw = String.format(getStringById(resId), formatter);
            // The coin image takes the view's text size in pixels, truncated to int, so it scales
            // with the text.
            int size = (int)textView.getTextSize();
            final String coinTag = "[coinpic]";
            if (raw.contains(coinTag)) {
                CharSequence coinSequence = SpanUtils.replaceWithDrawable(raw, coinTag, R.drawable.icon_coin_40, size, size);
                textView.setText(coinSequence);
            } else {
                textView.setText(raw);
            }
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Builds the drawable name flag_ plus the lower-cased code, so "US" becomes flag_us. Returns 0
     * for empty input, and getIdentifier also returns 0 when no such drawable exists. Locale.ROOT
     * makes the lower-casing independent of the device language.
     */
    public static int getFlagResId(String countryCode) {
        if(TextUtils.isEmpty(countryCode)){
            return 0;
        }
        String countryFileName = "flag_" + countryCode.toLowerCase(Locale.ROOT);
        return CCApplication.getInstance().getResources().getIdentifier(countryFileName, "drawable", CCApplication.getInstance().getPackageName());
    }

    /**
     * If formatting fails, the unformatted string is returned. The report call is wrapped too, so
     * a Crashlytics failure cannot escape.
     */
    public static String getFormattedString(@StringRes final int resId, final Object... formatter) {
        try {
            return String.format(getStringById(resId), formatter);
        } catch (final Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e2){}

        }
        return getStringById(resId);
    }

    public static boolean isRtl(){
        if(configuration==null) {
            synchronized (ResourceUtils.class) {
                if(configuration==null) {
                    configuration = CCApplication.getInstance().getResources().getConfiguration();
                }
            }
        }
        return configuration.getLayoutDirection()== View.LAYOUT_DIRECTION_RTL;
    }

    public static int getColorValue(int resId){
        return ContextCompat.getColor(CCApplication.getInstance(),resId);
    }

    public static int getIntColor(int resId) {
        return getColorValue(resId);
    }

    /**
     * An id of 0 means no drawable and returns null without a lookup.
     */
    @Nullable
    public static Drawable getDrawableById(@DrawableRes int resId) {
        if(resId == 0) {
            return  null;
        }

        return ContextCompat.getDrawable(CCApplication.getInstance(), resId);
    }

    /**
     * Get string by string resource id
     * @param resId --resource id of string
     * @return --real string
     */
    public static String getStringById(@StringRes int resId) {
        // Ids of zero or below return null rather than calling getString.
        if (resId > 0){
            return CCApplication.getInstance().getString(resId);
        }
        return null;
    }

    public static String getString(@StringRes int resId) {
        return getStringById(resId);
    }

    public static String formatString(@StringRes final int resId, final Object... formatter) {
        return getFormattedString(resId, formatter);
    }
}
