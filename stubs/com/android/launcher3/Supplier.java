// Stand-in for the Play services measurement flag supplier interface (its obfuscated internals are not served).
package com.android.launcher3;

/** Supplies a value each time it is asked. */
public interface Supplier<T> {
    T get();
}
