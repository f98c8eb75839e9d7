// Stand-in for Firebase's persisted installation entry (Firebase, not in this build).
package com.android.launcher3;

/**
 * The stored state of this installation.
 */
public abstract class InstallationEntry {

    /**
     * True while no id has been generated.
     */
    public abstract boolean isNotGenerated();

    /**
     * A builder that starts with this entry's values.
     */
    public abstract InstallationEntryImpl.Builder toBuilder();
}
