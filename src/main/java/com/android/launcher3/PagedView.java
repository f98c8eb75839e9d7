package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of full-size pages, one child each, scrolled sideways; currentPage is the page in view.
 */
public class PagedView<T extends View> extends ViewGroup {

    /** A matrix for mapping points between pages; used on the main thread only. */
    public static final Matrix tempMatrix = new Matrix();

    /** Picks the pages that count as shown. */
    public interface ViewFilter {
        boolean isVisible(View view);
    }

    /** The view under the pages that shows which page is in view, or null while none is attached. */
    public T weatherView;

    /** Draws on a paged view's canvas. */
    public interface PageListener {
        void draw(Canvas canvas);
    }

    public int currentPage;

    /**
     * The first of the two values a state gives for the overview panel
     * (LauncherState.getWorkspaceTranslation): the panel's scale, 1 where it shows.
     */
    public static final FloatProperty<PagedView> PRIMARY_TRANSLATION = new FloatProperty<PagedView>("primaryTranslation") {
        @Override
        public void setValue(PagedView view, float value) {
            view.setScaleX(value);
            view.setScaleY(value);
        }

        @Override
        public Float get(PagedView view) {
            return view.getScaleX();
        }
    };

    /** Whether the user may scroll the pages; off while a scroll is settling. */
    public boolean scrollEnabled = true;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int pageWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int pageHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidthSpec, pageHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.layout(i * width, 0, (i + 1) * width, height);
        }
    }

    /** Called when a scroll has settled: the page that is now in view becomes the current page. */
    public void onScrollFinished() {
        int width = getWidth();
        if (width > 0 && getChildCount() > 0) {
            int page = Math.round(getScrollX() / (float) width);
            currentPage = Math.max(0, Math.min(getChildCount() - 1, page));
        }
    }

    /** The page at the index. */
    public View getPageAt(int index) {
        return getChildAt(index);
    }

    /** How far the view scrolls from one page to the next. */
    public int getPageOffset() {
        return getWidth();
    }

    /** Scrolls to the page over duration ms, or at once when immediate; a null interpolator keeps the default one. */
    public void snapToPage(int page, int duration, boolean immediate, TimeInterpolator interpolator) {
        currentPage = Math.max(0, Math.min(getChildCount() - 1, page));
        int scrollX = currentPage * getWidth();
        if (immediate) {
            scrollTo(scrollX, 0);
            return;
        }
        ObjectAnimator scroll = ObjectAnimator.ofInt(this, "scrollX", scrollX).setDuration(duration);
        if (interpolator != null) {
            scroll.setInterpolator(interpolator);
        }
        scroll.start();
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
