// Stand-in for Guava's Optional, which the measurement copies extend under an obfuscated package (Guava is not in this build).
package com.android.launcher3;

/** A value that may be absent. */
public abstract class Optional<T> {
    public abstract boolean isPresent();

    public abstract T get();
}
