// Stand-in for Firebase's library version components (Firebase components are not in this build).
package com.android.launcher3;

public final class ComponentVersion {

    /** Reads a version or platform detail from the app's context. */
    public interface Extractor {
        String getInstallerInfo(Object context);
    }
}
