/*
 * Stand-in for a renamed copy of Play services' GoogleApiManager (its internals differ between
 * versions). Play services do not run here, so the calls posted to its handler are not carried out.
 */
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public final class PS8NfccZ321eCjIl3PRov32oO393N {

    /** Counts the client instances; the current value goes with each posted call. */
    public final AtomicInteger nfEdadFCyQZ = new AtomicInteger(1);
    /** The handler that calls for the Play services connection are posted to. */
    public final Handler O8TKW28IpEyLWl8i7nhE2sdkV20Ou = new Handler(Looper.getMainLooper());

    /**
     * Play services would track source for the call with this method key; nothing is tracked here.
     */
    public void aO5XRKKhjZepn(Object source, int methodKey, Object client) {
    }

    /** Told when an API client's connection fails, with the failure. */
    public interface WlAkX5A4956Ho6Ryy6xck {
        void aO5XRKKhjZepn(com.android.launcher3.SizeInfo result);
    }
}
