// Stand-in for protobuf-lite's enum verifier, which NonZeroCondition implements under this name.
package com.android.launcher3;

/** Tests a number. */
public interface IntCondition {
    boolean test(int value);
}
