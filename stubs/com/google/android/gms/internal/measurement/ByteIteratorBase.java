// Stand-in for protobuf-lite's byte iterator base, which the measurement copy names under an obfuscated package.
package com.google.android.gms.internal.measurement;

import java.util.Iterator;

/** Iterates bytes; next() boxes nextByte(). */
public abstract class ByteIteratorBase implements Iterator<Byte> {
    public abstract byte nextByte();

    @Override
    public final Byte next() {
        return nextByte();
    }
}
