// Stand-in for a Play services measurement flag holder (its obfuscated internals are not served).
package com.android.launcher3;

/** Holds the measurement flag values. */
public final class SettingsProvider {
    public static final SettingsProvider INSTANCE = new SettingsProvider();
    public final Provider<FlagValues> supplier = LazySingleton.INSTANCE.value;
}
