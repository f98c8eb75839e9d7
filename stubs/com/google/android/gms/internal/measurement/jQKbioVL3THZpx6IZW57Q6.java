// Stand-in for the obfuscated empty iterator of Play services measurement (not served under this name).
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator over nothing. */
public final class jQKbioVL3THZpx6IZW57Q6 implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
