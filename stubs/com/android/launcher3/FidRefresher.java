// Stand-in for Firebase Installations (Firebase, not in this build).
package com.android.launcher3;

import com.google.firebase.FirebaseApp;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Gives this installation its id (FID) and keeps the last entry read or written.
 */
public final class FidRefresher {

    /**
     * Held while the stored entry is read and written, so one process generates at most one id.
     */
    public static final Object LOCK = new Object();

    public final FirebaseApp firebaseApp;
    public final InstallationStore store;
    public final Executor backgroundExecutor;
    public InstallationEntry cachedEntry;

    public FidRefresher(FirebaseApp firebaseApp, InstallationStore store, Executor backgroundExecutor) {
        this.firebaseApp = firebaseApp;
        this.store = store;
        this.backgroundExecutor = backgroundExecutor;
    }

    /**
     * A new random id; the entry it replaces has none.
     */
    public String createFid(InstallationEntry entry) {
        // The entry is ignored and a UUID string comes back; Firebase Installations generates a
        // 22-character base64 id.
        return UUID.randomUUID().toString();
    }

    public synchronized void updateCache(InstallationEntry entry) {
        cachedEntry = entry;
    }
}
