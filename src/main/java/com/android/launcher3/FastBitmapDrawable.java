/*
 * Drawable that paints one bitmap, scaled into its bounds, through a single Paint whose colour
 * filter is the only state that changes its look. The disabled flag swaps that filter between none
 * and a grey, lightened matrix, and draw paints nothing when there is no bitmap.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

/**
 * Draws an icon bitmap; a disabled icon is drawn grey and lighter.
 */
public class FastBitmapDrawable extends Drawable {
    // A disabled icon keeps this share of its brightness and is lifted by the rest towards white.
    private static final float DISABLED_BRIGHTNESS = 0.5f;

    public final Bitmap bitmap;
    /** The main colour of the icon, for callers that tint around it. */
    public final int baseColor;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public boolean isDisabled;

    public FastBitmapDrawable(Bitmap bitmap, int baseColor) {
        this.bitmap = bitmap;
        this.baseColor = baseColor;
        if (bitmap != null) {
            // Bounds default to the bitmap's own size, so the drawable can be drawn without a
            // setBounds call.
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /** The item's icon, with the icon's main colour; the caller sets its bounds. */
    public FastBitmapDrawable(ItemInfoWithIcon info) {
        this.bitmap = info.iconBitmap;
        // Palette picks the bitmap's dominant colour, and getDominantColor falls back to 0 when no
        // dominant colour is found; a missing bitmap also gives 0.
        this.baseColor = bitmap != null ? Palette.from(bitmap).generate().getDominantColor(0) : 0;
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, getBounds());
    }

    /** Draws the icon into bounds; subclasses draw around it. */
    public void draw(Canvas canvas, Rect bounds) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    /** The same as setIsDisabled. */
    public void setDisabled(boolean isDisabled) {
        setIsDisabled(isDisabled);
    }

    public void setIsDisabled(boolean isDisabled) {
        // Only a real change rebuilds the filter and redraws, so repeated calls with the same
        // value cost nothing.
        if (this.isDisabled != isDisabled) {
            this.isDisabled = isDisabled;
            paint.setColorFilter(isDisabled ? createDisabledFilter() : null);
            invalidateSelf();
        }
    }

    private static ColorMatrixColorFilter createDisabledFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        float[] m = matrix.getArray();
        // Worked numbers: lift is 255 × 0.5 = 127.5. After greying, each RGB row's colour weights
        // are halved and 127.5 is added, so black becomes mid grey while white stays 255 (255 ×
        // 0.5 + 127.5). The alpha row is left alone.
        float lift = 255f * (1f - DISABLED_BRIGHTNESS);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 5 + col] *= DISABLED_BRIGHTNESS;
            }
            m[row * 5 + 4] = lift;
        }
        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    public ColorFilter getColorFilter() {
        return paint.getColorFilter();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells layout that the drawable has no intrinsic size.
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }
}
