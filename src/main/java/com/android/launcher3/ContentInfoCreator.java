/*
 * Rebuilds a ContentInfo from a safe-parcel encoding by reading tagged fields up to the object's
 * end, keeping the defaults for any field that is absent.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

public final class ContentInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop below.
        int header = SafeParcelReader.validateObjectHeader(parcel);
        IconInfo iconInfo = ContentInfo.DEFAULT_ICON;
        List tags = ContentInfo.DEFAULT_TAGS;
        String str = null;
        while (parcel.dataPosition() < header) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field id: 1 is the icon, 2 the tag
            // list and 3 the string; a repeated id overwrites the earlier value.
            int i = 65535 & readInt;
            if (i == 1) {
                iconInfo = SafeParcelReader.createParcelable(parcel, readInt, IconInfo.CREATOR);
            } else if (i == 2) {
                tags = SafeParcelReader.createTypedList(parcel, readInt, TagInfo.CREATOR);
            } else if (i != 3) {
                // Unknown ids are skipped by their encoded length, so the next field is still read
                // from the right position.
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Throws if reading did not stop exactly at the declared end.
        SafeParcelReader.ensureAtEnd(parcel, header);
        return new ContentInfo(iconInfo, tags, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContentInfo[size];
    }
}
