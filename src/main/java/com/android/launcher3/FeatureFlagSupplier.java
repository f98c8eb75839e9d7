/*
 * Provides BooleanFlags to callers through one shared instance. Its delegate is built once, from a
 * new Supplier wrapped in another object and then adapted by Providers.of, and get forwards each
 * request to that delegate.
 */
package com.android.launcher3;

public final class FeatureFlagSupplier implements Provider<BooleanFlags> {
    public static final FeatureFlagSupplier INSTANCE = new FeatureFlagSupplier();

    public final Provider<BooleanFlags> delegate;

    public FeatureFlagSupplier() {
        Supplier supplier = new Supplier();
        com.google.android.gms.internal.measurement.uJBBdcPYXYcKsgYNMdVcJ flags = new com.google.android.gms.internal.measurement.uJBBdcPYXYcKsgYNMdVcJ<>(supplier);
        this.delegate = Providers.of(flags);
    }

    @Override
    public BooleanFlags get() {
        return delegate.get();
    }

    /**
     * Reads the value through the shared instance, then returns true.
     */
    public static boolean isEnabled() {
        INSTANCE.get().getValue();
        return true;
    }
}
