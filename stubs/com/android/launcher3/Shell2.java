// Stand-in for libsu's shell (the libsu root library is not served): the state that ShellHolder reads.
package com.android.launcher3;

/** A shell process; status is -1 once it has died, 0 for a plain shell, 1 for root, 2 for root in the global mount namespace. */
public abstract class Shell2 {
    public int status = -1;
}
