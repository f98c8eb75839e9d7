/*
 * Singleton supplier that on each call returns the value of the object currently held in
 * LauncherHolder.holder.
 */
package com.android.launcher3;

public final class TimeoutSupplier implements Supplier {

    public static final TimeoutSupplier INSTANCE = new TimeoutSupplier();

    @Override
    public final Object get() {
        TypedKey<Long> typedKey = ConfigKeys.timeout;
        return LauncherHolder.holder.get().getValue();
    }
}
