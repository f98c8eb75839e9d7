/*
 * An exception for unmatched when or switch branches that keeps the thrower's check code readable.
 */
package com.android.launcher3;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown when an index or code matches none of the values a switch handles.
 */
public final class UnknownValueException extends NoWhenBranchMatchedException {
    /** The number the thrower passes to identify the check that failed. */
    public final int code;

    public UnknownValueException(int code) {
        // The code also goes into the message, e.g. code 7 gives "No branch matched the value
        // (check 7)".
        super("No branch matched the value (check " + code + ")");
        this.code = code;
    }
}
