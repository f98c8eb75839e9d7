/*
 * Immutable holder for one LocationRequest, set once in the constructor so the request can travel
 * with a registration.
 */
package com.android.launcher3;

import com.google.android.gms.location.LocationRequest;

/**
 * The location request that a location listener is registered with, as the registration carries
 * it to the location service.
 */
public final class LocationRequestWrapper {
    public final LocationRequest request;

    public LocationRequestWrapper(LocationRequest request) {
        this.request = request;
    }
}
