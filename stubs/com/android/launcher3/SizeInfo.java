// Stand-in for a Play services parcelable that the decompiled creators read as SizeInfo (its obfuscated internals are not served).
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A size kind, written as field 1. */
public final class SizeInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SizeInfo> CREATOR = new Parcelable.Creator<SizeInfo>() {
        @Override
        public SizeInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int kind = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((header & 0xffff) == 1) {
                    kind = SafeParcelReader.readInt(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SizeInfo(kind);
        }

        @Override
        public SizeInfo[] newArray(int size) {
            return new SizeInfo[size];
        }
    };

    public final int kind;

    public SizeInfo(int kind) {
        this.kind = kind;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, kind);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
