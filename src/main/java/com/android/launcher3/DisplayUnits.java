package com.android.launcher3;

public class DisplayUnits {

    /**
     * A single shared constant, built when the class initializes.
     */
    public static final Progress.Unit
            UNITS = Progress.Unit.of("nm", "mm", "hd");

}
