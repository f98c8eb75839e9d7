/*
 * Binder interface whose methods each take a RemoteObject and a name, returning either an int or
 * another RemoteObject; every call declares RemoteException, which callers must handle when the
 * binder call fails.
 */
package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteShellService extends IInterface {
    int getVersion() throws RemoteException;

    int checkPermission(RemoteObject remoteObject, String name, boolean flag) throws RemoteException;

    RemoteObject executeCommand(RemoteObject remoteObject, String name, boolean flag, long value) throws RemoteException;

    RemoteObject getService(RemoteObject remoteObject, String name, int index) throws RemoteException;

    RemoteObject getServiceBinder(RemoteObject remoteObject, String name, int index) throws RemoteException;

    int checkAccess(RemoteObject remoteObject, String name, boolean flag) throws RemoteException;

    /**
     * Unlike the others, this call takes a second RemoteObject.
     */
    RemoteObject attachShell(RemoteObject remoteObject, String name, int index, RemoteObject extraObject) throws RemoteException;
}
