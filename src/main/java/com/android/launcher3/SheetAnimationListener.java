/*
 * Runs once when the widgets sheet's open or close animation ends: it unfreezes the recycler
 * view's layout, stops the adapter deferring bitmaps, then removes itself from the animator so
 * later animations do not trigger it again.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.launcher3.widget.WidgetsFullSheet;

public class SheetAnimationListener extends AnimatorListenerAdapter {
    public final WidgetsFullSheet sheet;

    public SheetAnimationListener(WidgetsFullSheet sheet) {
        this.sheet = sheet;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.sheet.recyclerView.setLayoutFrozen(false);
        this.sheet.adapter.setApplyBitmapDeferred(false, this.sheet.recyclerView);
        this.sheet.openCloseAnimator.removeListener(this);
    }
}
