// Stand-in for Firebase's persisted installation entry (Firebase, not in this build).
package com.android.launcher3;

/**
 * An installation entry: the id (null until generated) and its registration status.
 */
public final class InstallationEntryImpl extends InstallationEntry {

    public final String fid;
    public final InstallationStore.Status status;

    public InstallationEntryImpl(String fid, InstallationStore.Status status) {
        this.fid = fid;
        this.status = status;
    }

    @Override
    public boolean isNotGenerated() {
        return status == InstallationStore.Status.NOT_GENERATED;
    }

    @Override
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.fid = fid;
        builder.status = status;
        return builder;
    }

    /**
     * Builds a changed copy of an entry.
     */
    public static final class Builder {

        public String fid;
        private InstallationStore.Status status;

        public Builder setStatus(InstallationStore.Status status) {
            this.status = status;
            return this;
        }

        public InstallationEntry build() {
            return new InstallationEntryImpl(fid, status);
        }
    }
}
