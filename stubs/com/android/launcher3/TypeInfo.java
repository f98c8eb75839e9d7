// Stand-in for an obfuscated protobuf-lite message that TypeSelector builds (its generated classes are not served).
package com.android.launcher3;

/** A message of flags, with a default instance. */
public class TypeInfo {
    private static final TypeInfo DEFAULT = new TypeInfo();

    public static TypeInfo getDefault() {
        return DEFAULT;
    }
}
