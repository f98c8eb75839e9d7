// Stand-in for the obfuscated value holder that ResultFuture extends (its library is not served).
package com.android.launcher3;

/** Holds a value of type V. */
public interface ValueHolder<V> {
}
