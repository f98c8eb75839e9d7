/*
 * Binder interface exposing an identifier and an opt-in setter; both calls can throw
 * RemoteException.
 */
package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

public interface OptInService extends IInterface {
	public abstract String getIdentifier() throws RemoteException;
	public abstract boolean setOptedIn(boolean value) throws RemoteException;
}
