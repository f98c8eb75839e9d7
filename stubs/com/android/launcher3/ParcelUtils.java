// Stand-in for the obfuscated Play services parcel helper that GoogleLocationManagerProxy reads with (not served under this name).
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads values written with a presence flag (MARKER, 1, marks a present value). */
public final class ParcelUtils {
    public static final int MARKER = 1;

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
