/*
 * Reads display values from the application context: density in dpi and the default display's
 * width and height in pixels. Nothing is cached, so every call queries the resources or window
 * manager again.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renmeto.videochat.app.CCApplication;

public class DisplayUtils {
    public static int getDensityDpi() {
            return CCApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
        }

    /**
     * Fills a new DisplayMetrics from the default display on each call.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) CCApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
            WindowManager wm = (WindowManager) CCApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            return metrics.widthPixels;
        }

    public static void setFullScreen(Activity activity, boolean isFullscreen) {
    }

}
