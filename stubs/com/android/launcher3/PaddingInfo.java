// Stand-in for a Play services parcelable that the decompiled creators read as PaddingInfo (its obfuscated internals are not served).
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** The padding of a group; its own fields are read past. */
public final class PaddingInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PaddingInfo> CREATOR = new Parcelable.Creator<PaddingInfo>() {
        @Override
        public PaddingInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PaddingInfo();
        }

        @Override
        public PaddingInfo[] newArray(int size) {
            return new PaddingInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
