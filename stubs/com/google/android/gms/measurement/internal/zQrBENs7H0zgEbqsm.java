// Stand-in for the obfuscated Play services measurement component base (Play services measurement is not served).
package com.google.android.gms.measurement.internal;

/** A component of the measurement service core. */
public abstract class zQrBENs7H0zgEbqsm {
    public final lww2T83ulblGMBOZSsJOXNAoX OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE;
    public final int kind;

    public zQrBENs7H0zgEbqsm(lww2T83ulblGMBOZSsJOXNAoX core, int kind) {
        this.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE = core;
        this.kind = kind;
    }
}
