/*
 * A singleton supplier that returns Settings.instance.get().value() anew on each get call.
 */
package com.android.launcher3;

public final class ValueSupplier implements Supplier {
    public static final ValueSupplier INSTANCE = new ValueSupplier();

    @Override
    public final Object get() {
        Key<Long> key = LauncherConstants.KEY;
        return Settings.instance.get().value();
    }
}
