/*
 * A lazily made single instance whose getScale depends only on the drawable's type.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/**
 * How much an icon is scaled to look as large as the others: an adaptive icon shows only its
 * inner part, so it is scaled up by its extra inset; other icons keep their size.
 */
public class IconNormalizer {
    private static IconNormalizer instance;

    public static synchronized IconNormalizer getInstance(Context context) {
        if (instance == null) {
            instance = new IconNormalizer();
        }
        return instance;
    }

    public float getScale(Drawable d, RectF outBounds, Path path, boolean[] outMaskShape) {
        if (d instanceof AdaptiveIconDrawable) {
            // AdaptiveIconDrawable reports an extra inset fraction of 1/4, so this returns 1 + 2 ×
            // 0.25 = 1.5.
            return 1f + 2 * AdaptiveIconDrawable.getExtraInsetFraction();
        }
        return 1f;
    }
}
