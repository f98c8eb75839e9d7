/*
 * Listens to a navigation controller and moves the toolbar title to each new destination's label
 * through a TextSwitcher. Each change flips the switcher to its next child and writes the label
 * there, so the switcher's animation runs between the old and new titles. The controller and
 * arguments passed in are not used.
 */
package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/**
 * Keeps the settings toolbar title in step with the navigation: each new destination shows its
 * label, or the activity title when it has none.
 */
public final class TitleDestinationListener implements NavController.OnDestinationChangedListener {
    public final Activity activity;
    public final TextSwitcher title;

    public TitleDestinationListener(Activity activity, TextSwitcher title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // A destination declared without a label returns null, which is why the activity title is
        // the fallback.
        CharSequence label = destination.getLabel();
        // The label goes into the view shown next (what setText does), taken after the switch as
        // the current view, so it is the one shown also where the displayed child is kept apart
        // from the switcher's own index (Robolectric's ViewAnimator).
        title.showNext();
        ((TextView) title.getCurrentView()).setText(label != null ? label : activity.getTitle());
    }
}
