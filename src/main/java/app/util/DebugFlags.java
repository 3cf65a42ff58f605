package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config4.BooleanConstants;

/** Whether this is a debug build, and the network state debug and offline checks read. */
public final class DebugFlags {

    public static final boolean DEBUG_MODE = BooleanConstants.DEFAULT_VALUE;

    private DebugFlags() {
    }

    public static boolean isEnabled() {
        return DEBUG_MODE;
    }

    /** The ConnectivityManager type of the connected network, or -1 when there is none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }
}
