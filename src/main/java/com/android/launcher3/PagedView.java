/*
 * Lays its children out one width apart and moves between them with a sideways touch. Both touch
 * callbacks feed followDrag, which decides when a drag pages, scrolls with the finger and, on lift
 * or cancel, picks a page for snapToPage. snapToPage clamps and stores currentPage, then either
 * jumps there or animates scrollX with scrolling off, running DispatchRunnable when the animation
 * ends. onLayout and onScrollFinished keep currentPage and the scroll position in step.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row of full-size pages, one child each, scrolled sideways by a swipe; currentPage is the page in view.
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

    /**
     * Index of the page in view; snapToPage and onScrollFinished keep it within 0 to childCount -
     * 1, but a direct write is not clamped.
     */
    public int currentPage;

    /**
     * The first of the two values a state gives for the overview panel
     * (LauncherState.getWorkspaceTranslation): the panel's scale, 1 where it shows.
     */
    public static final FloatProperty<PagedView> PRIMARY_TRANSLATION = new FloatProperty<PagedView>("primaryTranslation") {
        @Override
        public void setValue(PagedView view, float value) {
            // Both axes get the same value; get reads only scaleX, which matches as long as the
            // scale is set through here.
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

    /** How long the pages take to settle after a swipe, in ms. */
    private static final int PAGE_SNAP_DURATION = 250;

    /**
     * Pixels, scaled for the display, that a touch must move sideways from its down point before
     * it pages.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /** Where the touch went down, and where it was last. */
    private float downX;
    private float downY;
    /**
     * The x of the previous event, so each move scrolls by its own delta rather than by the
     * distance from the down point.
     */
    private float lastX;
    /** Set while a sideways drag moves the pages. */
    private boolean paging;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /** Takes a touch from the pages' items once it moves sideways. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True only once paging has started, so the items keep every event until then and the rest
        // of the gesture comes here.
        return followDrag(ev);
    }

    /** Moves the pages with a touch that no item takes; it takes the touch while there is a page to move to. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        followDrag(ev);
        // With two or more pages the touch is kept even when super did not handle it, so later
        // moves reach followDrag and can start paging.
        return handled || getChildCount() > 1;
    }

    /**
     * Follows a touch: once it moves sideways past the touch slop, while scrolling is on and there
     * is another page, it scrolls the pages; when it lifts they settle on the page mostly in view,
     * or after a fling on the next one in its direction. Returns whether the touch pages.
     */
    private boolean followDrag(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
            downX = lastX = ev.getX();
            downY = ev.getY();
            paging = false;
        }
        // Every event, including the down and the final up, is added before the speed is read, so
        // the speed covers the whole gesture.
        velocityTracker.addMovement(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // The drag must pass the slop and be more sideways than vertical; with a slop of 24,
            // dx 30 and dy 20 start paging, but dx 30 and dy 40 do not.
            if (!paging && scrollEnabled && getChildCount() > 1 && Math.abs(dx) > touchSlop
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                paging = true;
                // Stops an item's long press from firing under a drag, and the parent may no
                // longer intercept the rest of the gesture.
                cancelLongPress();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (paging) {
                int lastScroll = (getChildCount() - 1) * getWidth();
                // A finger moving left scrolls toward later pages, clamped so no edge is overshot;
                // scrollX 500, lastX 600 and x 560 give 540.
                scrollTo(Math.max(0, Math.min(lastScroll, getScrollX() + Math.round(lastX - ev.getX()))), 0);
            }
            // Updated on every move, paging or not, so the first paging move scrolls by that
            // event's delta only, not by the slop already crossed.
            lastX = ev.getX();
        } else if (paging && (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            paging = false;
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            float position = getScrollX() / (float) getWidth();
            // Nearest page: scrollX 1620 at width 1080 is position 1.5, rounded to 2.
            int page = Math.round(position);
            if (Math.abs(velocity) >= minFlingVelocity) {
                // A leftward fling (negative speed) goes to the next page and a rightward one to
                // the previous; position 1.2 gives 2 or 1, and an exact 1.0 gives 1 either way.
                page = (int) (velocity < 0 ? Math.ceil(position) : Math.floor(position));
            }
            snapToPage(page, PAGE_SNAP_DURATION, false, null);
        }
        return paging;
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

    /**
     * Lays the pages out side by side; with a new size the current page comes into view (it may be
     * set before the first layout).
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // Page i spans i * width to (i + 1) * width; at width 1080, page 2 spans 2160 to 3240.
            page.layout(i * width, 0, (i + 1) * width, height);
        }
        // Only on a change of size or position, so a plain relayout does not undo a drag or
        // animation in progress.
        if (changed) {
            scrollTo(currentPage * width, 0);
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

    /**
     * Scrolls to the page over duration ms, or at once when immediate; a null interpolator keeps the
     * default one. While the pages settle, scrolling is off; at the end the page in view is the
     * current one and scrolling is on again (DispatchRunnable).
     */
    public void snapToPage(int page, int duration, boolean immediate, TimeInterpolator interpolator) {
        // With no pages the upper bound is -1, so the clamp gives 0.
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
        // Switched off before the start, so a touch landing during the animation cannot start
        // paging.
        setScrollEnabled(false);
        scroll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so this runs however the animation
                // stops.
                new DispatchRunnable(PagedView.this).run();
            }
        });
        scroll.start();
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
