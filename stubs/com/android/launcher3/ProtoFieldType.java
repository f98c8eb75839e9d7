// Stand-in for a protobuf-lite's generated enum verifier that ProtoMessage names (its generated class is not in the first commit).
package com.android.launcher3;

/** Verifies the numbers of an enum field. */
public final class ProtoFieldType {
    public static final NumberVerifier VERIFIER = FlagMatcher.INSTANCE;
}
