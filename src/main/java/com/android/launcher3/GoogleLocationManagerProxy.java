/*
 * Talks to a remote location service over a binder. Each call builds a request parcel, writes its
 * arguments and makes a transaction with a fixed code. The getters read a `Location` from the
 * reply parcel and recycle it. The void methods send their parcel without reading a reply here.
 */
package com.android.launcher3;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.location.LocationRequest;

public final class GoogleLocationManagerProxy extends InAppBillingProxy implements LocationManagerInterface {

    public GoogleLocationManagerProxy(final IBinder base) {
        super(base, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
    }

    @Override
    public final Location getLastLocation(final String provider) {
        final Parcel parcel = this.newRequestParcel();
        parcel.writeString(provider);
        // The reply is recycled after the `Location` is read, so the returned object must not
        // depend on the parcel.
        final Parcel reply = this.transactForResultAlt(80, parcel);
        final Location location = ParcelUtils.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    @Override
    public final void requestLocationUpdates(final LocationRequest locationRequest) {
        final Parcel parcel = this.newRequestParcel();
        int marker = ParcelUtils.MARKER;
        // Writes the non-null flag 1 ahead of the flattened parcelable, as binder parcelable
        // arguments expect.
        parcel.writeInt(1);
        locationRequest.writeToParcel(parcel, 0);
        this.transactVoid(75, parcel);
    }

    @Override
    public final void setInfo(final ParcelableInfo info) {
        final Parcel parcel = this.newRequestParcel();
        int marker = ParcelUtils.MARKER;
        parcel.writeInt(1);
        info.writeToParcel(parcel, 0);
        this.transactVoid(59, parcel);
    }

    @Override
    public final void setMockMode(final boolean enabled) {
        final Parcel parcel = this.newRequestParcel();
        int marker = ParcelUtils.MARKER;
        // A boolean goes as an int: 1 for true, 0 for false.
        parcel.writeInt(enabled ? 1 : 0);
        this.transactVoid(12, parcel);
    }

    @Override
    public final Location getLastKnownLocation() {
        // This request carries no arguments beyond what `newRequestParcel` writes.
        final Parcel locationRequest = this.newRequestParcel();
        final Parcel transactForResultAlt = this.transactForResultAlt(7, locationRequest);
        final Location location = ParcelUtils.readParcelable(transactForResultAlt, Location.CREATOR);
        transactForResultAlt.recycle();
        return location;
    }

}
