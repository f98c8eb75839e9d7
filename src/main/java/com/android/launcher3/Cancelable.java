/*
 * Declares a single no-argument cancel operation for stoppable types.
 */
package com.android.launcher3;

public interface Cancelable {

    void cancel();
}
