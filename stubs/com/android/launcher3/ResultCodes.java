// Stand-in for Play Billing's response codes under the name the decompiled DeferredAction uses (the billing library's internal class is obfuscated).
package com.android.launcher3;

/** Billing response codes. */
public final class ResultCodes {
    /** The billing service did not answer in time (BillingResponseCode.SERVICE_TIMEOUT). */
    public static final int TIMEOUT = -3;
}
