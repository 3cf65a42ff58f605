/*
 * Every event reaches AppsFlyerLib.logEvent through send, which first logs the name and values at
 * debug level and passes the application from CCApplication as the context. String parameter maps
 * are copied into an Object-valued map, and the revenue helpers build one that holds a number and
 * a currency. The two track overloads pass this tracker on to AnalyticsUtils.
 */
package app.util;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.renmeto.videochat.app.CCApplication;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends events and revenue to the attribution SDK (AppsFlyer), whose customer id SessionManager sets
 * at login.
 */
public class AnalyticsTracker2 implements StatisticUtils.Tracker2 {
    private static final Logger logger = LoggerFactory.getLogger(AnalyticsTracker2.class);

    private static final AnalyticsTracker2 INSTANCE = new AnalyticsTracker2();

    public static AnalyticsTracker2 getInstance() {
        return INSTANCE;
    }

    private void send(String event, Map<String, Object> values) {
        logger.debug("attribution event:name = {},values = {}", event, values);
        AppsFlyerLib.getInstance().logEvent(CCApplication.getInstance(), event, values);
    }

    @Override
    public void trackEvent(String event) {
        // A fresh empty map, so the SDK never receives null as the values argument here.
        send(event, new HashMap<>());
    }

    @Override
    public void trackEvent(String event, Map<String, String> params) {
        // The copy widens the values to Object for the SDK and leaves the caller's map untouched;
        // a null params throws from the HashMap constructor.
        send(event, new HashMap<>(params));
    }

    @Override
    public void track(String trace, Map<String, String> params) {
        AnalyticsUtils.track(this, trace, params);
    }

    @Override
    public void track(boolean setStatisticFlag, String trace, Map<String, String> params) {
        AnalyticsUtils.trackEventSafe(this, setStatisticFlag, trace, params);
    }

    /** Name and value pairs; a pair with a null part is left out. */
    public void trackEventWithParams(String event, String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        // Pairs are read as in AnalyticsEventLogger: ("a", "1", "b") gives {a=1}, and the trailing
        // name is dropped.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i] != null && namesAndValues[i + 1] != null) {
                params.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        trackEvent(event, params);
    }

    public void logTwoParamEvent(String event, String name1, String value1, String name2, String value2) {
        trackEventWithParams(event, name1, value1, name2, value2);
    }

    /** A paid store purchase. */
    public void trackRevenue(double amount, String currency) {
        send(AFInAppEventType.PURCHASE, revenue(amount, currency));
    }

    /** A paid subscription. */
    public void trackAdRevenue(double amount, String currency) {
        // The values are the same as in trackRevenue, sent under the subscribe event type.
        send(AFInAppEventType.SUBSCRIBE, revenue(amount, currency));
    }

    private static Map<String, Object> revenue(double amount, String currency) {
        Map<String, Object> values = new HashMap<>();
        // The amount goes in as a boxed Double under the SDK's own revenue and currency keys, e.g.
        // 4.99 with "USD".
        values.put(AFInAppEventParameterName.REVENUE, amount);
        values.put(AFInAppEventParameterName.CURRENCY, currency);
        return values;
    }
}
