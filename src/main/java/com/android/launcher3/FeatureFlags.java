/*
 * Declares two boolean queries, isEnabled and isSet, with no default behaviour.
 */
package com.android.launcher3;

public interface FeatureFlags {
    boolean isEnabled();

    boolean isSet();
}
