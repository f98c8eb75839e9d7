/*
 * Wraps an iterator as a Kotlin Sequence that can be iterated only once, because every iterator()
 * call hands back the same iterator.
 */
package com.android.launcher3;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

public class IteratorSequencesKt {
    @SuppressWarnings("unchecked")
    public static final <T> Sequence<T> asSequence(final Iterator<? extends T> asSequence) {
        Intrinsics.checkNotNullParameter(asSequence, "$this$asSequence");
        Sequence sequence = new Sequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) asSequence;
            }
        };
        // ConstrainedOnceSequence makes a second iterator() call throw IllegalStateException
        // instead of returning the already consumed iterator.
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }
}
