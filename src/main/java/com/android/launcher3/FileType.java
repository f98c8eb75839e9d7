/*
 * Two file kinds, each holding its extension with the leading dot.
 */
package com.android.launcher3;

public enum FileType {
    JSON(".json"), ZIP(".zip");
    public final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    /**
     * Returning the extension means that "backup" + FileType.JSON gives "backup.json".
     */
    @Override
    public String toString() {
        return extension;
    }
}
