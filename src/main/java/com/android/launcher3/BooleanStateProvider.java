/*
 * Reports two boolean states of something: whether it is enabled and whether it is available.
 */
package com.android.launcher3;

public interface BooleanStateProvider {

    boolean isEnabled();

    boolean isAvailable();
}
