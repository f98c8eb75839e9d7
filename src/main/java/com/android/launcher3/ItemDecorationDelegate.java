/*
 * RecyclerView decoration that hands its drawing to a DecorationPainter built for a given view.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationDelegate extends RecyclerView.ItemDecoration {

    public DecorationPainter delegate;

    public ItemDecorationDelegate(View view) {
        super();
        delegate = new DecorationPainter.ForView(view);
    }

    /**
     * RecyclerView calls onDraw before drawing the item views, so the painting appears beneath
     * them.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        delegate.paint(c);
    }

}
