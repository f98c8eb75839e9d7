// Stand-in for a Play services measurement flag holder (its obfuscated internals are not served).
package com.android.launcher3;

/** Holds the measurement flag values. */
public final class TestModule {
    public static final TestModule fontLoader = new TestModule();
    public final Provider<FlagValues> fontCache = LazySingleton.INSTANCE.value;
}
