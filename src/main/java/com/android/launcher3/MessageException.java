package com.android.launcher3;

import androidx.annotation.RecentlyNonNull;

public class MessageException extends Exception {
    /**
     * This constructor skips the empty check, so getMessage() returns null.
     */
    @Deprecated
    public MessageException() {}

    /**
     * Construct a new {@link MessageException} exception.
     *
     * @param message The detail message which is saved for later retrieval by the {@link
     *                #getMessage()} method. Cannot be {@code null}.
     */
    public MessageException(@RecentlyNonNull String message) {
        super(message);
        // Java requires super(message) first, so an empty message is rejected only after the
        // superclass has stored it.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(message,
                "Detail message must not be empty");
    }
}
