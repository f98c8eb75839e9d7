/*
 * Immutable coordinate pair that Gson serializes under the names lat and lon, with value equality,
 * bit-based hashing and a Coordinate text form.
 */
package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

public final class LatLon {

    @SerializedName("lat")
    private final double lat;

    @SerializedName("lon")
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
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching the bit
        // patterns hashCode uses.
        if (Double.compare(this.lat, latLon.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lon, latLon.lon) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(this.lat);
        long b = Double.doubleToLongBits(this.lon);
        // Folds each double's 64 bits into an int by xoring its two halves, as Double.hashCode
        // does, then combines lat times 31 plus lon.
        return (((int) (a ^ (a >>> 32))) * 31) + ((int) (b ^ (b >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Coordinate(lat=");
        builder.append(this.lat);
        builder.append(", lon=");
        builder.append(this.lon);
        builder.append(')');
        return builder.toString();
    }
}
