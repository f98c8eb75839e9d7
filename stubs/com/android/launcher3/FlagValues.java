// Stand-in for the Play services measurement flag values (their obfuscated internals are not served); with no server, each flag gives its definition's default.
package com.android.launcher3;

import com.google.android.gms.internal.measurement.LazyValue;

/** The current values of the measurement flags. */
public class FlagValues {
    private static long of(LazyValue<Long> flag) {
        return flag.get(null);
    }

    public long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public long value() {
        return of(LauncherConstants.LONG_SETTING);
    }

    public long currentValue() {
        return ConfigKeys.longKey.defaultValue;
    }

    public long getDuration() {
        return of(LauncherConstants.ANIMATION_DURATION);
    }

    public long getLongValue() {
        return of(LauncherConstants.lazyLong);
    }

    public long getDelay() {
        return of(LauncherConstants.lazyLong);
    }

    public long userId() {
        return ConfigKeys.USER_ID.defaultValue;
    }

    public long getValue() {
        return ConfigKeys.timeout.defaultValue;
    }

    public long getIdValue() {
        return TypedKeys.LONG_KEY.defaultValue;
    }

    public long get() {
        return LauncherConstants.key.defaultValue;
    }

    public long asLong() {
        return LauncherConstants.KEY.defaultValue;
    }
}
