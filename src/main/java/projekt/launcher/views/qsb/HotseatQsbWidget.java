/*
 * Builds the dock's search bar on AbstractQsbLayout. init inflates the content, and
 * refreshQsbAppearance applies the microphone icon and the stored background colour, again on
 * every attach. Clicks on the bar itself reach onClick through the listener set in the
 * constructor; a click on searchBox opens a different search from a click on the bar.
 */
package projekt.launcher.views.qsb;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.AbstractQsbLayout;
import com.android.launcher3.LauncherState;
import com.android.launcher3.SearchLaunchParams;
import com.android.launcher3.SearchOpener;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The search bar in the dock. A tap opens the system's search screen, or the apps drawer (with its
 * own search field) where there is none.
 */
public class HotseatQsbWidget extends AbstractQsbLayout {

    public HotseatQsbWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOnClickListener(this);
    }

    /** Set for a bar shown on its own (the settings' preview): it takes the whole width, not the dock's. */
    public boolean isHorizontalSearch;

    /** Fills the bar with its content (provider icon, microphone) and applies its appearance. */
    public void init() {
        View.inflate(getContext(), R.layout.qsb_hotseat_content, this);
        // Runs after inflating so that mic_icon exists; before init, the null check leaves the
        // icon alone.
        refreshQsbAppearance();
    }

    /** The height the dock and the navigation bar take at the bottom of the launcher's window. */
    public static int getHotseatOffset(ProjektLauncher launcher, Rect insets) {
        View dock = launcher.controller;
        // Before the dock is laid out its height is 0, so the profile's cell height stands in. A
        // cell of 200 with a bottom inset of 48 gives 248.
        int dockHeight = dock != null && dock.getHeight() > 0
                ? dock.getHeight() : launcher.getDeviceProfile().cellHeight;
        return dockHeight + insets.bottom;
    }

    @Override
    public int computeAvailableWidth(int width) {
        View dock = launcher.controller;
        // Taking off the dock's padding lines the bar up with the dock's icons. For example, a
        // width of 1080 with 32 on each side leaves 1016.
        return dock == null || isHorizontalSearch ? width : width - dock.getPaddingLeft() - dock.getPaddingRight();
    }

    @Override
    public void refreshQsbAppearance() {
        ImageView mic = findViewById(R.id.mic_icon);
        if (mic != null) {
            mic.setImageDrawable(getMicIconDrawable());
        }
        applyBackgroundColor(App.getStorage().getQsbBackgroundColor());
    }

    @Override
    public int getHotseatCellHeight() {
        return launcher.getDeviceProfile().cellHeight;
    }

    @Override
    public void scheduleClick() {
        // Posting runs the click on a later pass of the main thread rather than inside the caller.
        post(() -> onClick(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshQsbAppearance();
    }

    @Override
    public void onClick(View v) {
        if (v == searchBox) {
            SearchOpener.open(getContext());
        } else if (v == this) {
            SearchLaunchParams params = new SearchLaunchParams(this, true);
            // When startSearch returns false, no search screen took the request, so the drawer
            // opens instead.
            if (!launcher.getSearchClient().startSearch(params.buildRequest(), params.launchBounds)) {
                launcher.stateManager.goToState(LauncherState.ALL_APPS);
            }
        }
    }
}
