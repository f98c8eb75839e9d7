// Stand-in for a Firebase component's deferred handler holder (Firebase components are not in this build).
package com.android.launcher3;

public final class ProviderHolder {

    /** No deferred value is handled here. */
    public static final DeferredValue.Handler<Object> customTypeface = null;
}
