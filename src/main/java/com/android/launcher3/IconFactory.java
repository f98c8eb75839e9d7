/*
 * Drawing starts in createIconBitmap, which fits a drawable into the icon square. createRoundIcon
 * clips a bitmap to the shape from the settings, and createBadgedIconBitmap picks the path by icon
 * type, then adds the work badge and the main colour. Normalizer measures the visible pixels of an
 * icon to scale it. All methods share one Canvas, binding it to their target bitmap and unbinding
 * it afterwards, so an instance serves one caller at a time. obtain and recycle make sure of that
 * by handing the single pooled instance to only one caller.
 */
package com.android.launcher3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;

import androidx.core.graphics.PathParser;
import androidx.palette.graphics.Palette;

import projekt.launcher.App;

/**
 * Renders launcher icons: drawables to bitmaps of the launcher icon size, scaled to a common
 * visual size, masked to the icon shape. One instance is kept for reuse: take it with obtain()
 * and give it back with recycle().
 */
public final class IconFactory {
    // Icon shape paths are given in a 100 x 100 box.
    private static final float SHAPE_PATH_SIZE = 100f;
    // A normalised icon covers the area of the circle inscribed in the icon square.
    private static final float TARGET_AREA_FRACTION = (float) (Math.PI / 4);
    // A legacy icon on a back shape keeps to the shape's inner part, as in an adaptive icon.
    private static final float BACK_SHAPE_ICON_SCALE = 0.7f;
    // Alpha values at or below this count as transparent.
    private static final int MIN_VISIBLE_ALPHA = 40;

    /**
     * Guards pool, which holds at most one idle instance between a recycle and the next obtain.
     */
    private static final Object POOL_LOCK = new Object();
    private static IconFactory pool;

    public final Context context;
    public final int iconBitmapSize;
    /**
     * Shared by every drawing method, including the Normalizer's, so none of them may run while
     * another is drawing on the same instance.
     */
    private final Canvas canvas = new Canvas();
    private final Normalizer normalizer = new Normalizer();

    private IconFactory(Context context) {
        // The application context is kept where available, so the pooled static instance never
        // holds an activity; obtain compares against this value.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // The side in pixels of every bitmap this factory makes.
        this.iconBitmapSize = am.getLauncherLargeIconSize();
    }

    /** Returns the kept instance, or a new one when it is in use or was made for another context. */
    public static IconFactory obtain(Context context) {
        synchronized (POOL_LOCK) {
            IconFactory factory = pool;
            // The pool is cleared before the context check, so an instance made for another
            // context is dropped rather than kept, and the pooled instance is never handed to two
            // callers.
            pool = null;
            if (factory != null && factory.context == context.getApplicationContext()) {
                return factory;
            }
        }
        return new IconFactory(context);
    }

    /** Gives the instance back for reuse; it must not be used afterwards. */
    public void recycle() {
        synchronized (POOL_LOCK) {
            // Replaces any instance already pooled, so only the last one recycled is kept.
            pool = this;
        }
    }

    public Normalizer getNormalizer() {
        return normalizer;
    }

    /** Draws the drawable into a new bitmap of the icon size, keeping its aspect ratio. */
    public Bitmap drawableToBitmap(Drawable drawable) {
        return createIconBitmap(drawable, 1f, false);
    }

