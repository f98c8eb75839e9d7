/*
 * A plain record of one user action and its targets; toString prints both, e.g. "action 1 on
 * [...]".
 */
package com.android.launcher3;

import java.util.Arrays;

/** A logged user action: what was done (action, e.g. 1: a tap) and on what (srcTarget, item first). */
public class LauncherEvent {
    public int action;
    public LogTarget[] srcTarget;

    @Override
    public String toString() {
        return "action " + action + " on " + Arrays.toString(srcTarget);
    }
}
