// Stand-in for androidx.core's LocationListenerCompat (core 1.7+, whose resources don't link against
// API 29; the build keeps core 1.6.0): a LocationListener whose callbacks other than
// onLocationChanged do nothing unless overridden.
package androidx.core.location;

import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.NonNull;

public interface LocationListenerCompat extends LocationListener {
    @Override
    default void onStatusChanged(@NonNull String provider, int status, Bundle extras) {
    }

    @Override
    default void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    default void onProviderDisabled(@NonNull String provider) {
    }
}
