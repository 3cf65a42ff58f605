/*
 * Chooses a network monitor by permission. When ACCESS_NETWORK_STATE is granted to the context, it
 * returns a ConnectivityMonitor wired to the listener; otherwise it returns a
 * NoopConnectivityMonitor, which never receives that listener. The choice is logged under the
 * ConnectivityMonitor tag only when debug logging is enabled for that tag.
 */
package network.monitor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

    @Override
    @NonNull
    public NetworkMonitor build(
        @NonNull Context context, @NonNull NetworkMonitor.ConnectivityListener listener) {

        int res = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_NETWORK_STATE);
        boolean hasPermission = res == PackageManager.PERMISSION_GRANTED;
        if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
            Log.d(
                "ConnectivityMonitor",
                hasPermission
                    ? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor"
                    : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor");
        }
        // Either branch yields a monitor, so callers never receive null.
        return hasPermission
            ? new ConnectivityMonitor(context, listener)
            : new NoopConnectivityMonitor();
    }
}
