/*
 * Supplier singleton whose get returns the currentValue of whatever LauncherHolder.instance holds,
 * read fresh on every call.
 */
package com.android.launcher3;

public final class DefaultSupplier implements Supplier {
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    @Override
    public final Object get() {
        TypedKey<Long> key = ConfigKeys.longKey;
        return LauncherHolder.instance.get().currentValue();
    }
}
