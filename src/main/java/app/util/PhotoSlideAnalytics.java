/*
 * Logs a PHOTO_SLIDE event with the uid as a string and the source to both AnalyticsTracker and
 * AnalyticsEventLogger.
 */
package app.util;

public class PhotoSlideAnalytics {

  public static void logPhotoSlide(long uid, String from) {
    AnalyticsTracker.getInstance()
        .logEventWithTwoParams("PHOTO_SLIDE", "pcg_uid", String.valueOf(uid), "from",
            from);
    AnalyticsEventLogger.getInstance()
        .trackEventWithTwoParams("PHOTO_SLIDE", "pcg_uid", String.valueOf(uid), "from",
            from);
  }
}
