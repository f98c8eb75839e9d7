/*
 * Rebuilds a ParcelItem from a SafeParcelable-style parcel. The object header gives the end
 * position. Each pass of the loop then reads one field header, picks a reader by the field id and
 * stores the value in a local. After the loop the parcel must sit exactly at the end, and the
 * locals, with defaults kept for absent fields, go to the ParcelItem constructor.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's fields end;
        // it throws if the header is not an object header.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // Absent fields keep these starting values: null for most strings, the Boolean and the
        // list; 0 for the longs and the int; false for most booleans.
        long j = 0;
        long j2 = 0;
        String str5 = null;
        long j3 = 0;
        long j4 = 0;
        long j6 = 0;
        String str6 = null;
        String str7 = "";
        boolean z = false;
        int i2 = 0;
        // Fields 9 and 16 default to true when they are missing.
        boolean z2 = true;
        boolean z3 = true;
        String str8 = null;
        boolean z4 = false;
        String str9 = null;
        Boolean bool = null;
        ArrayList<String> arrayList = null;
        // Field 11 defaults to -2147483648 when it is missing.
        long j5 = -2147483648L;
        while (parcel.dataPosition() < end) {
            // The high half of the header gives the field size, or marks that an int with the size
            // follows, and each reader uses it to consume exactly one field. A repeated id
            // overwrites the earlier value.
            int i3 = parcel.readInt();
            // The low 16 bits of the field header hold the field id.
            switch (65535 & i3) {
                case 2:
                    str = SafeParcelReader.createString(parcel, i3);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, i3);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, i3);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, i3);
                    break;
                case 6:
                    j = SafeParcelReader.readLong(parcel, i3);
                    break;
                case 7:
                    j2 = SafeParcelReader.readLong(parcel, i3);
                    break;
                case 8:
                    str5 = SafeParcelReader.createString(parcel, i3);
                    break;
                case 9:
                    z2 = SafeParcelReader.readBoolean(parcel, i3);
                    break;
                case 10:
                    z = SafeParcelReader.readBoolean(parcel, i3);
                    break;
                case 11:
                    j5 = SafeParcelReader.readLong(parcel, i3);
                    break;
                case 12:
                    str6 = SafeParcelReader.createString(parcel, i3);
                    break;
                case 13:
                    j3 = SafeParcelReader.readLong(parcel, i3);
                    break;
                case 14:
                    j4 = SafeParcelReader.readLong(parcel, i3);
                    break;
                case 15:
                    i2 = SafeParcelReader.readInt(parcel, i3);
                    break;
                case 16:
                    z3 = SafeParcelReader.readBoolean(parcel, i3);
                    break;
                case 18:
                    z4 = SafeParcelReader.readBoolean(parcel, i3);
                    break;
                case 19:
                    str8 = SafeParcelReader.createString(parcel, i3);
                    break;
                case 21:
                    // A zero size stands for a null Boolean; otherwise the field must hold 4
                    // bytes: one int, where any nonzero value means true.
                    bool = SafeParcelReader.readBooleanObject(parcel, i3);
                    break;
                case 22:
                    j6 = SafeParcelReader.readLong(parcel, i3);
                    // continue acts like break here, since the switch is the last statement in the
                    // loop body.
                    continue;
                case 23:
                    arrayList = SafeParcelReader.createStringList(parcel, i3);
                    break;
                case 24:
                    str9 = SafeParcelReader.createString(parcel, i3);
                    break;
                case 25:
                    str7 = SafeParcelReader.createString(parcel, i3);
                    break;
                default:
                    // Ids with no case, including 17 and 20, are passed over by their size.
                    SafeParcelReader.skipUnknownField(parcel, i3);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the end position, as when a field's size
        // overran it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow ascending field ids from 2 to 25.
        return new ParcelItem(str, str2, str3, str4, j, j2, str5, z2, z, j5, str6, j3, j4, i2, z3, z4, str8, bool, j6, arrayList, str9, str7);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelItem[i];
    }
}
