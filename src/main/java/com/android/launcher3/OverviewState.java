/*
 * Launcher state for the recents overview, defining its scroll curve, hotseat offset flags,
 * workspace scale, translation and alpha values. Its enter and switch hooks select page 1 and set
 * the recents panel's overview flag, while onStateFinished clears the flag and resets the assist
 * cache. getOverviewScale and getWorkspaceAlphas both derive from getOverviewOffset.
 */
package com.android.launcher3;

import android.graphics.Rect;
import android.view.View;

import com.android.quickstep.RecentsModel;
import com.android.quickstep.views.RecentsView;
import projekt.launcher.ProjektLauncher;

import projekt.launcher.R;

public class OverviewState extends LauncherState {

    public OverviewState(int id) {
        // Defaults to transition duration 250 and flag 142; the parent always receives the fixed
        // value 12.
        this(id, 250, 142);
    }

    public OverviewState(int id, int transitionDuration, int flag) {
        super(id, 12, transitionDuration, flag);
    }

    @Override
    public ProgressCurve getScrollCurve(ProjektLauncher pn) {
        // Page progress stays 0 whatever the scroll progress.
        return new ProgressCurve(Interpolators.LINEAR) {
            @Override
            public float getPageProgress(int progress) {
                return 0;
            }
        };
    }

    @Override
    public String getDescription(ProjektLauncher pn) {
        return pn.getString(R.string.accessibility_desc_recent_apps);
    }

    @Override
    public int getHotseatOffset(ProjektLauncher launcher) {
        // Tablets return 32; otherwise bit 2 is always set, plus 8 with gesture navigation or 1
        // without, giving 10 or 3.
        if (launcher.getDeviceProfile().isTablet()) {
            return 32;
        } else {
            Settings prefs = launcher.settings;
            return 2 | (prefs.gestureNav.isEnabled() ? 8 : 1);
        }
    }

    @Override
    public void onStateEnter(ProjektLauncher pn) {
        pn.stateManager.setCurrentPage(1);
        RecentsHelper.setOverviewEnabled(pn, true);
    }

    @Override
    public void onStateFinished(ProjektLauncher pn) {
        RecentsView overviewPanel = (RecentsView) pn.getOverviewPanel();
        // The flag is changed before onOverviewStateChanged so the panel sees the new value.
        overviewPanel.overviewStateEnabled = false;
        overviewPanel.onOverviewStateChanged();
        RecentsModel.getInstance(pn).resetAssistCache();
    }

    @Override
    public void announceSwitch(ProjektLauncher pn) {
        RecentsView overviewPanel = (RecentsView) pn.getOverviewPanel();
        overviewPanel.overviewStateEnabled = true;
        overviewPanel.onOverviewStateChanged();
        AbstractFloatingView.closeOpenViews(pn, true, 1023);
        pn.finishAutoCancelActionMode();
    }

    @Override
    public float getWorkspaceScale(ProjektLauncher pn) {
        return 0.5f;
    }

    @Override
    public float getOverviewScale(ProjektLauncher pn) {
        // Only the value 10, from non-tablets with gesture navigation, has bit 8; e.g. offset 200
        // on height 2000 gives 0.9, and other cases give 1.
        return (getHotseatOffset(pn) & 8) == 0 ? 1f :
                (1f - getOverviewOffset(pn) / pn.screenInfo.height);
    }

    @Override
    public float[] getWorkspaceTranslation(ProjektLauncher pn) {
        return new float[]{1.0f, 0.0f};
    }

    @Override
    public float[] getWorkspaceAlphas(ProjektLauncher pn) {
        RecentsView overviewPanel = (RecentsView) pn.getOverviewPanel();
        Workspace ws = pn.workspace;
        View currentPage = ws.getChildAt(ws.currentPage);
        // Falls back to the cell width when the current page is missing or not yet laid out, which
        // avoids dividing by zero.
        final float currentPageWidth = (currentPage != null && currentPage.getWidth() != 0)
                ? currentPage.getWidth() : pn.getDeviceProfile().cellWidth;

        final Rect pageInsets = TEMP_RECT;
        overviewPanel.getPanelBounds(overviewPanel.activity.getDeviceProfile(), pageInsets);
        float scaleToSpanVisibleArea = pageInsets.width() / currentPageWidth;
        // Holds the scale that stretches the page width to the panel bounds, then 0, then minus
        // half the overview offset.
        return new float[]{scaleToSpanVisibleArea, 0,
                -getOverviewOffset(pn) * 0.5f};
    }

    public static float getOverviewOffset(ProjektLauncher pn) {
        DeviceProfile dp = pn.getDeviceProfile();

        // For example workspaceHeight 1800, taskbarHeight 100 and topInset 60 give 1760.
        return dp.workspaceHeight - dp.taskbarHeight + dp.topInset;
    }
}
