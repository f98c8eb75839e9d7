/*
 * Tests whether a given integer flag is set.
 */
package com.android.launcher3;

public interface FlagChecker {

    boolean isSet(int flag);

}
