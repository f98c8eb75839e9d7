/*
 * A float whose changes animations report through a callback. updateValue runs the callback only
 * when the new value differs from value, so setting 0 on a fresh instance runs nothing.
 */
package com.android.launcher3;

/**
 * A float that animations drive; each new value runs the update callback.
 */
public class AnimatedFloat {
    public float value;
    private final Runnable updateCallback;

    public AnimatedFloat(Runnable updateCallback) {
        this.updateCallback = updateCallback;
    }

    public void updateValue(float newValue) {
        if (value != newValue) {
            value = newValue;
            updateCallback.run();
        }
    }
}
