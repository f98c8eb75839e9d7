/*
 * Handles clicks on debugging preferences and picks the action from the id given at construction.
 * Id 0 and any id other than 1 open a confirmation dialog. Its positive button passes a
 * DialogClickListener either the fragment or the LauncherAppState instance, and its negative
 * button uses DialogClickHandler.DISMISS. Id 1 calls resetDatabase on the fragment without asking
 * first. Every branch reports the click as handled.
 */
package com.android.launcher3;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;
import projekt.launcher.fragments.advanced.DebuggingFragment;

public final class DebuggingPreferenceClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Selects the action: 0 confirms a configuration reset, 1 resets the database at once, and any
     * other value confirms a home screen reset.
     */
    public final int id;
    public final DebuggingFragment fragment;

    public DebuggingPreferenceClickListener(DebuggingFragment debuggingFragment, int id) {
        this.id = id;
        this.fragment = debuggingFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder dialogBuilder;
        switch (id) {
            case 0:
                DebuggingFragment debuggingFragment2 = this.fragment;
                int i3 = DebuggingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(debuggingFragment2, "this$0");
                // The dialog is built from the fragment's context, so requireContext throws if the
                // fragment is not attached when the click arrives.
                dialogBuilder = new AlertDialog.Builder(debuggingFragment2.requireContext());
                dialogBuilder.setMessage(R.string.configuration_reset_confirmation);
                // The positive listener is bound to the fragment here, while the default branch
                // binds it to the LauncherAppState instance instead.
                dialogBuilder.setPositiveButton(R.string.reset_confirmation_positive,  new DialogClickListener(debuggingFragment2));
                dialogBuilder.setNegativeButton(android.R.string.cancel, DialogClickHandler.DISMISS);
                dialogBuilder.show();
                break;
            case 1:
                DebuggingFragment debuggingFragment = this.fragment;
                int i2 = DebuggingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(debuggingFragment, "this$0");
                debuggingFragment.resetDatabase();
                break;
            default:
                Fragment fragment = this.fragment;
                int i = DebuggingFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LauncherAppState instance = LauncherAppState.getInstance();
                // With no LauncherAppState instance, no dialog is shown, but the click is still
                // reported as handled below.
                if (instance != null) {
                    dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
                    dialogBuilder.setMessage(R.string.homescreen_reset_confirmation);
                    dialogBuilder.setPositiveButton(R.string.reset_confirmation_positive, new DialogClickListener(instance));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, DialogClickHandler.DISMISS);
                    dialogBuilder.show();
                }
                break;
        }
        // Returning true marks the click as consumed for every id, including the case where no
        // dialog appeared.
        return true;
    }
}
