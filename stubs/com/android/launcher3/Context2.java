// Stand-in for the obfuscated controller that ScrubStateAction acts on (its library is not served).
package com.android.launcher3;

/** The controller whose state is set. */
public class Context2 {
}
