/*
 * FrameLayout page with a full-size ContentView for its items and a countX by countY grid, 1 by 1
 * unless set. getOccupied builds a grid of taken cells from the children's ItemInfo tags, and
 * findFirstFreeCell scans such a grid for room, so placing an item calls them in that order.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One page of the workspace (or of the dock). Its items lie in contents, which fills the page.
 */
public class CellLayout extends FrameLayout implements CellContainer {

    /** The page's items. */
    public final ContentView contents;

    /** The size of the page's grid, in cells. */
    public int countX = 1;
    public int countY = 1;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor path reaches this one, so contents always exists and fills the page.
        contents = new ContentView(context);
        addView(contents, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CellLayout(Context context, int countX, int countY) {
        this(context, null);
        // Set after the delegated constructor, replacing the 1 by 1 defaults.
        this.countX = countX;
        this.countY = countY;
    }

    @Override
    public int getCountX() {
        return countX;
    }

    @Override
    public int getCountY() {
        return countY;
    }

    /** The cells taken by the page's items, [x][y]. */
    public boolean[][] getOccupied() {
        // A new array on each call, indexed [x][y] to match findFirstFreeCell.
        boolean[][] occupied = new boolean[countX][countY];
        for (int i = 0; i < contents.getChildCount(); i++) {
            Object tag = contents.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo item = (ItemInfo) tag;
                // Spans are clipped to the page: an item at cellX 3 with spanX 2 on a 4-wide page
                // marks only x = 3, and negative cells are skipped below.
                for (int x = item.cellX; x < item.cellX + item.spanX && x < countX; x++) {
                    for (int y = item.cellY; y < item.cellY + item.spanY && y < countY; y++) {
                        if (x >= 0 && y >= 0) {
                            occupied[x][y] = true;
                        }
                    }
                }
            }
        }
        return occupied;
    }

    /**
     * The first free cells for an item of the spans, row by row, as {x, y}; null when the page has
     * no room for it.
     */
    public static int[] findFirstFreeCell(boolean[][] occupied, int spanX, int spanY) {
        int countX = occupied.length;
        // An empty array gives countY 0, so no loop runs and null is returned.
        int countY = countX > 0 ? occupied[0].length : 0;
        // Rows are the outer loop, so the topmost row wins, then the leftmost column. On a 4 by 4
        // page with only (0,0) taken, a 2 by 1 item gets {1, 0}.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                if (free) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }
}
