/*
 * Holds shared, mutable static values: counts, a timeout, a threshold and two pixel sizes computed
 * once at class load.
 */
package app.config2;

import app.util.DimenUtils;
import app.util.DisplayUtils;

public class NetworkConfig {
    public static int retryCount = 3;
    public static int successCode = 200;
    public static int spacing = DimenUtils.dpToPx(8.0f);
    public static int timeoutSeconds = 30;
    public static int threshold = 300;
    public static int scaledSize = (int) (DisplayUtils.getScreenHeight() * 1.8f);
}
