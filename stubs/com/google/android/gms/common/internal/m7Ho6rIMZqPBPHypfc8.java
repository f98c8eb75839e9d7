/*
 * Stand-in for the renamed copy of Play services' Preconditions that the decompiled code calls; it
 * hands each check to the real com.google.android.gms.common.internal.Preconditions.
 */
package com.google.android.gms.common.internal;

public final class m7Ho6rIMZqPBPHypfc8 {

    /** Preconditions.checkState: IllegalStateException with the message when false. */
    public static void Z1Brr7nrfNh57L8M7ZvJekmU(boolean expression, Object errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }

    /** Preconditions.checkNotNull: NullPointerException with the message when null. */
    public static <T> T hL6NKO7ZbOt1qqCo2IIZSc(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    /** Preconditions.checkArgument: IllegalArgumentException with the message when false. */
    public static void aO5XRKKhjZepn(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }
}
