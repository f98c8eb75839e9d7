// Stand-in for the obfuscated float helper that AnimationInterpolators calls (its library is not served).
package com.android.launcher3;

/** Float arithmetic. */
public final class FloatMath {
    /** (a - b) * fraction + offset. */
    public static float interpolate(float a, float b, float fraction, float offset) {
        return (a - b) * fraction + offset;
    }
}
