/*
 * Collects animators into an AnimationBuilder's list, all with the same duration; nothing here
 * starts them.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

/**
 * Sets the properties of a move to another state by adding an animator for each to the builder.
 */
public class PropertySetter {

    private final AnimationBuilder builder;
    private final long duration;

    public PropertySetter(AnimationBuilder builder, long duration) {
        this.builder = builder;
        this.duration = duration;
    }

    public <T> void setFloat(T target, Property<T, Float> property, float value, TimeInterpolator interpolator) {
        // With a single value, the animator starts from the property's value at the moment it
        // starts, not when it is built.
        Animator animator = ObjectAnimator.ofFloat(target, property, value);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        builder.animators.add(animator);
    }

    public void setViewAlpha(View view, float alpha, TimeInterpolator interpolator) {
        // Alpha goes through View.ALPHA with the same duration as every other property.
        setFloat(view, View.ALPHA, alpha, interpolator);
    }
}
