package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

public final class LatLon {

    /**
     * These JSON names fix the serialized field names regardless of the getters.
     */
    @JsonName("lat")
    private final double lat;

    @JsonName("lon")
    private final double lon;

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLon() {
        return this.lon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLon)) {
            return false;
        }
        LatLon latLon = (LatLon) other;
        if (!Intrinsics.areEqual(this.lat, latLon.lat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lon, latLon.lon)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(this.lat);
        long b = Double.doubleToLongBits(this.lon);
        // Folds each double's 64-bit pattern to 32 bits and combines them as 31 * lat + lon.
        // Because doubleToLongBits is used, 0.0 and -0.0 hash differently.
        return (((int) (a ^ (a >>> 32))) * 31) + ((int) (b ^ (b >>> 32)));
    }

    @Override
    public String toString() {
        // The printed label is "Coordinate", not the class name.
        StringBuilder builder = StringBuilderUtils.newBuilder("Coordinate(lat=");
        builder.append(this.lat);
        builder.append(", lon=");
        builder.append(this.lon);
        builder.append(')');
        return builder.toString();
    }
}
