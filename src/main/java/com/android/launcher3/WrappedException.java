/*
 * Checked exception whose cause, and therefore message, come from the wrapped throwable.
 */
package com.android.launcher3;

public final class WrappedException extends Exception {
    public WrappedException(Throwable e) {
        super(e);
    }
}
