package com.android.launcher3;

import android.os.RemoteException;

/**
 * The remote side of the -1 page overlay that an outside app (the Google app) serves, as the
 * launcher calls it over binder.
 */
public interface IRemoteOverlay {
    /** Scrolls the overlay to the page; page 1 opens the -1 page. */
    void goToPage(int page) throws RemoteException;

    /** Tells the overlay whether the launcher shows (601) or not (0). */
    void setActivityState(int state) throws RemoteException;
}
