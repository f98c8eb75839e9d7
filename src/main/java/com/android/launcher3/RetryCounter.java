/*
 * A mutable holder for the number of attempts left; its public field is changed in place.
 */
package com.android.launcher3;

/**
 * The number of attempts that remain.
 */
public final class RetryCounter {

    public int remaining;

    public RetryCounter(int remaining) {
        this.remaining = remaining;
    }
}
