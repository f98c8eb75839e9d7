// Stand-in for the obfuscated Play services status that IResultCallback receives (the served play-services-basement 17.0.0 has other names).
package com.google.android.gms.common.internal;

/** The status of a call. */
public class zQrBENs7H0zgEbqsm {
}
