// Stand-in for protobuf-lite's enum verifier, which FlagMatcher implements under this name.
package com.android.launcher3;

/** Tells whether a number names a known value. */
public interface NumberVerifier {
    boolean isValid(int number);
}
