/*
 * Window insets listener for a `ViewPager`. It lets the pager handle the insets first. If anything
 * remains, it sends the same insets to every child. Each side then keeps the smallest value any
 * child left unconsumed, and the pager returns insets with those values.
 */
package com.android.launcher3;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    /**
     * One `Rect` is reused across calls, so results are read out before the next dispatch.
     */
    public final Rect insets = new Rect();

    public PagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat applyWindowInsets = ViewCompat.onApplyWindowInsets(view, windowInsets);
        if (applyWindowInsets.isConsumed()) {
            // If the pager's own handling consumed everything, children get nothing.
            return applyWindowInsets;
        }
        Rect rect = this.insets;
        rect.left = applyWindowInsets.getSystemWindowInsetLeft();
        rect.top = applyWindowInsets.getSystemWindowInsetTop();
        rect.right = applyWindowInsets.getSystemWindowInsetRight();
        rect.bottom = applyWindowInsets.getSystemWindowInsetBottom();
        int childCount = pager.getChildCount();
        int i = 0;
        while (i < childCount) {
            // Every child receives the same original insets, not what the previous child left. For
            // example, with top 24, if one child consumes it to 0 and another leaves 24, the
            // minimum reports 0.
            WindowInsetsCompat applyInsetsToChild = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applyWindowInsets);
            rect.left = Math.min(applyInsetsToChild.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(applyInsetsToChild.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(applyInsetsToChild.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(applyInsetsToChild.getSystemWindowInsetBottom(), rect.bottom);
            i++;
        }
        // A side counts as consumed if any child consumed it. With no children, the pager's own
        // values pass through.
        return applyWindowInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
