/*
 * Single-method contract for anything that reports whether a flag is on.
 */
package com.android.launcher3;

public interface FlagSource {
    boolean isEnabled();
}
