package app.util;

import android.app.Activity;

/** Activity helpers for screen changes. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Clears the window's own exit transition, so the animation the caller passes to
     * overridePendingTransition right after the start is the one that plays.
     */
    public static void prepareTransition(Activity activity) {
        activity.getWindow().setExitTransition(null);
    }
}
