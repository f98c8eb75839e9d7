/*
 * Accepts an int only when FlagUtils.forNumber maps it to a nonzero value, and exposes one shared
 * instance.
 */
package com.android.launcher3;

public final class FlagMatcher implements NumberVerifier {
    /**
     * The class has no state, so this single instance can be shared everywhere.
     */
    public static final NumberVerifier INSTANCE = new FlagMatcher();

    @Override
    public final boolean isValid(int i) {
        return FlagUtils.forNumber(i) != 0;
    }
}
