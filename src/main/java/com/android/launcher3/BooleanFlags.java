/*
 * Declares four boolean getters whose implementations report the state of four flags.
 */
package com.android.launcher3;

public interface BooleanFlags {

    boolean isFlagOne();

    boolean isFlagTwo();

    boolean isFlagThree();

    boolean isFlagFour();
}
