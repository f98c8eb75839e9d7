/*
 * Places children on the grid of its parent CellLayout. Each child's ItemInfo tag gives its cell
 * and span, and sizes come from dividing this view's size by the parent's countX and countY. The
 * parent must be a CellLayout and every child's tag an ItemInfo, or the casts throw
 * ClassCastException.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The items (icons and widgets) of one workspace page. The page (CellLayout) holds them in this
 * one view, so they can be shown, faded or hidden together. Each item lies in the cells that its
 * info (the view's tag) gives.
 */
public class ContentView extends FrameLayout {

    public ContentView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's mode is ignored: the given size is used as the exact size in every case.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        CellLayout page = (CellLayout) getParent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo item = (ItemInfo) child.getTag();
            // The whole span is rounded once: with width 1080, countX 5 and spanX 2, the child is
            // 1080*2/5 = 432 pixels wide.
            child.measure(MeasureSpec.makeMeasureSpec(width * item.spanX / page.countX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height * item.spanY / page.countY, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        CellLayout page = (CellLayout) getParent();
        // Integer division drops the remainder: 1080 over countX 7 gives cells of 154, and the
        // last 2 pixels stay empty.
        int cellWidth = (right - left) / page.countX;
        int cellHeight = (bottom - top) / page.countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo item = (ItemInfo) child.getTag();
            int x = item.cellX * cellWidth;
            int y = item.cellY * cellHeight;
            // Coordinates are relative to this view, so the first cell starts at 0 whatever left
            // and top are.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
