/*
 * Holds one shared iterator and one shared iterable, both created once when the class loads.
 */
package com.android.launcher3;

import java.util.Iterator;

public final class SharedIterators {
    public static final Iterator<Object> emptyIterator = new com.google.android.gms.internal.measurement.jQKbioVL3THZpx6IZW57Q6();
    public static final Iterable<Object> emptyIterable = new EmptyIterable();
}
