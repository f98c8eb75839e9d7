/*
 * Binder stub for a remote overlay callback. Incoming transactions are unpacked and turned into
 * Messages on the handler of OverlayClient.OverlayCallback, so the work runs on that handler's
 * thread rather than the binder thread. Code 1 carries a float and posts what=2, and code 2
 * carries an int and posts what=4. The casts require the Stub to be an
 * OverlayClient.OverlayCallback.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILauncherOverlayCallback extends IInterface {

    public static abstract class Stub extends Binder implements ILauncherOverlayCallback {
        
        public Stub() {
            // Registers this object as the local implementation for the descriptor, so callers in
            // the same process get it back from queryLocalInterface.
            attachInterface(this, "com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
        }

        @Override  
        public IBinder asBinder() {
            return this;
        }

        @Override  
        public boolean onTransact(int action, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            if (action != 1) {
                if (action == 2) {
                    // Rejects the call unless the parcel was written for this same interface
                    // descriptor.
                    parcel.enforceInterface("com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
              int readInt = parcel.readInt();
              OverlayClient.OverlayCallback callback = (OverlayClient.OverlayCallback) this;

              // The int travels as arg1, and arg2 is fixed at 0.
              Message obtain = Message.obtain(callback.handler,  4, readInt, 0) ;

              obtain.sendToTarget();
              return true;
                }
                // This one code is answered by writing the descriptor into the reply parcel; any
                // other unknown code goes to Binder's default handling.
                if (action != 1598968902) {
                    return super.onTransact(action, parcel, parcel2, flags);
                }
                parcel2.writeString("com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
                return true;
            }

            parcel.enforceInterface("com.google.android.libraries.launcherclient.ILauncherOverlayCallback");
             float readFloat = parcel.readFloat();
            OverlayClient.OverlayCallback callback2 = (OverlayClient.OverlayCallback) this;
            // Drops any still-queued what=2 message first, so only the newest float is delivered
            // and stale values don't pile up.
            callback2.handler.removeMessages(2);
            Message.obtain(callback2.handler,  2, Float.valueOf(readFloat)).sendToTarget();
            return true;
        }
    }
}
