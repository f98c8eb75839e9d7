/*
 * Rebuilds a ParcelableInfo from a SafeParcelable-format Parcel. After validating the object
 * header, it reads tagged fields until the object's end position. Each known field id from 1 to 6
 * is assigned to a constructor argument, and other ids are skipped. It then checks that reading
 * stopped exactly at that end position.
 */
package com.android.launcher3;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable.Creator for ParcelableInfo.
 */
public final class PendingRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of the object, not its length, so the loop
        // below compares it with dataPosition.
        int size = SafeParcelReader.validateObjectHeader(parcel);

        // These defaults apply when a field is absent: request type 1 and null for every other
        // argument.
        int requestType = 1;
        ConnectionInfo info = null;
        IBinder callbackReceiver = null;
        PendingIntent pendingIntent = null;
        IBinder onResult = null;
        IBinder onError = null;

        while (parcel.dataPosition()<size) {
            int subSize = parcel.readInt();
            // The low 16 bits of each header hold the field id. The full header is passed on so
            // the reader can take the field length from it.
            switch(0xFFFF&subSize) {
                case 1:
                    requestType = SafeParcelReader.readInt(parcel, subSize);
                    break;
                case 2:
                    info = SafeParcelReader.createParcelable(parcel, subSize, ConnectionInfo.CREATOR);
                    break;
                case 3:
                    callbackReceiver = SafeParcelReader.readIBinder(parcel, subSize);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, subSize, PendingIntent.CREATOR);
                    break;
                case 5:
                    onResult = SafeParcelReader.readIBinder(parcel, subSize);
                    break;
                case 6:
                    onError = SafeParcelReader.readIBinder(parcel, subSize);
                    break;
                default:
                    // Skipping unknown ids by their encoded length keeps the reader in step with
                    // parcels that carry extra fields.
                    SafeParcelReader.skipUnknownField(parcel, subSize);
                    break;
            }
        }

        // Throws if the fields did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new ParcelableInfo(requestType,info, callbackReceiver, pendingIntent, onResult, onError);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableInfo[size];
    }
}
