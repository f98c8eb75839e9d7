/*
 * An int transform whose default apply returns its input unchanged, which
 * BUTTON_TRANSFORM_INSTANCE keeps.
 */
package com.android.launcher3;

public abstract class PassThroughTransform {
    public PassThroughTransform() {
    }

    public int apply(int progress) {
        return progress;
    }

    public static PassThroughTransform BUTTON_TRANSFORM_INSTANCE = new PassThroughTransform() {

    };
}
