// Stand-in for Firebase Crashlytics (firebase-crashlytics is not served here): reports go to the log.
package com.google.firebase.crashlytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FirebaseCrashlytics {
    private static final Logger LOG = LoggerFactory.getLogger(FirebaseCrashlytics.class);
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        LOG.warn("non-fatal exception recorded", throwable);
    }

    public void log(String message) {
        LOG.info(message);
    }

    /**
     * The id is only logged and is not attached to later reports, as Crashlytics would attach it.
     */
    public void setUserId(String identifier) {
        LOG.debug("user id {}", identifier);
    }
}
