// Stand-in for the obfuscated Play services parcel helper that BundleReceiverStub reads with (not served under this name).
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads values written with a presence flag. */
public final class ParcelHelper {
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
