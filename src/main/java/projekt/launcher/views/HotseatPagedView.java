/*
 * Holds the dock's pages as a paged view of CellLayouts and keeps a page-marker view in step with
 * it. Adding or removing a page resets the marker count and shows the markers only when there are
 * two or more pages. Scrolling passes the scroll position to the markers. Touches page the dock
 * only in the allowed launcher states.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import projekt.launcher.ProjektLauncher;
import com.android.launcher3.CellLayout;
import com.android.launcher3.HotseatLongClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherState;
import com.android.launcher3.PagedView;

public class HotseatPagedView extends PagedView<HotseatView> {
    public final ProjektLauncher appState;

    /**
     * Returns the inherited weatherView, or, when it is unset, a new unattached HotseatView on
     * each call, so updates made then reach nothing on screen.
     */
    public HotseatView getWeatherView() {
        View weatherViewKt = this.weatherView;
        if (weatherViewKt == null) {
            Context context = this.getContext();
            Intrinsics.checkNotNullParameter(context, "context");
            HotseatView fallbackView = new HotseatView(context, null, 0, 0, 14);
            return fallbackView;
        } else {
            return (HotseatView)weatherViewKt;
        }
    }

    public HotseatPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.appState = ProjektLauncher.getLauncher(context);
        this.setOnLongClickListener(new HotseatLongClickListener(this));
    }

    public CellLayout getCellLayout(int index) {
        return (CellLayout)this.getChildAt(index);
    }

    @Override
    public View getPageAt(int index) {
        // Every child must be a CellLayout; any other child makes this cast throw.
        return (CellLayout)this.getChildAt(index);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // In the vertical bar layout, scrolling does not update the markers.
        if (this.weatherView != null && !this.appState.getDeviceProfile().isVerticalBarLayout()) {
            this.weatherView.setMarkersCount(this.getChildCount(), HotseatView.ContainerType.HOTSEAT);
            this.weatherView.setScroll(this.getScrollX(), this.getPageOffset());
        }

    }

    /** The markers show the dock's pages while it has more than one. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        this.getWeatherView().setMarkersCount(this.getChildCount(), HotseatView.ContainerType.HOTSEAT);
        this.getWeatherView().setVisibility(this.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        this.getWeatherView().setMarkersCount(this.getChildCount(), HotseatView.ContainerType.HOTSEAT);
        this.getWeatherView().setVisibility(this.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A touch reaches PagedView only when the drag controller has not taken it and there is more
     * than one page. The launcher must also be in NORMAL, or in SPRING_LOADED while the workspace
     * scroll helper is inactive. Otherwise the event is reported as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Paging only proceeds with several pages and when the launcher state allows it
        return !this.appState.dragController.onControllerTouchEvent(ev) && this.getChildCount() > 1 && !(!this.appState.isInState(LauncherState.NORMAL) && (!this.appState.isInState(LauncherState.SPRING_LOADED) || this.appState.workspace.scrollHelper.isActive())) && super.onTouchEvent(ev);
    }
}
