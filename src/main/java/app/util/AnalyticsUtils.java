/*
 * Static helpers that send a Tracker2 call to one of its trackEvent overloads, skipping empty
 * event names and catching exceptions.
 */
package app.util;

import android.text.TextUtils;

import java.util.Map;

public final class AnalyticsUtils {

    public static void trackEventSafe(StatisticUtils.Tracker2 tracker, boolean setStatisticFlag, String event, Map<String, String> params) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        try {
            // E.g. flag false with {"k":"v"} sends the params, while flag true with the same map
            // sends the bare event.
            if (setStatisticFlag || params == null || params.size() == 0) {
                tracker.trackEvent(event);
            } else {
                tracker.trackEvent(event, params);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Always passes false, so params are sent whenever the map is non-empty.
     */
    public static void track(StatisticUtils.Tracker2 tracker, String trace, Map<String, String> params) {
        tracker.track(false, trace, params);
    }
}
