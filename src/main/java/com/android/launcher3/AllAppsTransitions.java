/*
 * Wraps AnimatedFloat as an android.util.Property so ObjectAnimator can drive it. Setting a value
 * goes through updateValue, so each changed value also runs the float's update callback.
 */
package com.android.launcher3;

import android.util.Property;

/**
 * Properties that the drawer's transitions animate.
 */
public final class AllAppsTransitions {
    /** The value of an AnimatedFloat (an alpha or progress from 0 to 1). */
    public static final Property<AnimatedFloat, Float> ALPHA =
            new Property<AnimatedFloat, Float>(Float.class, "value") {
                @Override
                public Float get(AnimatedFloat object) {
                    return object.value;
                }

                @Override
                public void set(AnimatedFloat object, Float value) {
                    object.updateValue(value);
                }
            };
}
