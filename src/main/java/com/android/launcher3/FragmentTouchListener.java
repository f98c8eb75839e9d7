/*
 * One touch listener serves two drag lists, picked by the constructor: kind 0 holds an overview
 * adapter with its view holder, kind 1 holds an ItemTouchHelper with a drawer tab view holder.
 * Both are kept as Object and cast back in onTouch by kind. On a press it starts dragging the held
 * view holder.
 */
package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import projekt.launcher.fragments.layout.OverviewCustomizationFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;

public final class FragmentTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public FragmentTouchListener(OverviewCustomizationFragment.OverviewAdapter adapter, OverviewCustomizationFragment.OverviewViewHolder viewHolder) {
        this.kind = 0;
        this.owner = adapter;
        this.target = viewHolder;
    }

    public FragmentTouchListener(ItemTouchHelper itemTouchHelper, DrawerTabFragment.DrawerTabViewHolder viewHolder) {
        this.kind = 1;
        this.owner = itemTouchHelper;
        this.target = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                OverviewCustomizationFragment.OverviewAdapter adapter = (OverviewCustomizationFragment.OverviewAdapter) this.owner;
                OverviewCustomizationFragment.OverviewViewHolder overviewViewHolder = (OverviewCustomizationFragment.OverviewViewHolder) this.target;
                // Action 0 is ACTION_DOWN; the drag runs through the helper of the adapter's
                // fragment, and false lets the view handle the press as well.
                if (motionEvent.getAction() == 0) {
                    adapter.fragment.itemTouchHelper.startDrag(overviewViewHolder);
                }
                return false;
            }
            // Any kind other than 0 comes here; the constructors only ever set 0 or 1.
            default: {
                ItemTouchHelper itemTouchHelper = (ItemTouchHelper) this.owner;
                DrawerTabFragment.DrawerTabViewHolder tabViewHolder = (DrawerTabFragment.DrawerTabViewHolder) this.target;
                if (motionEvent.getAction() == 0) {
                    itemTouchHelper.startDrag(tabViewHolder);
                    // Returning true consumes the press, unlike kind 0, so the view's own
                    // onTouchEvent does not see it.
                    return true;
                }
                return false;
            }
        }
    }
}