    /**
     * Draws the drawable centred into a bitmap of the icon size, scaled by scale, optionally with a
     * soft shadow below it.
     */
    public Bitmap createIconBitmap(Drawable drawable, float scale, boolean addShadow) {
        int size = iconBitmapSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // With no drawable, the result is a fully transparent bitmap of the icon size.
        if (drawable == null) {
            return bitmap;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float drawWidth = size;
        float drawHeight = size;
        // Unknown intrinsic sizes (0 or below) fill the whole square. Otherwise the longer side
        // fills it: a 200x100 drawable at size 192 gives 192x96.
        if (width > 0 && height > 0) {
            float ratio = (float) width / height;
            if (ratio > 1) {
                drawHeight = size / ratio;
            } else {
                drawWidth = size * ratio;
            }
        }
        drawWidth *= scale;
        drawHeight *= scale;
        // Continuing that example with scale 0.7: 134.4x67.2, so left is round(28.8)=29 and top is
        // round(62.4)=62, giving bounds 29,62 to 163,129.
        int left = Math.round((size - drawWidth) / 2);
        int top = Math.round((size - drawHeight) / 2);
        // The drawable's bounds are saved here and restored after drawing, so the caller's
        // drawable keeps its own bounds.
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(left, top, left + Math.round(drawWidth), top + Math.round(drawHeight));
        canvas.setBitmap(bitmap);
        drawable.draw(canvas);
        // Unbinding the canvas stops it from holding the bitmap that is returned.
        canvas.setBitmap(null);
        drawable.setBounds(oldBounds);
        return addShadow ? withShadow(bitmap) : bitmap;
    }

    /**
     * Returns the icon masked to the icon shape chosen in the settings (round unless changed).
     * With drawBackShape the shape is filled below the icon in the shape colour of the settings,
     * so transparent parts of the icon show a plate; with addShadow a soft shadow is drawn below
     * the shape.
     */
    public Bitmap createRoundIcon(Bitmap icon, boolean drawBackShape, boolean addShadow) {
        int size = iconBitmapSize;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Path shape = getShapePath(size);
        canvas.setBitmap(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The shape is filled before the icon so that it lies behind it. The paint is then made
        // opaque again, so the alpha of a shape colour does not fade the icon drawn next.
        if (drawBackShape) {
            paint.setColor(getBackShapeColor(icon));
            canvas.drawPath(shape, paint);
            paint.setColor(Color.BLACK);
        }
        // A null icon gives only the back shape, or a transparent bitmap when no back shape is
        // drawn.
        if (icon != null) {
            int count = canvas.save();
            canvas.clipPath(shape);
            // The source bitmap is stretched to the whole square, whatever its own size.
            canvas.drawBitmap(icon, null, new Rect(0, 0, size, size), paint);
            // Removes the clip again before the shared canvas is released.
            canvas.restoreToCount(count);
        }
        canvas.setBitmap(null);
        return addShadow ? withShadow(result) : result;
    }

    /**
     * The colour of the shape behind icons: the picked colour in the "static" mode (white while none
     * is picked), else a light colour of the icon.
     */
    private int getBackShapeColor(Bitmap icon) {
        SharedPreferences prefs = App.Companion.getStorage().prefs;
        // Any mode other than "static", including the default "icon", takes its colour from the
        // icon.
        if ("static".equals(prefs.getString("pref_draw_icon_shape_color_mode", "icon"))) {
            return prefs.getInt("pref_draw_icon_shape_color_mode_color", Color.WHITE);
        }
        // Palette falls back to white when the icon has no light muted swatch.
        return icon == null ? Color.WHITE : Palette.from(icon).generate().getLightMutedColor(Color.WHITE);
    }

    /** The icon shape from the settings, scaled to a square of the given size. */
    private Path getShapePath(int size) {
        Path path = null;
        try {
            // Shape data that cannot be parsed is ignored, and the circle below is used instead.
            path = PathParser.createPathFromPathData(App.Companion.getStorage().getIconShapeOrDefault());
        } catch (RuntimeException ignored) {
        }
        if (path == null) {
            path = new Path();
            path.addCircle(SHAPE_PATH_SIZE / 2, SHAPE_PATH_SIZE / 2, SHAPE_PATH_SIZE / 2, Path.Direction.CW);
        }
        Matrix matrix = new Matrix();
        // Maps the 100x100 box onto the bitmap: at size 192 the factor is 1.92, so the fallback
        // circle gets radius 96.
        matrix.setScale(size / SHAPE_PATH_SIZE, size / SHAPE_PATH_SIZE);
        path.transform(matrix);
        return path;
    }

    /** The icon with a blurred copy of its outline drawn below it, shifted slightly down. */
    private Bitmap withShadow(Bitmap icon) {
        int size = icon.getWidth();
        // The blur radius follows the icon size: 192 px gives 4 px, and it is never less than 1
        // px. The same value shifts the shadow downward.
        float blur = size / 48f;
        Bitmap result = Bitmap.createBitmap(size, icon.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        blurPaint.setMaskFilter(new BlurMaskFilter(Math.max(blur, 1f), BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // extractAlpha returns a blurred alpha mask larger than the icon, and offset receives
        // where its top-left corner belongs relative to the icon.
        Bitmap shadow = icon.extractAlpha(blurPaint, offset);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 0x40 of 255 gives the shadow about a quarter of full opacity.
        shadowPaint.setAlpha(0x40);
        // Shadow parts that reach past the square are cut off, because the result keeps the icon's
        // size.
        canvas.drawBitmap(shadow, offset[0], offset[1] + blur, shadowPaint);
        // The mask is only a temporary, so it is freed right after it is drawn.
        shadow.recycle();
        canvas.drawBitmap(icon, 0, 0, null);
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Renders an app's icon at the icon size with the badge of the user's work profile, if any,
     * and finds its main colour. Adaptive icons take the icon shape chosen in the settings. Other
     * icons of apps made for Android 8 or later are scaled to the common visual size (older apps'
     * icons are drawn as they are), and with the back shape setting they sit on a plate of the
     * icon shape.
     */
    public BitmapInfo createBadgedIconBitmap(Drawable icon, UserHandle user, int targetSdk) {
        AppPreferences storage = App.Companion.getStorage();
        Bitmap bitmap;
        // Adaptive icons are drawn at scale 1 inside the settings shape, with no normalising.
        if (icon instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable adaptive = (AdaptiveIconDrawable) icon;
            bitmap = createIconBitmap(new ShapedIconDrawable(adaptive.getBackground(), adaptive.getForeground(),
                    IconShapePaths.getPath(storage.getIconShapeOrDefault())), 1f, false);
        } else {
            // Icons of apps targeting API levels below Android 8 (O) keep scale 1. The
            // Normalizer's scale is never above 1, so other icons can only shrink.
            float scale = targetSdk >= Build.VERSION_CODES.O ? normalizer.getScale(icon, null, null, null) : 1f;
            if (storage.isDrawIconBackShape()) {
                // Example: a Normalizer scale of 0.9 draws the icon at 0.63 of the square, centred
                // on a filled plate of the icon shape.
                bitmap = createRoundIcon(createIconBitmap(icon, scale * BACK_SHAPE_ICON_SCALE, false), true, false);
            } else {
                bitmap = createIconBitmap(icon, scale, false);
            }
        }
        // The badge is added only for another user, such as a work profile, and never for the user
        // the launcher runs as.
        if (user != null && !android.os.Process.myUserHandle().equals(user)) {
            Drawable badged = context.getPackageManager().getUserBadgedIcon(
                    new BitmapDrawable(context.getResources(), bitmap), user);
            // A badged result that is not a bitmap is drawn again at the icon size.
            bitmap = badged instanceof BitmapDrawable ? ((BitmapDrawable) badged).getBitmap()
                    : createIconBitmap(badged, 1f, false);
        }
        // White is used when Palette finds no dominant colour.
        int color = Palette.from(bitmap).generate().getDominantColor(Color.WHITE);
        return new BitmapInfo(bitmap, color);
    }

    /**
     * Finds how much an icon must be scaled so that icons of any outline cover the same visible
     * area.
     */
    public final class Normalizer {
        /**
         * Returns the scale (at most 1) that gives the drawable the visible area of a full circle.
         * When outBounds is given, it receives the visible part of the icon as fractions of the
         * icon square. When path and outMaskShape are given, outMaskShape[0] tells whether the
         * icon already has the outline of path (path in icon-size coordinates).
         */
        public float getScale(Drawable drawable, RectF outBounds, Path path, boolean[] outMaskShape) {
            int size = iconBitmapSize;
            // The drawable is drawn at scale 1 with its aspect ratio kept, so the empty bands of a
            // wide or tall icon count as invisible.
            Bitmap bitmap = createIconBitmap(drawable, 1f, false);
            int[] pixels = new int[size * size];
            bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
            int visible = 0;
            int minX = size, minY = size, maxX = -1, maxY = -1;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (Color.alpha(pixels[y * size + x]) > MIN_VISIBLE_ALPHA) {
                        visible++;
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y);
                        maxY = Math.max(maxY, y);
                    }
                }
            }
            if (outBounds != null) {
                if (visible == 0) {
                    outBounds.set(0, 0, 0, 0);
                } else {
                    // Edges are fractions of the square, and the right and bottom edges are
                    // exclusive. Example: at size 192, visible columns 10 to 181 give left
                    // 10/192≈0.052 and right 182/192≈0.948.
                    outBounds.set((float) minX / size, (float) minY / size,
                            (float) (maxX + 1) / size, (float) (maxY + 1) / size);
                }
            }
            if (path != null && outMaskShape != null && outMaskShape.length > 0) {
                // A fully transparent icon never counts as matching a shape.
                outMaskShape[0] = visible > 0 && matchesShape(pixels, size, path);
            }
            bitmap.recycle();
            // A fully transparent icon has no area to measure, so it keeps its size.
            if (visible == 0) {
                return 1f;
            }
            float area = (float) visible / (size * size);
            // A filled square has area 1 and gets sqrt(0.785)≈0.886. A full circle has area ≈0.785
            // and gets 1. A smaller icon with area 0.5 would get 1.25, but the cap keeps it at 1.
            return Math.min(1f, (float) Math.sqrt(TARGET_AREA_FRACTION / area));
        }

        // The icon has the shape when at most 1% of the pixels differ between inside the path and
        // visible.
        private boolean matchesShape(int[] pixels, int size, Path path) {
            Region clip = new Region(0, 0, size, size);
            Region region = new Region();
            // The path is turned into a pixel region clipped to the icon square, so parts of the
            // path outside the square never count.
            region.setPath(path, clip);
            int mismatches = 0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean inside = region.contains(x, y);
                    boolean shown = Color.alpha(pixels[y * size + x]) > MIN_VISIBLE_ALPHA;
                    if (inside != shown) {
                        mismatches++;
                    }
                }
            }
            // Integer division: at size 192, 36864/100 allows up to 368 differing pixels.
            return mismatches <= size * size / 100;
        }
    }
}
