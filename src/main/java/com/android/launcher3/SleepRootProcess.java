/*
 * Defines a one-method Binder interface for asking another process to sleep, using AIDL's usual
 * pair. Stub receives transactions and calls its own sleep(), while Proxy marshals the call to a
 * remote IBinder. Both sides must use the same descriptor string and transaction code, since the
 * stub rejects parcels whose token differs.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SleepRootProcess extends IInterface {
    void sleep();

    abstract class Stub extends Binder implements SleepRootProcess {
        /** Read by the proxy when a transaction is not handled by the remote side. */
        public static final int NO_DEFAULT_IMPL = 0;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements SleepRootProcess {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sleep() {
                try {
                    // The first parcel carries the request, and the second receives the reply.
                    Parcel parcel = Parcel.obtain();
                    Parcel obtain = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("projekt.launcher.gestures.sleep.ISleepRootProcess");
                        // Flag 0 makes the call synchronous, so this blocks until the remote
                        // sleep() returns.
                        if (!remote.transact(TRANSACTION_sleep, parcel, obtain, 0)) {
                            int noDefaultImpl = Stub.NO_DEFAULT_IMPL;
                        }
                        // Rethrows any exception that the remote side wrote into the reply.
                        obtain.readException();
                    } finally {
                        obtain.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable thrown) {
                    // rethrow itself throws the original Throwable unchanged, so a RemoteException
                    // escapes unwrapped even though sleep() declares none.
                    throw rethrow(thrown);
                }
            }

            /** Rethrows a checked exception such as RemoteException without declaring it. */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        static final int TRANSACTION_sleep = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under the descriptor so that same-process lookups can use it
            // directly.
            this.attachInterface(this, "projekt.launcher.gestures.sleep.ISleepRootProcess");
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Interface queries are answered with the descriptor, and unknown codes fall through
            // to Binder's default handling.
            if (i != IBinder.INTERFACE_TRANSACTION) {
                switch (i) {
                    case TRANSACTION_sleep /*1*/:
                        parcel.enforceInterface("projekt.launcher.gestures.sleep.ISleepRootProcess");
                        sleep();
                        parcel2.writeNoException();
                        return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString("projekt.launcher.gestures.sleep.ISleepRootProcess");
            return true;
        }

    }
}
