// Stand-in for the Play services location service interface that GoogleLocationManagerProxy implements (its obfuscated internals are not served).
package com.android.launcher3;

import android.location.Location;
import com.google.android.gms.location.LocationRequest;

/** The calls of the location service. */
public interface LocationManagerInterface {
    Location getLastLocation(String provider);

    void requestLocationUpdates(LocationRequest locationRequest);

    void setInfo(ParcelableInfo info);

    void setMockMode(boolean enabled);

    Location getLastKnownLocation();
}
