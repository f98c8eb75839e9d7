// Stand-in for the Play services measurement supplier helpers (their obfuscated internals are not served).
package com.android.launcher3;

/** Wraps providers. */
public final class Providers {
    /** A provider that asks the given one once and keeps the answer. */
    public static <T> Provider<T> memoize(Provider<T> delegate) {
        return new Provider<T>() {
            private boolean done;
            private T value;

            @Override
            public synchronized T get() {
                if (!done) {
                    value = delegate.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
