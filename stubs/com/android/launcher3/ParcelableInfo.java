// Stand-in for the Play services location update request parcel (its obfuscated internals are not served): the fields that PendingRequestCreator reads, written in the same numbers.
package com.android.launcher3;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A request for location updates. */
public final class ParcelableInfo extends AbstractSafeParcelable {
    public static final PendingRequestCreator CREATOR = new PendingRequestCreator();

    public final int requestType;
    public final ConnectionInfo info;
    public final IBinder callbackReceiver;
    public final PendingIntent pendingIntent;
    public final IBinder onResult;
    public final IBinder onError;

    public ParcelableInfo(int requestType, ConnectionInfo info, IBinder callbackReceiver, PendingIntent pendingIntent,
            IBinder onResult, IBinder onError) {
        this.requestType = requestType;
        this.info = info;
        this.callbackReceiver = callbackReceiver;
        this.pendingIntent = pendingIntent;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, requestType);
        SafeParcelWriter.writeParcelable(parcel, 2, info, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, callbackReceiver, false);
        SafeParcelWriter.writeParcelable(parcel, 4, pendingIntent, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 5, onResult, false);
        SafeParcelWriter.writeIBinder(parcel, 6, onError, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
