/*
 * Walks a ByteSequence from index 0 up to its size, one byte per nextByte call.
 */
package com.android.launcher3;

import java.util.NoSuchElementException;

public final class RangeByteIterator extends com.google.android.gms.internal.measurement.ByteIteratorBase {
    public int index;
    public final int size;
    public final ByteSequence source;

    public RangeByteIterator(ByteSequence byteSource) {
        this.source = byteSource;
        // The size is read once here, so later length changes in the source are not seen.
        this.size = byteSource.size();
    }

    @Override
    public final byte nextByte() {
        int i = this.index;
        if (i < this.size) {
            this.index = i + 1;
            return this.source.byteAt(i);
        }
        // A call past the end throws NoSuchElementException and leaves index at size.
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }
}
