// Stand-in for the Firebase Installations registration step (the Firebase back end is not reachable here).
package com.android.launcher3;

/**
 * Runs after an installation id is ready. With Firebase it would register the id with the server,
 * again if forceRefresh is set; there is no server here, so the id stays unregistered.
 */
public final class FlaggedRunnable implements Runnable {

    public final FidRefresher refresher;
    public final boolean forceRefresh;

    public FlaggedRunnable(FidRefresher refresher, boolean forceRefresh) {
        this.refresher = refresher;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
    }
}
