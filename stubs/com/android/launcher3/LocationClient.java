// Stand-in for the Play services location client that SmartspaceView names (Play services do not run here): the
// device's last location comes from Android's LocationManager.
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LocationClient extends FusedLocationProviderClient {
    private final Context context;

    public LocationClient(Context context) {
        super(context);
        this.context = context;
    }

    /** The newest last known location of the enabled providers, or null when none has one. */
    @SuppressLint("MissingPermission")
    @Override
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        // Unlike Play services, the lookup runs on the calling thread, and the task is already
        // complete when returned.
        return Tasks.forResult(last);
    }
}
