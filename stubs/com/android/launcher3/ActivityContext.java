// Stand-in for a Play services measurement flag holder (its obfuscated internals are not served).
package com.android.launcher3;

/** Holds the measurement flag values. */
public final class ActivityContext {
    public static final Provider<FlagValues> INSTANCE = LazySingleton.INSTANCE.value;
}
