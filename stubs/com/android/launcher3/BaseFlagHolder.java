// Stand-in for the obfuscated flag holder base that DefaultFlags extends (its library is not served).
package com.android.launcher3;

/** Holds flags. */
public abstract class BaseFlagHolder {
}
