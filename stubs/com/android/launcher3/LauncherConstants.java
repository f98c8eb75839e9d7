// Stand-in for the Play services measurement flag definitions (their obfuscated internals are not served); no server sets them here, so each keeps its default.
package com.android.launcher3;

import com.google.android.gms.internal.measurement.LazyValue;

/** The measurement flags that the suppliers and limiters read. */
public final class LauncherConstants {
    public static final LazyValue<Long> TIME_KEY = new LazyValue<>("measurement.time", 0L);
    public static final LazyValue<Long> LONG_SETTING = new LazyValue<>("measurement.setting", 0L);
    public static final LazyValue<Long> ANIMATION_DURATION = new LazyValue<>("measurement.duration", 0L);
    public static final LazyValue<Long> lazyLong = new LazyValue<>("measurement.delay", 0L);
    public static final LazyValue<Integer> maxDuration = new LazyValue<>("measurement.max_duration", 0);
    public static final LazyValue<Integer> maxCount = new LazyValue<>("measurement.max_count", 1);
    public static final Key<Long> KEY = new Key<>("measurement.value", 0L);
    public static final ConfigKey<Long> key = new ConfigKey<>("measurement.config", 0L);
    public static final Key<Boolean> DEDUPLICATE_EVENTS = new Key<>("measurement.deduplicate_events", false);
    public static final Provider<FlagValues> LAZY_VALUE = LazySingleton.INSTANCE.value;
}
