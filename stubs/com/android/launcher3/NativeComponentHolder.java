// Stand-in for the Crashlytics holder of the native component (Firebase, not in this build).
package com.android.launcher3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the native component once it has become available; null until then.
 */
public final class NativeComponentHolder {

    public final AtomicReference<NativeComponent> nativeComponent = new AtomicReference<>(null);
}
