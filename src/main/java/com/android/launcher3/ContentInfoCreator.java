package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ContentInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = ParcelUtils.readHeader(parcel);
        IconInfo iconInfo = ContentInfo.DEFAULT_ICON;
        List tags = ContentInfo.DEFAULT_TAGS;
        String str = null;
        while (parcel.dataPosition() < header) {
            int readInt = parcel.readInt();
            int i = 65535 & readInt;
            if (i == 1) {
                iconInfo = ParcelUtils.readParcelable(parcel, readInt, IconInfo.CREATOR);
            } else if (i == 2) {
                tags = ParcelUtils.readTypedList(parcel, readInt, TagInfo.CREATOR);
            } else if (i != 3) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                str = ParcelUtils.readString(parcel, readInt);
            }
        }
        ParcelUtils.finishHeader(parcel, header);
        return new ContentInfo(iconInfo, tags, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContentInfo[size];
    }
}
