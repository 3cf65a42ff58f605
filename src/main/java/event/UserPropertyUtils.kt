package event

import app.util.AnalyticsTracker

/**
 * Analytics user properties set from the free-match flow.
 */
object UserPropertyUtils {
    /** Marks the user as having started a free match. */
    fun onFreeMatchStart() {
        AnalyticsTracker.getInstance().setUserProperty("Renmeto_free_match", "start")
    }
}
