/*
 * Draws an app icon inside a stroked progress outline. In onBoundsChange the path, given in a
 * 100-unit square, is scaled into the bounds inset by stroke width plus gap, measured, and paired
 * with a cached shadow bitmap. setProgress then sets the traced segment, the icon scale and the
 * outline alpha. draw renders the shadow, the segment and the scaled icon until completed is set,
 * and after that only the plain icon. Progress arrives through level changes (level × 0.01) or
 * animateToProgress, which animates only upward moves through the PROGRESS property.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.util.Property;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * A {@link FastBitmapDrawable} which uses a path to draw a progress bar around the icon.
 */
public class PathProgressDrawable extends FastBitmapDrawable {

    /**
     * The outline is inset by PROGRESS_WIDTH + PROGRESS_GAP = 9 px on each side, while the stroke
     * width is PROGRESS_WIDTH times the pixels per path unit.
     */
    private static final float PROGRESS_WIDTH = 7f;
    private static final float PROGRESS_GAP = 2f;
    private static final float PATH_SIZE = 100f;
    /**
     * Icon scale used while progress is below 1.
     */
    private static final float SMALL_SCALE = 0.6f;
    /**
     * Progress range past 1 over which the icon grows to full size and the outline fades, so
     * progress 1.3 ends the effect.
     */
    private static final float BOUNCE_RATIO = 0.3f;

    /**
     * Lets ObjectAnimator drive setProgress, which keeps the segment, scale and alpha consistent
     * on every animation frame.
     */
    public static final Property<PathProgressDrawable, Float> PROGRESS =
            new Property<PathProgressDrawable, Float>(Float.TYPE, "internalStateProgress") {
        @Override
        public Float get(PathProgressDrawable object) {
            return object.progress;
        }

        @Override
        public void set(PathProgressDrawable object, Float value) {
            object.setProgress(value);
        }
    };

    public final Path transformedPath;
    /**
     * Portion of the outline that is drawn, rebuilt from pathMeasure while progress is between 0
     * and 1.
     */
    public final Path segmentPath;
    public final Paint paint;
    public final Matrix matrix = new Matrix();
    public final PathMeasure pathMeasure = new PathMeasure();
    public final Path path;
    public final int color;
    public final ItemInfoWithIcon itemInfo;

    /**
     * Length of the closed, transformed path. It stays 0 until the first onBoundsChange, so
     * earlier segments are empty.
     */
    public float pathLength;
    public ObjectAnimator animator;

    public float progress;
    public float scale;
    public int alpha;

    /**
     * Set only by an animation end listener. Once true, draw shows only the plain icon.
     */
    public boolean completed;

    /**
     * Shadow bitmaps shared by all instances and keyed by size. Weak references let bitmaps that
     * no drawable still uses be collected.
     */
    public static final SparseArray<WeakReference<Bitmap>> BITMAP_CACHE = new SparseArray<>();
    public Bitmap shadowBitmap;

    public PathProgressDrawable(ItemInfoWithIcon info, Path path, Context context) {
        super(info);

        this.itemInfo = info;
        this.path = path;

        transformedPath = new Path();
        segmentPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Brighten the icon color; nearly gray colors fall back to a default.
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // A saturation below 0.2 counts as gray. Otherwise the brightness is raised to at least
        // 0.6, so a value of 0.3 becomes 0.6.
        if (hsv[1] < 0.2f) {
            // We don't have a well defined color here.
            color = ColorExtractor.getDefaultColor(context);
        } else {
            hsv[2] = Math.max(0.6f, hsv[2]);
            color = Color.HSVToColor(hsv);
        }

        // set to initial state
        setProgress(0f);
    }

