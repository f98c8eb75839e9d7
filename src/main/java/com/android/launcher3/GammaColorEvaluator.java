/*
 * Blends two ARGB colors for property animations, and it does the blend in linear light instead of
 * on raw sRGB bytes.
 */
package com.android.launcher3;

import android.animation.TypeEvaluator;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * Stateless, so the shared INSTANCE can serve any number of animators.
 */
public class GammaColorEvaluator implements TypeEvaluator {
    public final static GammaColorEvaluator
                INSTANCE = new GammaColorEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        double k = 2.2;
        int start = (Integer) startValue;
        // The color channels are raised to the power 2.2 before blending, while alpha stays linear
        // and is only scaled to the range 0 to 1.
        float startA = ((start >> 24) & 0xff) / 255f,
                startR = (float) Math.pow(((start >> 16) & 0xff) / 255f, k),
                startG = (float) Math.pow(((start >> 8) & 0xff) / 255f, k),
                startB = (float) Math.pow(((start) & 0xff) / 255f, k);
        int end = (Integer) endValue;
        float endA = ((end >> 24) & 0xff) / 255f,
                endR = (float) Math.pow(((end >> 16) & 0xff) / 255f, k),
                endG = (float) Math.pow(((end >> 8) & 0xff) / 255f, k),
                endB = (float) Math.pow(((end) & 0xff) / 255f, k);

        float a = MiscUtils.lerp(startA, endA, fraction);
        float r = MiscUtils.lerp(startR, endR, fraction);
        float g = MiscUtils.lerp(startG, endG, fraction);
        float b = MiscUtils.lerp(startB, endB, fraction);

        // This step undoes the gamma. For example, halfway from 0xFF000000 to 0xFFFFFFFF each
        // channel blends to 0.5, pow(0.5, 1/2.2) is about 0.7297, and times 255 that rounds to
        // 186, giving 0xFFBABABA rather than 0xFF808080.
        r = (float) Math.pow(r, 1 / k);
        g = (float) Math.pow(g, 1 / k);
        b = (float) Math.pow(b, 1 / k);
        r *= 255;
        g *= 255;
        b *= 255;
        return (Math.round(a * 255) << 24)
                | (Math.round(r) << 16)
                | (Math.round(g) << 8)
                | (Math.round(b));
    }
}
