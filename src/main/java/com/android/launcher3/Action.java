/*
 * A single callback with no arguments and no result, invoked through run.
 */
package com.android.launcher3;

public interface Action {
    void run();
}
