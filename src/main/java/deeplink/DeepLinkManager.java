package deeplink;

import app.util.PrefsManager;

/** The deep link the app was launched with, as the splash screen stored it. */
public class DeepLinkManager {
    public static final DeepLinkManager instance = new DeepLinkManager();

    /** The "source" parameter of the launch deep link, or empty when the app was not opened by one. */
    public String getSource() {
        return PrefsManager.getInstance().getString("DEEP_LINK_SOURCE", "");
    }
}
