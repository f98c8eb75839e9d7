// Stand-in for a Play services measurement flag holder (its obfuscated internals are not served).
package com.android.launcher3;

/** Holds the measurement flag values. */
public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();

    public FlagValues getConfig() {
        return LazySingleton.INSTANCE.value.get();
    }
}
