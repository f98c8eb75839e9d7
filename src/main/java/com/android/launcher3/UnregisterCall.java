/*
 * Records which holder's listener to remove and by which registration method it was added.
 */
package com.android.launcher3;

/**
 * Unregisters the listener of source; method tells which registration method was used.
 */
public final class UnregisterCall {

    public final CompletionHolder<?> source;
    public final int method;

    public UnregisterCall(CompletionHolder<?> source, int method) {
        this.source = source;
        this.method = method;
    }
}
