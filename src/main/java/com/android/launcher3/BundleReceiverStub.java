/*
 * Binder stub that answers transaction code 1 by reading a Bundle from the parcel, handing it to
 * onResult, and writing a no-exception reply.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BinderBase implements BundleReceiver {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false and touches neither parcel.
        if (code != 1) {
            return false;
        }
        ((BundleResultWaiter) this).onResult(ParcelHelper.readParcelable(data,
                Bundle.CREATOR));
        reply.writeNoException();
        return true;
    }
}
