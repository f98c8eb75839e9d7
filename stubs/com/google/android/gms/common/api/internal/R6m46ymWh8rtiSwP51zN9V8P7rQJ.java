// Stand-in for the obfuscated Play services listener registration (the served play-services-base 17.0.0 has other names).
package com.google.android.gms.common.api.internal;

/** A registration of a listener with an API. */
public class R6m46ymWh8rtiSwP51zN9V8P7rQJ {
}
