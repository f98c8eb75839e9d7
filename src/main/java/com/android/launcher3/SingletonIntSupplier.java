/*
 * Stateless shared supplier that returns LAZY_VALUE's id, cast to int and boxed, on every get
 * call.
 */
package com.android.launcher3;

public final class SingletonIntSupplier implements Supplier {

    public static final SingletonIntSupplier INSTANCE = new SingletonIntSupplier();

    @Override
    public final Object get() {
        // Reading this field initializes its class.
        TypedKey<Long> longKey = TypedKeys.LONG_KEY;
        return (int) LauncherConstants.LAZY_VALUE.get().getIdValue();
    }
}
