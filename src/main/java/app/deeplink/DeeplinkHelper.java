package app.deeplink;

import app.util.PrefsManager;

/** The launch deep link that is still waiting to be handled. */
public class DeeplinkHelper {
    public static final DeeplinkHelper INSTANCE = new DeeplinkHelper();

    /** The whole launch deep link as the splash screen stored it, or empty when there is none. */
    public String getPendingDeeplink() {
        return PrefsManager.getInstance().getString("LAUNCH_DEEP_LINK", "");
    }
}
