/*
 * Supplier that returns the current value of SettingsProvider's shared supplier, reading it again
 * on every get through the single INSTANCE.
 */
package com.android.launcher3;

import com.google.android.gms.internal.measurement.LazyValue;

public final class SingletonSupplier implements Supplier {

    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    @Override
    public final Object get() {
        LazyValue<Long> lazyValue = LauncherConstants.LONG_SETTING;
        return SettingsProvider.INSTANCE
                .supplier.get()
                .value();
    }
}
