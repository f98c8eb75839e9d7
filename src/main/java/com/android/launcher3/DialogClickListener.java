/*
 * Holds one of thirteen screen or component objects together with an integer tag fixed by
 * whichever constructor received it. On a dialog click it switches on that tag, casts the stored
 * object back to its type and runs that object's action. The actions open screens through intents,
 * wipe stored data, append a chosen overview item, release a swipe lock or forward the
 * confirmation. Both fields are final, so each listener serves exactly one target for its whole
 * life.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.pages.StoragePermissionListener;
import projekt.launcher.preferences.NotificationServicePreference;

// Dispatches a dialog click to the action of the screen this listener was created for.
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * A tag from 0 to 12, set only by the constructors. onClick picks its branch by this value, so
     * it must stay in step with the concrete type held in target.
     */
    public final int type;
    /**
     * Stored as Object and cast back in onClick. If it did not match the type tag, the cast would
     * throw ClassCastException.
     */
    public final Object target;

    public DialogClickListener(SettingsActivity target) {
        this.type = 0;
        this.target = target;
    }
    
    public DialogClickListener(BackupResetActivity target) {
        this.type = 1;
        this.target = target;
    }

    public DialogClickListener(HomeFragment target) {
        this.type = 2;
        this.target = target;
    }

    public DialogClickListener(LauncherAppState target) {
        this.type = 3;
        this.target = target;
    }


    public DialogClickListener(DebuggingFragment target) {
        this.type = 4;
        this.target = target;
    }

    public DialogClickListener(IntegrationsFragment target) {
        this.type = 5;
        this.target = target;
    }

    public DialogClickListener(InterfaceFragment target) {
        this.type = 6;
        this.target = target;
    }

    public DialogClickListener(OverviewCustomizationFragment target) {
        this.type = 7;
        this.target = target;
    }

    public DialogClickListener(DrawerFolderFragment.FolderAdapter target) {
        this.type = 8;
        this.target = target;
    }

    public DialogClickListener(InterfaceDockFragment target) {
        this.type = 9;
        this.target = target;
    }

    public DialogClickListener(InterfaceDrawerFragment target) {
        this.type = 10;
        this.target = target;
    }

    public DialogClickListener(StoragePermissionListener target) {
        this.type = 11;
        this.target = target;
    }

    public DialogClickListener(NotificationServicePreference target) {
        this.type = 12;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(type) {
            case 0:
                SettingsActivity sa = (SettingsActivity) target;
                dialog.dismiss();
                sa.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + sa.getPackageName())));
                break;
            case 1:
                BackupResetActivity bra = (BackupResetActivity) target;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package-scheme URI points the app details settings screen at this app
                // itself. Cases 9, 10 and 11 build the same intent from their fragment's context.
                intent.setData(Uri.fromParts("package", bra.getPackageName(), null));
                bra.startActivity(intent);
                break;
            case 2:
                HomeFragment hf = (HomeFragment) target;
                // Starts the fragment's registered result launcher with a null input and null
                // launch options.
                hf.resultLauncher.launch(null, null);
                break;
            case 3:
                LauncherAppState ac = (LauncherAppState) target;
                LauncherProvider provider = ac.launcherProvider;
                // The database is cleared while holding the provider's monitor, so it cannot
                // interleave with other code synchronized on the same provider. The restart is
                // scheduled only after that lock is released.
                synchronized (provider) {
                    LauncherProvider.DatabaseHelper dbHelper = provider.databaseHelper;
                    dbHelper.clearDatabase(dbHelper.getWritableDatabase());
                }
                LauncherUtils.scheduleRestart(App.Companion.getInstance());
                break;
            case 4:
                DebuggingFragment df = (DebuggingFragment) target;
                SharedPreferences.Editor editor = App.getDefaultPrefs().edit();
                // Editor.clear is applied before any puts in the same commit, regardless of call
                // order. So every default preference is wiped and pref_first_start still ends up
                // stored as false.
                editor.clear();
                editor.putBoolean("pref_first_start", false);
                // commit writes synchronously, so onPreferencesReset below already sees the
                // cleared preferences.
                editor.commit();
                df.onPreferencesReset();
                break;
            case 5:
                IntegrationsFragment intfrag = (IntegrationsFragment) target;
                intfrag.startActivity(new Intent("android.intent.action.VIEW")
                        .setData(Uri.parse(intfrag.getString(R.string.google_companion_dialog_url))));
                break;
            case 6:
                InterfaceFragment intf = (InterfaceFragment) target;
                // Starts authentication with a FingerprintLockRunnable built from this fragment
                // and the constant 2.
                intf.authenticate(new FingerprintLockRunnable(intf, 2));
                break;
            case 7:
                OverviewCustomizationFragment ocf = (OverviewCustomizationFragment) target;
                // Without a selected action, the click only dismisses the dialog.
                if (ocf.selectedAction != null) {
                    // size is read before add, so it is both the suffix and the index of the new
                    // entry. With three items and action "x", "x:3" lands at index 3, and
                    // notifyItemInserted(3) matches it.
                    int size = ocf.overviewItems.size();
                    ocf.overviewItems.add(ocf.selectedAction + ":" + size);
                    ocf.saveOverviewItems();
                    ocf.recyclerView.getAdapter()
                            .notifyItemInserted(size);
                    // The selection is cleared so that a later click with no new choice adds
                    // nothing.
                    ocf.selectedAction = null;
                    ocf.updateAvailableActions();
                }
                // Dismisses whether or not an item was added.
                dialog.dismiss();
                break;
            case 8:
                DrawerFolderFragment.FolderAdapter fa = (DrawerFolderFragment.FolderAdapter) target;
                // Reaches the owning fragment through the adapter and releases its swipe lock.
                fa.fragment.swipeLocked = false;
                dialog.dismiss();
                break;
            case 9:
                InterfaceDockFragment di = (InterfaceDockFragment) target;
                Intent dockIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                dockIntent.setData(Uri.fromParts("package", di.requireContext().getPackageName(),
                        null));
                di.startActivity(dockIntent);
                break;
            case 10:
                InterfaceDrawerFragment dra = (InterfaceDrawerFragment) target;
                Intent drawerIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                drawerIntent.setData(Uri.fromParts("package", dra.requireContext().getPackageName(),
                        null));
                dra.startActivity(drawerIntent);
                break;
            case 11:
                StoragePermissionListener l = (StoragePermissionListener) target;
                Intent recentsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The listener has no context of its own, so both the package name and
                // startActivity come from its fragment.
                recentsIntent.setData(Uri.fromParts("package",
                        l.fragment.requireContext().getPackageName(), null));
                l.fragment.startActivity(recentsIntent);
                break;
            // Only type 12 reaches this branch, since the constructors set no other value. The
            // preference handles the confirmation itself.
            default:
                NotificationServicePreference nsp = (NotificationServicePreference) target;
                nsp.onDialogConfirmed();
        }
    }
}
