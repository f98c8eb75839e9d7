/*
 * Plain holder of an animation's start and end, typed Object so that any property value fits.
 */
package com.android.launcher3;

/**
 * The start and end values of an animated property.
 */
public final class ValueRange {

    public Object startValue;
    public Object endValue;
}
