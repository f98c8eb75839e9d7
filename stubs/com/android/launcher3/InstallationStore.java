// Stand-in for Firebase's persisted installation (Firebase, not in this build).
package com.android.launcher3;

/**
 * The installation entry of this app, kept in memory; it starts without an id.
 */
public final class InstallationStore {

    /**
     * NOT_GENERATED: no id yet. UNREGISTERED: an id that the server does not know yet.
     */
    public enum Status {
        NOT_GENERATED,
        UNREGISTERED
    }

    /**
     * Kept in memory only, unlike Firebase's file-backed store, so each process starts without an
     * id.
     */
    private InstallationEntry entry = new InstallationEntryImpl(null, Status.NOT_GENERATED);

    public synchronized InstallationEntry read() {
        return entry;
    }

    public synchronized void write(InstallationEntry entry) {
        this.entry = entry;
    }
}
