// Stand-in for the obfuscated Play services measurement service core (Play services measurement is not served).
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the components made and those initialised. */
public class lww2T83ulblGMBOZSsJOXNAoX {
    public int xI2gF6zaGE4JTIx5WWCncGbSYLFUh;
    public final AtomicInteger oxmwu3MRr0Vsk = new AtomicInteger();
}
