package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = ParcelUtils.readHeader(parcel);
        int i = 0;
        SizeInfo sizeInfo = null;
        PaddingInfo paddingInfo2 = null;
        while (parcel.dataPosition() < header) {
            int readInt = parcel.readInt();
            int i2 = 65535 & readInt;
            if (i2 == 1) {
                i = ParcelUtils.readInt(parcel, readInt);
            } else if (i2 == 2) {
                sizeInfo = ParcelUtils.readParcelable(parcel, readInt, SizeInfo.CREATOR);
            } else if (i2 != 3) {
                ParcelUtils.skipUnknownField(parcel, readInt);
            } else {
                paddingInfo2 = ParcelUtils.readParcelable(parcel, readInt, PaddingInfo.CREATOR);
            }
        }
        ParcelUtils.finishHeader(parcel, header);
        return new GroupInfo(i, sizeInfo, paddingInfo2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GroupInfo[size];
    }
}
