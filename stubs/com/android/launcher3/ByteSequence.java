// Stand-in for protobuf-lite's byte string, which the measurement copies name ByteSequence.
package com.android.launcher3;

/** A sequence of bytes. */
public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
