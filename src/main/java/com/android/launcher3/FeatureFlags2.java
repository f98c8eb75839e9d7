package com.android.launcher3;

public class FeatureFlags2 {

    /**
     * Single-key flag set.
     */
    public static Progress.Flag baseFlag = Progress.Flag.of("a");

    /**
     * Flag set built from four keys in one call.
     */
    public static Progress.Flag extendedFlags = Progress.Flag.of(
            "fc", "sc", "sw", "t"
    );
}
