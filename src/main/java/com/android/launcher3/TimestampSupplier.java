/*
 * Each call to get reads the current value from the flag registry, through one shared instance.
 */
package com.android.launcher3;

public final class TimestampSupplier implements ValueSupplier {
    public static final TimestampSupplier INSTANCE = new TimestampSupplier();

    @Override
    public final Object get() {
        final ConfigFlag<Long> longFlag = LauncherConstants.LONG_FLAG;

        return FlagRegistry.INSTANCE.get().getValue();
    }
}
