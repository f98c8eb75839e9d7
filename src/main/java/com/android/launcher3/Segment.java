package com.android.launcher3;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Node in a circular doubly linked list; the readable bytes are data[pos, limit), and buffers hold
 * at most 8192 bytes.
 */
public final class Segment {
    public boolean owner;
    public int pos;
    public int limit;
    public boolean shared;
    public Segment next;
    public Segment prev;
    public final byte[] data;

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor.
     * Returns null if the list is now empty.
     */
    public final Segment pop() {
        // A node linked to itself was the only one, so the list is now empty.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Appends {@code segment} after this segment in the circularly-linked list.
     * Returns the pushed segment.
     */
    public final Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * Returns a new segment that shares its bytes with this segment.
     */
    public final Segment sharedCopy() {
        // Both copies are marked shared, so neither may be compacted in place; the copy is not an
        // owner and cannot be written to.
        shared = true;
        return new Segment(data, pos, limit, true, false);
    }

    /**
     * Moves {@code byteCount} bytes from this segment to {@code sink}.
     */
    public final void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write".toString());
        }
        // When the bytes do not fit after limit, the unread bytes move to the front first.
        // Example: pos 4000, limit 8000, 1000 bytes: 9000 > 8192, so limit becomes 4000, then
        // 5000.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) throw new IllegalArgumentException();
            if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException();
            ArraysKt.copyInto(sink.data, sink.data, 0, sink.pos, sink.limit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        ArraysKt.copyInto(data, sink.data, sink.limit, pos, pos + byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }

    /**
     * A fresh segment owns an empty 8192-byte buffer with pos and limit at 0.
     */
    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

}
