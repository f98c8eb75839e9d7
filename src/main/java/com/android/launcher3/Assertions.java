/*
 * Holds one static identity method. The private constructor blocks instances, and the method has
 * no side effect, so a call only marks the value as read.
 */
package com.android.launcher3;

/**
 * Reads of values that a merged callback captures without using them.
 */
public final class Assertions {

    private Assertions() {
    }

    /**
     * Returns value unchanged. The value may be null: CommonRecyclerViewBinding kind 12 always
     * passes its empty secondary slot.
     */
    public static <T> T checkValue(T value) {
        return value;
    }
}
