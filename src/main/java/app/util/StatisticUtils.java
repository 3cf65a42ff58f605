/*
 * Fluent builder that collects string parameters under a trace name and dispatches them to
 * trackers. create starts a builder, and putParam and putAllParams fill one HashMap that every
 * dispatch passes by reference. report sends to AnalyticsTracker, then DefaultTracker, then the
 * tracker from AnalyticsTracker2.getInstance() with flag false. Both Tracker2 implementations
 * shown route their track calls into AnalyticsUtils.trackEventSafe, which picks the plain or the
 * parameterised trackEvent.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StatisticUtils {
    private static final Logger logger = LoggerFactory.getLogger("StatisticUtils");
    /**
     * One map is shared by all dispatches of this builder, so a tracker that changes it changes it
     * for the later dispatches too.
     */
    private Map<String, String> params = new HashMap<>();
    private String traceName;

    private StatisticUtils(String traceName) {
        this.traceName = traceName;
    }

    private void dispatch(Tracker2 tracker2) {
        // A null tracker is skipped silently.
        if (tracker2 == null) {
            return;
        }
        tracker2.track(traceName, params);
    }

    private void dispatchWithFlag(boolean setStatisticFlag, Tracker2 tracker2) {
        if (tracker2 == null) {
            return;
        }
        tracker2.track(setStatisticFlag, traceName, params);
    }

    public static StatisticUtils create(String trace) {
        return new StatisticUtils(trace);
    }

    public StatisticUtils logTrace() {
        logger.debug("trace:{},params ={}", this.traceName, this.params);
        return this;
    }

    public StatisticUtils putParam(String k, String v) {
        // A later put with the same key overwrites the earlier value; putAllParams ignores a null
        // map.
        this.params.put(k, v);
        return this;
    }

    public StatisticUtils putAllParams(Map<String, String> fields) {
        if (null != fields) {
            this.params.putAll(fields);
        }
        return this;
    }

    public void report() {
        // Sends to three targets in turn, whereas reportAll covers only the first two.
        this.reportToAnalytics()
                .reportToDefault()
                .self()
                .submit();
    }

    public StatisticUtils self() {
        return this;
    }

    public StatisticUtils submit() {
        submitWithFlag(false);
        return this;
    }

    /**
     * The flag is passed unchanged to the tracker's flagged track overload.
     */
    public StatisticUtils submitWithFlag(boolean setStatisticFlag) {
        dispatchWithFlag(setStatisticFlag, AnalyticsTracker2.getInstance());
        return this;
    }

    public StatisticUtils reportAll() {
        return reportToAnalytics().reportToDefault();
    }

    public StatisticUtils reportToDefault() {
        dispatch(DefaultTracker.INSTANCE);
        return this;
    }

    public StatisticUtils reportToAnalytics() {
        dispatch(AnalyticsTracker.getInstance());
        return this;
    }


    /**
     * Forwards events to AnalyticsEventLogger. Both track overloads go through trackEventSafe, like
     * AnalyticsTracker.
     */
    private static enum DefaultTracker implements Tracker2 {
        INSTANCE;

        private DefaultTracker() {
        }

        @Override
        public void trackEvent(String event) {
            AnalyticsEventLogger.getInstance().trackEvent(event);
        }

        @Override
        public void trackEvent(String event, Map<String, String> params) {
            AnalyticsEventLogger.getInstance().trackEventWithMap(event, params);
        }

        @Override
        public void track(String trace, Map params) {
            AnalyticsUtils.track(this, trace, params);
        }

        @Override
        public void track(boolean setStatisticFlag, String trace, Map params) {
            AnalyticsUtils.trackEventSafe(this, setStatisticFlag, trace, params);
        }
    }


    /**
     * dispatch calls the track overloads, and the implementations shown turn them into one of the
     * two trackEvent calls.
     */
    public interface Tracker2 {
        void trackEvent(String event);

        void trackEvent(String event, Map<String, String> params);

        void track(String trace, Map<String, String> params);

        void track(boolean setStatisticFlag, String trace, Map<String, String> params);
    }
}
