/*
 * Handles two kinds of events from the drawer settings page. A value change first asks for storage
 * read permission through Dexter. The new value is then left to StoragePermissionListener. A click
 * opens one of two child pages, chosen by the action code.
 */
package com.android.launcher3;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.karumi.dexter.Dexter;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;

public final class DrawerPreferenceListener implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    public final int action;
    public final InterfaceDrawerFragment fragment;

    public DrawerPreferenceListener(InterfaceDrawerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The new value and the fragment go to the permission listener, which receives the result
        // after check() finishes.
        StoragePermissionListener listener = new StoragePermissionListener(value, fragment);
        Dexter.withContext(fragment.requireContext())
                .withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(listener).check();
        // Returning false tells the Preference not to store the value now, so saving depends on
        // the permission listener.
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // An action of 1 opens the drawer folder page; any other value opens the drawer tab page.
        int action = this.action;
        if (action == 1) {
            InterfaceDrawerFragment fragment = this.fragment;
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigate(R.id.action_interfaceDrawerFragment_to_drawerFolderFragment, null);
        } else {
            InterfaceDrawerFragment fragment = this.fragment;
            final NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigate(R.id.action_interfaceDrawerFragment_to_drawerTabFragment, null);
        }
        // Returning false leaves the click unconsumed for the Preference's default handling.
        return false;
    }
}
