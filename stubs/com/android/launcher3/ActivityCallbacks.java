// Stand-in for the no-op activity callbacks that ActivityLifecycleWrapper.kt hands the other calls to (their library is not served).
package com.android.launcher3;

import java.lang.reflect.InvocationHandler;

/** Callbacks that do nothing. */
public final class ActivityCallbacks {
    /** Answers every call with nothing. */
    public static final InvocationHandler Handler = (proxy, method, args) -> null;
}
