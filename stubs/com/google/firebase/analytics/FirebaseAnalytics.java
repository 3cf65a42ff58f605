// Stand-in for Firebase Analytics (firebase-analytics is not served here): there is no analytics server,
// so events, user properties and the user id are only logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FirebaseAnalytics {
    private static final Logger LOG = LoggerFactory.getLogger(FirebaseAnalytics.class);
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        LOG.debug("event {} {}", name, params);
    }

    public void setUserProperty(String name, String value) {
        LOG.debug("user property {}={}", name, value);
    }

    public void setUserId(String id) {
        LOG.debug("user id {}", id);
    }
}
