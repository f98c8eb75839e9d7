package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Map;

import projekt.launcher.R;
import projekt.launcher.fragments.theming.IconographyFragment;

/**
 * Handles clicks on the preferences of an iconography settings screen. The action depends on a
 * position fixed at construction. Position 0 reloads the fragment's settings and wraps its map of
 * icon packs in an adapter. It then shows a Material list dialog whose selections go to a
 * DialogClickHandler2 built from that adapter and the fragment. Positions 1 to 3, and every other
 * value, use the fragment's NavController to move to the desktop, dock, drawer or folder icon
 * screen.
 */
public final class IconographyPreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Chooses the branch in onPreferenceClick; any value outside 0 to 3 takes the default branch.
     */
    public final int position;
    public final IconographyFragment fragment;

    public IconographyPreferenceClickListener(IconographyFragment iconographyFragment, int i) {
        this.position = i;
        this.fragment = iconographyFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        IconographyFragment iconographyFragment;
        NavController findNavController;
        // position 0 opens the icon pack chooser, the others navigate to a sub screen
        switch (this.position) {
            case 0:
                iconographyFragment = this.fragment;
                int i = IconographyFragment.DEFAULT_FLAGS;
                // Runs before iconPacks is read, so the adapter is built from the map as it stands
                // after loading.
                iconographyFragment.settings.load();
                Context requireContext = iconographyFragment.requireContext();
                Map<String, AppComponent.SupportedPackage> iconPacks = iconographyFragment.settings.iconPacks;
                IconographyFragment.IconPackAdapter iconPackAdapter = new IconographyFragment.IconPackAdapter(requireContext, iconPacks);
                Context requireContext2 = iconographyFragment.requireContext();
                // The dialog and the adapter both use the fragment's context, and the click
                // handler gets the same adapter instance that backs the list.
                AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(requireContext2);
                DialogClickHandler2 dialogClickHandler2 = new DialogClickHandler2(iconPackAdapter, iconographyFragment);
                dialogBuilder.setAdapter(iconPackAdapter, dialogClickHandler2);
                dialogBuilder.show();
                // Only this branch returns true to report the click as handled; every navigation
                // branch returns false.
                return true;
            case 1:
                iconographyFragment = this.fragment;
                int i2 = IconographyFragment.DEFAULT_FLAGS;
                findNavController = NavHostFragment.findNavController(iconographyFragment);
                findNavController.navigate(R.id.action_iconographyFragment_to_iconDesktopFragment, null);
                return false;
            case 2:
                iconographyFragment = this.fragment;
                int i3 = IconographyFragment.DEFAULT_FLAGS;
                findNavController = NavHostFragment.findNavController(iconographyFragment);
                findNavController.navigate(R.id.action_iconographyFragment_to_iconDockFragment, null);
                return false;
            case 3:
                iconographyFragment = this.fragment;
                int i4 = IconographyFragment.DEFAULT_FLAGS;
                findNavController = NavHostFragment.findNavController(iconographyFragment);
                findNavController.navigate(R.id.action_iconographyFragment_to_iconDrawerFragment, null);
                return false;
            // Any position other than 0 to 3, for example 4 or -1, lands here and opens the folder
            // icon screen.
            default:
                iconographyFragment = this.fragment;
                int i5 = IconographyFragment.DEFAULT_FLAGS;
                findNavController = NavHostFragment.findNavController(iconographyFragment);
                findNavController.navigate(R.id.action_iconographyFragment_to_iconFolderFragment, null);
                return false;
        }
    }
}
