// Stand-in for a Play services measurement flag definition that the flag suppliers name TypedKey (its obfuscated internals are not served).
package com.android.launcher3;

/** A named flag with a default value. */
public final class TypedKey<T> {
    public final String name;
    public final T defaultValue;

    public TypedKey(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
