// Stand-in for Play services measurement flag definitions (their obfuscated internals are not served).
package com.android.launcher3;

/** More measurement flags. */
public final class TypedKeys {
    public static final TypedKey<Long> LONG_KEY = new TypedKey<>("measurement.id", 0L);
}
