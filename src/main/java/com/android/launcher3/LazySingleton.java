/*
 * Process-wide Provider whose get returns the FlagValues from a Providers.memoize wrapper around a
 * single DefaultFlagValues created when INSTANCE is built.
 */
package com.android.launcher3;

public final class LazySingleton implements Provider {
    public final Provider<FlagValues> value;
    public static final LazySingleton INSTANCE = new LazySingleton();

    public LazySingleton() {
        this.value = Providers.memoize(new com.google.android.gms.internal.measurement.InstanceSupplier<>(new DefaultFlagValues()));
    }

    @Override
    public final Object get() {
        return (FlagValues) this.value.get();
    }
}
