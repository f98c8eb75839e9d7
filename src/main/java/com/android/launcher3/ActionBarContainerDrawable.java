/*
 * Paints an ActionBarContainer's backgrounds by reading its fields at draw time. In split mode
 * only the split background is drawn; otherwise the normal background is drawn, then the stacked
 * one when the container is stacked. The outline uses the same split-or-normal choice, ignores the
 * stacked background, and stays untouched when that drawable is null. Alpha and color filter calls
 * are ignored.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ActionBarContainerDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarContainerDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        ActionBarContainer container = this.container;
        if (container.mIsSplit) {
            Drawable bg = container.mSplitBackground;
            if (bg != null) bg.draw(canvas);
        } else {
            if (container.mBackground != null) {
                container.mBackground.draw(canvas);
            }

            ActionBarContainer container1 = this.container;
            // The stacked background is drawn after the normal one, so it lands on top, and only
            // when the container is both stacked and has one.
            if (container1.mStackedBackground != null && container1.mIsStacked) {
                container1.mStackedBackground.draw(canvas);
            }

        }
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, since the result depends on whichever background drawables are
        // drawn.
        return 0;
    }

    @Override
    public void getOutline(Outline outline) {
        ActionBarContainer container = this.container;
        Drawable drawable;
        if (container.mIsSplit) {
             drawable = container.mSplitBackground;
             if (drawable == null) return;
        } else  {
            drawable = container.mBackground;
            if (drawable == null) return;
        }
        drawable.getOutline(outline);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
