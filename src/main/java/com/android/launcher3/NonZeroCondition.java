/*
 * Accepts an int only when IntUtils.resolve maps it to a nonzero value.
 */
package com.android.launcher3;

public final class NonZeroCondition implements IntCondition {

    @Override
    public final boolean test(int value) {
        return IntUtils.resolve(value) != 0;
    }

    /**
     * Has no state, so this one instance is shared.
     */
    public final static IntCondition INSTANCE = new NonZeroCondition();
}
