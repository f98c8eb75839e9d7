/*
 * Marker subtype of ValueHolder that adds no members of its own.
 */
package com.android.launcher3;

public interface ResultFuture<V> extends ValueHolder<V> {

}
