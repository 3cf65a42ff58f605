package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp and sp to pixels, rounded to whole pixels unless the name says float, and the system bar
 * heights. Without a context the display metrics of the system are used.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int dpToPx(float dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dip(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int a(int dp) {
        return dpToPx(dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int c(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
