/*
 * Binder client wrapper for a remote interface. It keeps the IBinder and a descriptor, with the
 * in-app billing descriptor and stub type 4 by default. A caller builds a request with one of the
 * token-writing parcel factories and hands it to a transact helper. That helper sends it, rethrows
 * any remote-side exception via readException, and always recycles the request. The result
 * variants return the reply, which the caller then owns and must recycle. stubType is stored, but
 * every branch that reads it does the same thing.
 */
package com.android.launcher3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InAppBillingProxy implements IInterface {
    public final int stubType;
    public final IBinder remote;
    public final String descriptor;

    public InAppBillingProxy(IBinder iBinder) {
        this.stubType = 4;
        this.remote = iBinder;
        this.descriptor = "com.android.vending.billing.IInAppBillingService";
    }

    public InAppBillingProxy(IBinder iBinder, String descriptor, int stubType) {
        this.stubType = stubType;
        switch (stubType) {
            case 1:
                this.remote = iBinder;
                this.descriptor = descriptor;
                return;
            case 2:
                this.remote = iBinder;
                this.descriptor = descriptor;
                return;
            case 3:
                this.remote = iBinder;
                this.descriptor = descriptor;
                return;
            default:
                this.remote = iBinder;
                this.descriptor = descriptor;
        }
    }

    /**
     * Both the reply and the request are recycled in finally, so the caller must not touch the
     * data parcel after this call.
     */
    public void transactVoid(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Behaves exactly like transactVoid.
     */
    public void transactVoidChecked(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * The reply is returned unrecycled for the caller to read and recycle. It is recycled here
     * only when a RuntimeException, including one raised by readException, leaves the method.
     */
    public Parcel transactForResult(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Same as transactForResult, except that RemoteException is declared and propagated rather
     * than rethrown unchecked.
     */
    public Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    public IBinder asBinder() {
        switch (stubType) {
            case 0:
                return remote;
            case 1:
                return remote;
            case 2:
                return remote;
            case 3:
                return remote;
            default:
                return remote;
        }
    }

    /**
     * The interface token has to come first so the remote stub's descriptor check accepts the
     * call. Pass the parcel to a transact helper, which recycles it.
     */
    public Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Same as newRequestParcel.
     */
    public Parcel newParcelWithToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Every stub type produces the same token-prefixed parcel.
     */
    public Parcel obtainStubParcel() {
        switch (stubType) {
            case 2:
            default:
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
        }
    }

    /**
     * Same as transactForResult.
     */
    public Parcel transactForResultAlt(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Same as transactForResult.
     */
    public Parcel transactForResultChecked(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
