// Stand-in for the obfuscated builder base that ValueLookup.Builder extends (its library is not served).
package com.android.launcher3;

/** Marks a builder. */
public interface BuilderBase {
}
