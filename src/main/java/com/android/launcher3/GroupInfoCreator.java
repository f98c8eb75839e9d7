/*
 * Rebuilds a GroupInfo from a safe-parcel encoding by reading tagged fields up to the object's
 * end: field 1 is an int, 2 a SizeInfo and 3 a PaddingInfo. Absent fields stay 0 or null.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GroupInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        SizeInfo sizeInfo = null;
        PaddingInfo paddingInfo2 = null;
        while (parcel.dataPosition() < header) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header, and the full header is passed on so
            // the reader knows the field's size.
            int i2 = 65535 & readInt;
            if (i2 == 1) {
                // If an id repeats, the later value wins.
                i = SafeParcelReader.readInt(parcel, readInt);
            } else if (i2 == 2) {
                sizeInfo = SafeParcelReader.createParcelable(parcel, readInt, SizeInfo.CREATOR);
            } else if (i2 != 3) {
                // Unrecognised ids are skipped, which keeps the loop aligned with the next field.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                paddingInfo2 = SafeParcelReader.createParcelable(parcel, readInt, PaddingInfo.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, header);
        return new GroupInfo(i, sizeInfo, paddingInfo2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GroupInfo[size];
    }
}
