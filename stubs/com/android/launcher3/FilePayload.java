// Stand-in for the Crashlytics report model's file entry (Firebase, not in this build).
package com.android.launcher3;

public final class FilePayload {
    public final String filename;
    public final byte[] contents;

    public FilePayload(String filename, byte[] contents, Object unused) {
        this.filename = filename;
        this.contents = contents;
    }
}
