package com.android.launcher3;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;

import com.android.quickstep.OverviewCallbacks;
import com.android.quickstep.views.RecentsView;
import projekt.launcher.ProjektLauncher;

public class LauncherState {
    public static final ProgressCurve FULL_SCALE = new ProgressCurve(Interpolators.LINEAR) {

        @Override
        public float getPageProgress(int targetPage) {
            return 1;
        }
    };

    /**
     * Must be declared before the state constants: static fields initialize in textual order and
     * each constructor writes VALUES[id]. Ids must be unique and in 0..6.
     */
    public static final LauncherState[] VALUES = new LauncherState[7];

    /**
     * 780 is 0x30C, i.e. 0x200 | 0x100 | 0x8 | 0x4: fadeRecents, scrollEnabled, animateQsb and
     * animateHotseat set, all other flags clear.
     */
    public static final LauncherState NORMAL = new LauncherState(0, 1, 0, 780);

    public static final LauncherState BACKGROUND_APP = new SimpleState(1, 1);

    /**
     * The layout choice is fixed once, when this class initializes; a later change to useNewLayout
     * does not swap these instances.
     */
    public static final LauncherState OVERVIEW = ActionBarUtils.useNewLayout
            ? new OverviewState(2) : new SimpleState(2, 0);

    public static final LauncherState ALL_APPS = ActionBarUtils.useNewLayout
            ? new NewAllAppsState(3) :new AllAppsState(3);

    public static final LauncherState HINT_STATE = ActionBarUtils.useNewLayout ?
            new NewHintState(4) : new HintState(4);

    public static final LauncherState SPRING_LOADED = new ScaleState(5);
    /** The scaled-down page view, the same state as SPRING_LOADED. */
    public static final LauncherState SCALE = SPRING_LOADED;

    /** The overview while the system's quick scrub runs through the tasks; only the system enters it. */
    public static final LauncherState QUICK_SCRUB = new OverviewState(6);

    public static final Rect TEMP_RECT = new Rect();

    public final int scaleMode;

    /** The state's transition duration in ms (0: entered at once), which StateManager's animated moves take. */
    public final int alphaMode;

    public final int index;

    public final boolean animateWorkspace;

    public final boolean hideOverviewPanel;

    public final boolean animateHotseat;
    public final boolean animateQsb;
    public final boolean showTaskbar;
    public final boolean fadeRecents;

    public final int blurRadius;

    public final boolean animateSearch;

    public final boolean scrollEnabled;

    public final boolean fadeOutIcons;

    public LauncherState(int id, int scaleMode, int alphaMode, int flags) {

        this.scaleMode = scaleMode;
        this.alphaMode = alphaMode;
        // Each bit of flags switches on one of the options below.
        this.fadeOutIcons = (flags & 0x20) != 0;

        animateWorkspace = (flags & 1) != 0;
        blurRadius = (flags & 2) != 0 ? 4 : 0;

        animateHotseat = (flags & 4) != 0;

        animateQsb = (flags & 8) != 0;
        hideOverviewPanel = (flags & 0x10) != 0;
        showTaskbar = (flags & 0x40) != 0;
        animateSearch = (flags & 0x80) != 0;

        scrollEnabled = (flags & 0x100) != 0;
        fadeRecents = (flags & 0x200) != 0;

        index = id;
        VALUES[id] = this;
    }

    /**
     * Every state returns NORMAL unless a subclass overrides this.
     */
    public LauncherState getNextState(LauncherState fromState) {
        return NORMAL;
    }

    public void onStateEnter(ProjektLauncher requester) {
        // Compares instances by identity. Under the new layout the panel is cast to OverviewView,
        // so getOverviewPanel must return one here.
        if ((this == NORMAL || this == BACKGROUND_APP) && ActionBarUtils.useNewLayout) {
            RecentsView overview = (RecentsView)
                    requester.getOverviewPanel();
            overview.pageIndex = -1;
            overview.isScrolling = false;
            overview.resetTaskViews();
            overview.setScrollState(0);
            OverviewCallbacks.get(overview.getContext()).onResetOverview();
        }
        if (this == NORMAL) {
            requester.controller.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the state shows the overview of recent tasks. */
    public boolean getEnabled() {
        return this == OVERVIEW || this == QUICK_SCRUB;
    }

    public void onStateFinished(ProjektLauncher requester) {

    }

    public ProgressCurve getScrollCurve(ProjektLauncher requester) {
        // On tablets the normal state only gives the current page full progress.
        if (this == NORMAL && requester.getDeviceProfile().isTablet()) {
            // Read once when the curve is built; a later page change does not move the
            // full-progress page.
            final int targetPage = requester.workspace.currentPage;
            return new ProgressCurve(Interpolators.LINEAR) {
                @Override
                public float getPageProgress(int activePage) {
                    return activePage != targetPage ? 0 : 1;
                }
            };
        }
        // Shared instance that gives every page progress 1.
        return FULL_SCALE;
    }

    public void announceSwitch(ProjektLauncher requester) {
        requester.getWindow().getDecorView().sendAccessibilityEvent(
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public float getOverviewScale(ProjektLauncher requester) {
        return 1f;
    }

    public int getHotseatOffset(ProjektLauncher requester) {
        if (requester.getDeviceProfile().isVerticalLayout()) {
            return 33;
        }
        return 35;
    }

    public float[] getWorkspaceTranslation(ProjektLauncher requester) {
        // Builds a new array on every call, so a caller may change it without affecting other
        // callers.
        return new float[] { 1.1f, 0 };
    }

    public float[] getWorkspaceAlphas(ProjektLauncher requester) {
        return new float[] {1, 0, 0};
    }

    public float getWorkspaceScale(ProjektLauncher requester) {
        return 0;
    }

    public String getDescription(ProjektLauncher requester) {
        return requester.workspace.getCurrentPageDescription();
    }

    public static abstract class ProgressCurve {

        public final Interpolator interpolator;

        public ProgressCurve(Interpolator i) {
            this.interpolator = i;
        }

        public abstract float getPageProgress(int activePage);
    }

    /**
     * A page of the workspace came into view or left it. In this state the page's view takes no
     * part in the state's look, so nothing changes.
     */
    public void onScreenVisibilityChanged(boolean visible, android.view.ViewGroup container) {
    }
}
