// Stand-in for Crashlytics' report model under the obfuscated name that FilesPayload extends (its internals are not served under this name).
package com.android.launcher3;

/** A crash report's parts. */
public abstract class Charsets {

    /** The files a report carries, for an organisation. */
    public abstract static class Payload {
        public abstract ImmutableList<Entry> getFiles();

        public abstract String getOrgId();
    }
}
