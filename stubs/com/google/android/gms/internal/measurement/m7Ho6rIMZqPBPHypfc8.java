// Stand-in for the obfuscated Play services measurement flag counter (not served under this name).
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the changes of the flags that cached values depend on. */
public final class m7Ho6rIMZqPBPHypfc8 {
    public static final AtomicInteger lM9gdBsqm9lnn68zKaUkFC2vRPNyt = new AtomicInteger();
}
