/*
 * Adds two things to the recents view: a vertical offset measured in view heights, and a cached
 * blurred wallpaper for the blur view behind the overview. The cache is dropped every time the
 * overview starts, then built at most once by the next updateBlur, which onSearchShown calls; each
 * visit therefore blurs afresh. refreshTaskViews rebinds the existing task views without
 * rebuilding them.
 */
package com.android.quickstep.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.View;
import android.widget.ImageView;

import projekt.launcher.App;
import projekt.launcher.BlurWallpaperTask;
import projekt.launcher.R;

/**
 * The recents view as the launcher shows it in its overview state.
 */
public class LauncherRecentsView extends RecentsView {

    /**
     * The second of the two values a state gives for the overview panel
     * (LauncherState.getWorkspaceTranslation): how far the panel is moved down, in panel heights.
     */
    public static final FloatProperty<LauncherRecentsView> SECONDARY_TRANSLATION = new FloatProperty<LauncherRecentsView>("secondaryTranslation") {
        @Override
        public void setValue(LauncherRecentsView view, float value) {
            view.setSecondaryTranslation(value);
        }

        @Override
        public Float get(LauncherRecentsView view) {
            return view.secondaryTranslation;
        }
    };

    public float secondaryTranslation;

    /** The blurred wallpaper shown behind the overview since it was last entered, or null. */
    private Bitmap blurredWallpaper;

    public LauncherRecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecondaryTranslation(float translation) {
        secondaryTranslation = translation;
        // The offset is scaled by the current height: 0.5 on a 2000-pixel-high view moves it down
        // 1000 pixels. A value set before layout, while the height is 0, moves nothing, and it is
        // not reapplied when the size later changes.
        setTranslationY(translation * getHeight());
    }

    /** Binds every task view to its task again, so each shows the task's current state. */
    public void refreshTaskViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Non-task children and task views that were never bound are skipped.
            if (child instanceof TaskView && ((TaskView) child).task != null) {
                ((TaskView) child).bind(((TaskView) child).task);
            }
        }
    }

    @Override
    public void onSearchStarted() {
        super.onSearchStarted();
        // Runs after the parent has rebuilt the task views. Clearing the cache makes the next
        // updateBlur build a fresh blur.
        blurredWallpaper = null;
    }

    @Override
    public void onSearchShown() {
        updateBlur();
    }

    /**
     * Shows the blurred wallpaper in the blur view behind the overview, as strongly blurred as the
     * recents settings ask, while their blur switch is on; with it off the blur view shows nothing.
     */
    public void updateBlur() {
        // A blur is built only when none is cached and the switch is on. With the switch off and
        // nothing cached, null is set and the blur view is emptied.
        if (blurredWallpaper == null && App.getDefaultPrefs().getBoolean("pref_enable_overview_blur", false)) {
            blurredWallpaper = new BlurWallpaperTask(activity).invoke();
        }
        ((ImageView) activity.findViewById(R.id.blur_view)).setImageBitmap(blurredWallpaper);
    }
}
