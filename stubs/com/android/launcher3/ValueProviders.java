// Stand-in for a Play services measurement flag holder (its obfuscated internals are not served).
package com.android.launcher3;

/** Holds the measurement flag values. */
public final class ValueProviders {
    public static final ValueProviders provider = new ValueProviders();

    public FlagValues current() {
        return LazySingleton.INSTANCE.value.get();
    }
}
