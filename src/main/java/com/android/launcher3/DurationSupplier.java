/*
 * Singleton Supplier whose get returns the duration from the config currently held by
 * ConfigHolder, read again on each call.
 */
package com.android.launcher3;

import com.google.android.gms.internal.measurement.LazyValue;

public final class DurationSupplier implements Supplier {
    public static final DurationSupplier INSTANCE = new DurationSupplier();

    @Override
    public final Object get() {
        LazyValue<Long> lazyValue = LauncherConstants.ANIMATION_DURATION;
        return ConfigHolder.instance.getConfig().getDuration();
    }
}
