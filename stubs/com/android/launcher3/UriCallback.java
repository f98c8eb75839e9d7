// Stand-in for Firebase's platform detail extractor (Firebase components are not in this build).
package com.android.launcher3;

/** Reads the kind of device from the app's context. */
public interface UriCallback {
    String getDeviceType(Object context);
}
