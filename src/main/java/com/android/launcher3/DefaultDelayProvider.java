/*
 * Shared stateless Supplier whose get asks LauncherHolder's current instance for its delay on
 * every call and returns that value as an Object.
 */
package com.android.launcher3;

import com.google.android.gms.internal.measurement.LazyValue;

public final class DefaultDelayProvider implements Supplier {
    public static final DefaultDelayProvider INSTANCE = new DefaultDelayProvider();

    @Override
    public final Object get() {
        LazyValue<Long> lazyValue = LauncherConstants.lazyLong;
        return LauncherHolder.INSTANCE.get().getDelay();
    }
}
