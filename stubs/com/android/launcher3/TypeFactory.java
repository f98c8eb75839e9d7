// Stand-in for an obfuscated protobuf-lite message factory that TypeSelector calls (its generated classes are not served).
package com.android.launcher3;

/** Makes flag messages. */
public final class TypeFactory {
    public static TypeInfo createFlags() {
        return new TypeInfo();
    }
}
