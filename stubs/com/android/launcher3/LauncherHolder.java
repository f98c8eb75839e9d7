// Stand-in for the Play services measurement flag holders (their obfuscated internals are not served): each gives the one set of flag values.
package com.android.launcher3;

/** Holders of the measurement flag values. */
public final class LauncherHolder {
    public static final Provider<FlagValues> INSTANCE = LazySingleton.INSTANCE.value;
    public static final Provider<FlagValues> component = INSTANCE;
    public static final Provider<FlagValues> holder = INSTANCE;
    public static final Provider<FlagValues> instance = INSTANCE;
}
