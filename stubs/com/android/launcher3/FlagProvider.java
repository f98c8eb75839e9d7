// Stand-in for the obfuscated flag provider that DefaultFlags implements (its library is not served).
package com.android.launcher3;

/** Provides flags. */
public interface FlagProvider {
}
