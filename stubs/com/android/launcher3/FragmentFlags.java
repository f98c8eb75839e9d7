// Stand-in for the flag that ActivityLifecycleWrapper.kt reads (its library is not served).
package com.android.launcher3;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Whether views are warmed up when fragment views are destroyed: when the system property fragment.view_warmup is "true". */
public final class FragmentFlags {
    public static final Lazy<Boolean> viewDestroyed = LazyKt.lazy(() -> Boolean.getBoolean("fragment.view_warmup"));
}
