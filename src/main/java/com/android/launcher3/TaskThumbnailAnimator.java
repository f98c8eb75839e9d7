/*
 * Animates geometry between a task thumbnail's on-screen bounds and a destination window
 * rectangle. initFromThumbnail fills dragLayerRect, windowRect and contentPadding, then passes the
 * thumbnail's drag-layer rect to applyStartParams, which derives startRect, targetRect and
 * cropRect relative to the window's top-left corner. applyProgress is then called per frame and
 * reads those fields plus targetScale, currentScale, offset and the two interpolators to produce
 * an interpolated rect and a window crop. All geometry lives in shared mutable fields, so
 * initialization must run before applyProgress.
 */
package com.android.launcher3;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceControl;
import android.view.WindowManagerGlobal;
import android.view.animation.Interpolator;

import com.android.quickstep.RecentsModel;
import com.android.quickstep.views.RecentsView;
import com.android.quickstep.views.TaskThumbnailView;
import com.android.systemui.shared.system.AnimationCallback;
import com.android.systemui.shared.system.AnimationCallback.Target;

import java.util.Objects;

import projekt.launcher.R;

@TargetApi(Build.VERSION_CODES.P)
public class TaskThumbnailAnimator {

    /**
     * Destination window bounds in screen coordinates; startRect and targetRect are expressed
     * relative to its top-left corner.
     */
    public final Rect windowRect = new Rect();
    /**
     * Insets subtracted from the window size to form the first targetRect; only the non-taskbar
     * branch fills it.
     */
    public final Rect contentPadding = new Rect();
    public final RectF targetRect = new RectF();
    public final RectF startRect = new RectF();
    /**
     * Extra per-frame translation; applyProgress reads it while holding this object's lock.
     */
    public final PointF offset = new PointF();
    // Border to crop in thumbnail space.
    public final RectF cropRect = new RectF();

    /**
     * Raw progress is mapped separately for position and scale, but scaleProgress only multiplies
     * the vertical offset.
     */
    public Interpolator positionInterpolator = Interpolators.LINEAR;
    public Interpolator scaleInterpolator = Interpolators.LINEAR;

    /**
     * Drag layer bounds in screen coordinates, used to shift drag-layer rects into window space.
     */
    public final Rect dragLayerRect = new Rect();
    /**
     * Recomputed in place by each applyProgress call.
     */
    public final Rect windowCropRect = new Rect();

    public final RectEvaluator rectEvaluator = new RectEvaluator(1);

    public final Matrix matrix = new Matrix();
    public final RectF scratchRect = new RectF();

    /**
     * Scale applied to startRect each frame before interpolation; currentScale comes from
     * StartParams and multiplies the horizontal offset.
     */
    public float targetScale = 1f;
    public float currentScale = 1f;

    public void initFromThumbnail(TaskThumbnailView tv, RecentsView ov,
            AnimationTargetInfo animationTarget) {
        TaskHolder taskHolder = TaskHolder.fromContext(tv.getContext());
        DragLayer dl = taskHolder.getDragLayer();
        // getLocationOnScreen writes screen x and y into tmp, so a 1080x2340 layer at (0, 63)
        // yields dragLayerRect (0, 63, 1080, 2403).
        int[] tmp = new int[2];
        dl.getLocationOnScreen(tmp);
        dragLayerRect.set(0, 0, dl.getWidth(), dl.getHeight());
        dragLayerRect.offset(tmp[0], tmp[1]);

        if (animationTarget != null) {
            // A non-null animation target fails here with a NullPointerException.
            contentPadding.set(null);
            windowRect.set(null);
            throw null;
        } else if (ov.isTaskbarActive()) {
            RecentsModel rm = RecentsModel.getInstance(taskHolder);
            SystemUiProxy systemUi = rm.getSystemUiProxy();

            // Stays true when the proxy is absent or the remote call throws, so a computed
            // split-screen pane is used instead.
            boolean fallbackToPredicateRect = true;
            if (systemUi != null) {
                try {
                    windowRect.set(systemUi.getStableBounds());
                    fallbackToPredicateRect = false;
                } catch (RemoteException e) {
                }
            }
            if (fallbackToPredicateRect) {
                SizeInfo size = taskHolder.getDeviceProfile().getSizeInfo();
                final int screenWidth = size.width, screenHeight = size.height;
                // Half the divider thickness, so each half-screen pane gives up half of the
                // divider.
                int altTabDividerSize =
                        taskHolder
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.multi_window_task_divider_size)
                                / 2;

                Rect stableInset = new Rect();
                // On failure stableInset keeps its initial empty value and offsets start at the
                // raw screen origin.
                try {
                    WindowManagerGlobal.getWindowManagerService()
                            .getStableInsets(Display.DEFAULT_DISPLAY, stableInset);
                } catch (RemoteException e) {
                    Log.e("WindowManagerWrapper", "Failed to get stable insets", e);
                }
                final int width, height, offsetX, offsetY;
                // Example: width 2340 with a 32px divider gives 2340/2 - 16 = 1154; without RTL
                // the pane sits at the right, offsetX = left + 1186.
                if (size.isLandscape) {
                    width = screenWidth / 2 - altTabDividerSize;
                    height = screenHeight;
                    if (taskHolder.getDeviceProfile().isRtl()) {
                        offsetX = stableInset.left;
                    } else {
                        offsetX = stableInset.left + screenWidth - width;
                    }
                    offsetY = stableInset.top;
                } else {
                    width = screenWidth;
                    height = screenHeight / 2 - altTabDividerSize;
                    offsetX = stableInset.left;
                    offsetY = stableInset.top + screenHeight - height;
                }

                windowRect.set(0, 0, width, height);
                windowRect.offset(offsetX, offsetY);
            }
        } else {
            // Without a taskbar the window covers the whole drag layer, and workspace padding
            // insets the target.
            windowRect.set(dragLayerRect);
            contentPadding.set(taskHolder.getDeviceProfile().workspacePadding);
        }

