/*
 * A lazily made, process-wide single instance. createIconBitmap hands off to AppComponent, and
 * maskIcon cuts a bitmap to a circle.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws icons into bitmaps and masks them to the round icon shape.
 */
public class IconMaskHelper {
    private static IconMaskHelper instance;

    /**
     * Synchronised, so threads asking for the first instance at the same time still all get one
     * object.
     */
    public static synchronized IconMaskHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IconMaskHelper();
        }
        return instance;
    }

    public Bitmap createIconBitmap(Drawable drawable) {
        return AppComponent.createIconBitmap(drawable);
    }

    /** The icon cut to a circle; onDesktop and isClock tell where it shows and what it is. */
    public Bitmap maskIcon(Bitmap icon, boolean onDesktop, boolean isClock) {
        Bitmap masked = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The icon fills the circle through a shader, and the circle lies inside the bitmap.
        // Example: 192x144 gives centre (96, 72) and radius 72; the corners and the side strips
        // stay transparent.
        paint.setShader(new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(masked).drawCircle(icon.getWidth() / 2f, icon.getHeight() / 2f,
                Math.min(icon.getWidth(), icon.getHeight()) / 2f, paint);
        return masked;
    }
}
