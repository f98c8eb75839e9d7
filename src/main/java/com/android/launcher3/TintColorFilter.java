/*
 * Color filter that paints one color over drawn pixels with SRC_ATOP, keeping each pixel's alpha.
 */
package com.android.launcher3;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class TintColorFilter extends PorterDuffColorFilter {

    public TintColorFilter(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
