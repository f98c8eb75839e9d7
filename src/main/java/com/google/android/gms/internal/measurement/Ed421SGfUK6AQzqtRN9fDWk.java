/*
 * Holds an int constant set to 0 and a method returning the libcore.io.Memory class, which the
 * static block also refers to at class load.
 */
package com.google.android.gms.internal.measurement;

import libcore.io.Memory;

public final class Ed421SGfUK6AQzqtRN9fDWk {
    public static final int OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE;

    static {
        OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE = 0;
        Class<Memory> memoryClass = Memory.class;
    }

    public static Class<?> OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE() {
        return Memory.class;
    }
}
