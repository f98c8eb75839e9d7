// Stand-in for Play services measurement flag definitions (their obfuscated internals are not served).
package com.android.launcher3;

/** More measurement flags. */
public final class ConfigKeys {
    public static final TypedKey<Long> longKey = new TypedKey<>("measurement.current", 0L);
    public static final TypedKey<Long> timeout = new TypedKey<>("measurement.timeout", 0L);
    public static final ConfigKey<Long> USER_ID = new ConfigKey<>("measurement.user_id", 0L);
}