    @Override
    public void draw(Canvas canvas, Rect bounds) {
        // After completion the outline, shadow and icon scaling are all skipped.
        if (completed) {
            super.draw(canvas, bounds);
            return;
        }

        paint.setColor(color);
        // Alpha is applied after setColor, because setColor replaces the alpha with the color's
        // own.
        paint.setAlpha(alpha);

        if (shadowBitmap != null) {
            canvas.drawBitmap(shadowBitmap, bounds.left, bounds.top, paint);
        }
        canvas.drawPath(segmentPath, paint);

        // The scale applies only to the icon. Restoring the canvas keeps later drawing unscaled.
        int restoreTo = canvas.save();
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas, bounds);
        canvas.restoreToCount(restoreTo);
    }

    public final void animateToProgress(float newProgress, boolean animate, boolean markCompleted) {
        // Any running animation is cancelled first, even when the call then returns early because
        // the value is unchanged.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (Float.compare(newProgress, progress) == 0) {
            return;
        }

        // Decreases, non-animated calls and completed drawables jump straight to the new value.
        if (newProgress < progress || !animate || completed) {
            setProgress(newProgress);
        } else {
            animator = ObjectAnimator.ofFloat(this, PROGRESS, newProgress);
            // Duration is 500 ms per full unit of progress, so moving from 0.2 to 0.8 takes 300
            // ms.
            animator.setDuration((long) ((newProgress - progress) * 500));
            animator.setInterpolator(Interpolators.PROGRESS_INTERPOLATOR);
            if (markCompleted) {
                // ObjectAnimator also calls onAnimationEnd after cancel, so a later
                // animateToProgress that cancels this animator still sets completed.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Mark as completed
                        completed = true;
                    }
                });
            }
            animator.start();
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // With 150 px bounds, the scale is (150 − 14 − 4) / 100 = 1.32 and the offset is 9 px from
        // the top-left corner.
        matrix.setScale((bounds.width() - 2 * PROGRESS_WIDTH - 2 * PROGRESS_GAP) / PATH_SIZE,
                (bounds.height() - 2 * PROGRESS_WIDTH - 2 * PROGRESS_GAP) / PATH_SIZE);
        matrix.postTranslate(bounds.left + PROGRESS_WIDTH + PROGRESS_GAP,
                bounds.top + PROGRESS_WIDTH + PROGRESS_GAP);

        path.transform(matrix, transformedPath);

        // Pixels per path unit
        float unit = bounds.width() / PATH_SIZE;
        // With a 150 px bound, unit is 1.5 and the stroke is 10.5 px.
        paint.setStrokeWidth(PROGRESS_WIDTH * unit);

        int width = bounds.width();
        int height = bounds.height();
        float shadowSize = unit * 2f;
        // Width goes in the upper 16 bits and height in the lower, so 150×150 gives 150 × 65536 +
        // 150 = 9830550.
        int key = width << 16 | height;

        WeakReference<Bitmap> ref = BITMAP_CACHE.get(key);
        Bitmap bitmap;
        // A cached bitmap is reused only while some drawable still holds it strongly.
        if (ref != null && (bitmap = ref.get()) != null) {
            shadowBitmap = bitmap;
        } else {
            shadowBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            Canvas temp = new Canvas(shadowBitmap);
            // The shadow uses the stroke width set above. The temporary shadow layer and color are
            // cleared or overwritten, and draw resets color and alpha on each frame.
            paint.setShadowLayer(shadowSize, 0f, 0f, 0x55000000);
            paint.setColor(0x77EEEEEE);
            paint.setAlpha(255);
            temp.drawPath(transformedPath, paint);
            paint.clearShadowLayer();
            // Detaches the bitmap from the temporary canvas once drawing is done.
            temp.setBitmap(null);

            BITMAP_CACHE.put(key, new WeakReference<>(shadowBitmap));
        }

        // Measuring the path as closed makes pathLength include the closing segment, so progress 1
        // traces the whole outline.
        pathMeasure.setPath(transformedPath, true);
        pathLength = pathMeasure.getLength();

        // Update the path based on the current progress
        setProgress(progress);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Level 50 maps to 0.5 and level 100 to 1.0. Animation runs only once the bounds have a
        // width, since before that there is no measured path to trace.
        animateToProgress(level * 0.01f, getBounds().width() > 0, false);
        return true;
    }

    public final void setProgress(float newProgress) {
        progress = newProgress;

        // At or below zero the icon stays small, the outline stays fully opaque and the icon is
        // drawn disabled.
        if (progress <= 0) {
            scale = SMALL_SCALE;
            transformedPath.reset();
            alpha = 255;
            setIsDisabled(true);
        }

        // Traces a fraction of the path from its start. For example, 0.25 of a 400 px outline
        // draws the first 100 px.
        if (progress < 1 && progress > 0) {
            segmentPath.reset();
            pathMeasure.getSegment(0, progress * pathLength, segmentPath, true);
            scale = SMALL_SCALE;
            alpha = 255;
            setIsDisabled(true);
        } else if (progress >= 1) {
            // From 1 upward the icon's disabled look follows the item's own state.
            setIsDisabled(itemInfo.isDisabled());

            transformedPath.set(segmentPath);

            // Progress 1.15 gives p1 = 0.5, so alpha = round(127.5) = 128 and scale = 0.8.
            float p1 = (newProgress - 1) / BOUNCE_RATIO;
            if (p1 >= 1) {
                scale = 1;
                alpha = 0;
            } else {
                alpha = Math.round((1 - p1) * 255);
                scale = p1 * (1 - SMALL_SCALE) + SMALL_SCALE;
            }
        }

        // Every progress change requests a redraw, including calls with an unchanged value from
        // onBoundsChange.
        invalidateSelf();
    }
}
