/*
 * Every method here ends in trackEventWithMap, which hands the event name and a parameter map to
 * AnalyticsManager.traceEvent. The log-prefixed methods and the one-to-four-parameter variants
 * only forward to a track method. The parameter variants build a fresh map through params, while
 * trackEventWithMapAndParam writes its pair into the map the caller passes. No state is kept apart
 * from the single shared instance.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events to the RangersAppLog analytics (through AnalyticsManager). A parameter whose name
 * or value is null is left out.
 */
public class AnalyticsEventLogger {

    private static final AnalyticsEventLogger INSTANCE = new AnalyticsEventLogger();

    public static AnalyticsEventLogger getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event) {
        // The event goes out with a null map, not an empty one, so AnalyticsManager decides how an
        // event without parameters is sent.
        AnalyticsManager.getInstance().traceEvent(event, null);
    }

    public void trackEventWithMap(String event, Map<String, String> params) {
        AnalyticsManager.getInstance().traceEvent(event, params);
    }

    public void trackEventOnly(String event, Map<String, String> params) {
        trackEventWithMap(event, params);
    }

    /** Adds one more parameter to the caller's map and sends it. */
    public void trackEventWithMapAndParam(String event, Map<String, String> params, String name, String value) {
        // Only a pair with both parts set is added; otherwise the map is sent as given. When both
        // are set, params must be a non-null map that accepts put, and an existing entry of that
        // name is overwritten.
        if (name != null && value != null) {
            params.put(name, value);
        }
        trackEventWithMap(event, params);
    }

    public void trackEventWithParam(String event, String name, String value) {
        trackEventWithMap(event, params(name, value));
    }

    public void trackEventWithTwoParams(String event, String name1, String value1, String name2, String value2) {
        trackEventWithMap(event, params(name1, value1, name2, value2));
    }

    public void trackEventWithThreeParams(String event, String name1, String value1, String name2, String value2,
                                          String name3, String value3) {
        trackEventWithMap(event, params(name1, value1, name2, value2, name3, value3));
    }

    public void trackEventWithFourParams(String event, String name1, String value1, String name2, String value2,
                                         String name3, String value3, String name4, String value4) {
        trackEventWithMap(event, params(name1, value1, name2, value2, name3, value3, name4, value4));
    }

    public void logEvent(String event) {
        trackEvent(event);
    }

    public void logEvent(String event, Map<String, String> params) {
        trackEventWithMap(event, params);
    }

    public void logEvent(String event, String name1, String value1, String name2, String value2) {
        trackEventWithTwoParams(event, name1, value1, name2, value2);
    }

    public void logMapEvent(String event, Map<String, String> params) {
        trackEventWithMap(event, params);
    }

    public void logMapEventWithParam(String event, Map<String, String> params, String name, String value) {
        trackEventWithMapAndParam(event, params, name, value);
    }

    public void logSingleParamEvent(String event, String name, String value) {
        trackEventWithParam(event, name, value);
    }

    public void logTwoParamEvent(String event, String name1, String value1, String name2, String value2) {
        trackEventWithTwoParams(event, name1, value1, name2, value2);
    }

    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read as name, value pairs, and the i + 1 bound drops a trailing name that
        // has no value. For example ("a", "1", "b", null, "c") gives {a=1}. A repeated name keeps
        // the later value.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i] != null && namesAndValues[i + 1] != null) {
                map.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return map;
    }
}