        StartParams startParams = new StartParams();
        // Fills startParams.rect with the thumbnail bounds in drag-layer coordinates.
        dl.getViewRect(tv, startParams.rect);
        applyStartParams(startParams);

        if (animationTarget == null) {
            // Scale the crop border by the start-to-target width ratio.
            float ratio = startRect.width() / targetRect.width();
            // Example: a 300px start over a 1080px target gives ratio 0.278, shrinking a 100px
            // crop inset to about 27.8px.
            cropRect.left = cropRect.left * ratio;
            cropRect.top = cropRect.top * ratio;
            cropRect.right = cropRect.right * ratio;
            cropRect.bottom = cropRect.bottom * ratio;
        }
    }

    public void applyStartParams(StartParams startParams) {
        currentScale = startParams.scale;
        // targetRect first holds the padded content area in window-relative coordinates.
        targetRect.set(
                contentPadding.left,
                contentPadding.top,
                windowRect.width() - contentPadding.right,
                windowRect.height() - contentPadding.bottom);
        startRect.set(startParams.rect);
        ActionBarUtils.scaleRectF(startRect, startParams.scale);
        // Moves startRect from drag-layer to window coordinates, e.g. a window at screen x 1186
        // shifts it left by 1186.
        startRect.offset(
                dragLayerRect.left - windowRect.left, dragLayerRect.top - windowRect.top);

        // tmpRect is startRect scaled by the target-to-start width ratio and moved to the target's
        // top-left, so its height follows the thumbnail's shape.
        RectF tmpRect = new RectF(startRect);
        ActionBarUtils.scaleRectF(tmpRect, targetRect.width() / startRect.width());
        tmpRect.offsetTo(targetRect.left, targetRect.top);
        // Stores each window edge's distance to tmpRect, clamped at zero; right and bottom are
        // distances, not coordinates.
        cropRect.set(
                Math.max(tmpRect.left, 0f),
                Math.max(tmpRect.top, 0f),
                Math.max(windowRect.width() - tmpRect.right, 0f),
                Math.max(windowRect.height() - tmpRect.bottom, 0f));

        // targetRect ends as the scaled rect, replacing the padded area.
        targetRect.set(tmpRect);
    }

    public RectF applyProgress(RemoteAnimationTargets targets, float progress,
            AnimationCallback callback) {
        scratchRect.set(startRect);
        ActionBarUtils.scaleRectF(scratchRect, targetScale);

        float scaleProgress = scaleInterpolator.getInterpolation(progress);
        float positionProgress = positionInterpolator.getInterpolation(progress);

        // Blends targetRect and the scaled startRect by positionProgress.
        RectF target = rectEvaluator.evaluate(positionProgress, targetRect, scratchRect);
        synchronized (offset) {
            target.offset(
                    offset.x * currentScale * positionProgress, scaleProgress * offset.y);
        }

        // Crop insets grow with positionProgress: at 0 the full window shows; e.g. width 1154,
        // cropRect.right 100, progress 0.5 gives right 1104.
        windowCropRect.left = (int) (positionProgress * cropRect.left);
        windowCropRect.top = (int) (positionProgress * cropRect.top);
        windowCropRect.right =
                (int) (windowRect.width() - positionProgress * cropRect.right);
        windowCropRect.bottom =
                (int) (windowRect.height() - positionProgress * cropRect.bottom);

        Target[] targetCompats = new Target[targets.infos.length];
        if (targets.infos.length > 0) {
            // Any target fails here with a NullPointerException.
            Objects.requireNonNull(targets.infos[0]);
            throw null;
        }
        // With a callback, the targets go to it and no transaction is built here.
        if (callback != null) {
            callback.onTargets(targetCompats);
        } else {
            float[] tmpValues = new float[9];
            SurfaceControl.Transaction t = new SurfaceControl.Transaction();

            for (int i = 0; i < targetCompats.length; i++) {
                Objects.requireNonNull(targetCompats[i]);
                t.setMatrix(null, null, tmpValues);

                t.setWindowCrop(null, (Rect) null);
                t.setAlpha(null, 0f);
                t.setLayer(null, 0);

                t.show(null);
            }
            // All per-target changes are applied together in one transaction.
            t.setEarlyWakeup();
            t.apply();
        }
        return target;
    }

}
