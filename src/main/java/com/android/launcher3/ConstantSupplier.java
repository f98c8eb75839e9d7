/*
 * Singleton Provider of ConstantValue that forwards each get to a delegate built by Providers.wrap
 * around a ValueSource wrapped in uJBBdcPYXYcKsgYNMdVcJ.
 */
package com.android.launcher3;

public final class ConstantSupplier implements Provider<ConstantValue> {

    public static final ConstantSupplier INSTANCE = new ConstantSupplier();

    public final Provider<ConstantValue> delegate = Providers.wrap(
            new com.google.android.gms.internal.measurement.uJBBdcPYXYcKsgYNMdVcJ<>(new ValueSource())
    );

    @Override
    public final ConstantValue get() {
        return delegate.get();
    }
}
