// Stand-in for Lottie's mutable pair key (internal in the served library).
package com.android.launcher3;

import java.util.Objects;

/**
 * The key of a cached typeface: a font family and its style, set in place before each lookup
 * (TypefaceAssetCache.tempKey).
 */
public final class TypefaceKey {
    public final int kind;
    public String family;
    public String style;

    public TypefaceKey(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypefaceKey && Objects.equals(family, ((TypefaceKey) other).family)
                && Objects.equals(style, ((TypefaceKey) other).style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(family, style);
    }
}
