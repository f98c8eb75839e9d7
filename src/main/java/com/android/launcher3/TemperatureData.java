/*
 * A Gson model holding one temperature read from the JSON key "temp", compared by value.
 */
package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

public final class TemperatureData {
    /**
     * Only Gson sets this field, so it stays 0.0 when "temp" is missing from the JSON.
     */
    @SerializedName("temp")
    private double temp;

    public final double getTemp() {
        return this.temp;
    }

    @Override
    public String toString() {
        return new StringBuilder("Main(temp=")
                .append(this.temp)
                .append(')')
                .toString();
    }

    @Override
    public int hashCode() {
        // Folds the 64 bits of the double into 32, as Double.hashCode does. 0.0 hashes to 0, while
        // -0.0 hashes to Integer.MIN_VALUE.
        long doubleToLongBits = Double.doubleToLongBits(this.temp);
        return (int) (doubleToLongBits ^ doubleToLongBits >>> 32);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TemperatureData)) {
            return false;
        }
        TemperatureData other = (TemperatureData) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // the bit-based hash.
        if (Double.compare(this.temp, other.temp) != 0) {
            return false;
        }
        return true;
    }
}
