package analytics;

import android.text.TextUtils;

/**
 * Names for where an outgoing call came from, as the call events report them. The screen that
 * opens the call passes its own source name; the open intent (scene) is the fallback.
 */
public final class SourceMapper {

    private SourceMapper() {
    }

    /** The opener's source name, or "chat" when it gave none. */
    public static String getEntrySource(int scene, String profileSource) {
        return TextUtils.isEmpty(profileSource) ? "chat" : profileSource;
    }

    /** Sent with each charge request: the scene number as text, e.g. 17 gives "17". */
    public static String getSourceParam(int scene) {
        return String.valueOf(scene);
    }

    /** The waterfall position the profile was opened from; empty when unknown. */
    public static String getProfileFrom(String profileFrom) {
        return profileFrom == null ? "" : profileFrom;
    }
}
