/*
 * Shared stateless Supplier whose get fetches ActivityContext's current instance on every call and
 * returns its getLongValue result as an Object.
 */
package com.android.launcher3;

import com.google.android.gms.internal.measurement.LazyValue;

public final class DefaultLongSupplier implements Supplier {
    public static final DefaultLongSupplier INSTANCE = new DefaultLongSupplier();

    @Override
    public final Object get() {
        LazyValue<Long> lazyValue = LauncherConstants.lazyLong;
        return ActivityContext.INSTANCE.get().getLongValue();
    }
}
