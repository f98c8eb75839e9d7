// Stand-in for the obfuscated holder base that DefaultHolder extends (its library is not served).
package com.android.launcher3;

/** A shared holder with no state of its own. */
public class HolderBase {
}
