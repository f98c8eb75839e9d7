// Stand-in for the Play services measurement flag definition (its obfuscated internals are not served); the flag suppliers import it.
package com.google.android.gms.internal.measurement;

/** A named flag with a default value; get(override) gives the override when there is one. */
public final class LazyValue<T> {
    public final String name;
    public final T defaultValue;

    public LazyValue(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get(T override) {
        return override != null ? override : defaultValue;
    }
}
