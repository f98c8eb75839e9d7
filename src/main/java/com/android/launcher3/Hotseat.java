/*
 * The dock view. It wires its child views once inflation is done, then follows the colour settings
 * only while it is attached to a window. Registration happens when it is attached and
 * unregistration when it is detached, so a detached dock never repaints itself.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.HotseatPagedView;

/**
 * The dock at the bottom of the home screen.
 */
public class Hotseat extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    /** The launcher the dock belongs to. */
    public final ProjektLauncher target;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Found from the inflating context, so the dock must be inflated with a context from which
        // getLauncher can reach the launcher.
        target = ProjektLauncher.getLauncher(context);
    }

    /** The dock's pages, one row of cells each. */
    public HotseatPagedView pages;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain these ids, because findViewById returns null otherwise and the
        // next line would throw.
        pages = findViewById(R.id.hotseat_pages);
        pages.weatherView = findViewById(R.id.hotseat_page_indicator);
        findViewById(R.id.all_apps_button).setOnClickListener(new ActionClickListener(this));
    }

    /** While shown, the dock takes its background colour from the colour settings as they change. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered before the first apply, so a change made right after
        // attaching is not missed.
        App.getStorage().prefs.registerOnSharedPreferenceChangeListener(this);
        applyBackgroundColor();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this unregister, the preferences would keep calling a view that is no longer
        // shown.
        App.getStorage().prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any changed key causes a repaint, not only the colour key; each apply is one read and
        // one setBackgroundColor.
        applyBackgroundColor();
    }

    /** The dock's own background colour while one is switched on (-1 for none), else none. */
    private void applyBackgroundColor() {
        int color = App.getStorage().getDockBackgroundColor();
        // Colour 0 is fully transparent, so with no colour set, whatever is behind the dock shows
        // through.
        setBackgroundColor(color != -1 ? color : 0);
    }
}
