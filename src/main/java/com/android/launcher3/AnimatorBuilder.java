/*
 * Collects ObjectAnimators for float and int properties and plays them together. Each animator
 * gets only an end value, so it starts from the property's value when it begins. No duration is
 * set, so the platform default applies unless the set is given one.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the animations of a state change, to be played together.
 */
public class AnimatorBuilder {
    public final List<Animator> animators = new ArrayList<>();

    public <T> void animateFloat(T target, Property<T, Float> property, float to, Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, to);
        animator.setInterpolator(interpolator);
        animators.add(animator);
    }

    public <T> void animateInt(T target, Property<T, Integer> property, int to, Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofInt(target, property, to);
        animator.setInterpolator(interpolator);
        animators.add(animator);
    }

    public AnimatorSet build() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }
}
