/*
 * Click listener for the widget settings preferences. Its fixed type code decides whether a click
 * refreshes the fragment's preference states or moves from the widget fragment to another
 * destination.
 */
package com.android.launcher3;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.WidgetFragment;

public final class WidgetPreferenceListener implements Preference.OnPreferenceClickListener {
    public final WidgetFragment fragment;
    public final int type;

    public WidgetPreferenceListener(WidgetFragment widgetFragment, int i) {
        this.type = i;
        this.fragment = widgetFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Types 0-4 are handled by the fragment itself; 5 opens the qsb screen, any other the smartspace screen.
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                this.fragment.updatePreferenceStates();
                // Returning true reports the click as handled by this listener.
                return true;
            case 5: {
                // findNavController looks up the NavHostFragment enclosing the fragment, so the
                // fragment must sit inside one or the call throws.
                NavController controller = NavHostFragment.findNavController(this.fragment);
                controller.navigate(R.id.action_widgetFragment_to_qsb, null);
                return false;
            }
            default: {
                NavController controller = NavHostFragment.findNavController(this.fragment);
                controller.navigate(R.id.action_widgetFragment_to_smartspace, null);
                return false;
            }
        }
    }
}
