/*
 * Routes clicks on the home settings screen to their targets by a fixed action number, and
 * completes the backup flow once a folder is chosen. onPreferenceClick switches on actionType.
 * Most numbers navigate to a sub-screen through the fragment's NavController, some start outside
 * activities or dialogs, and 0 lets the user change the default home app. The backup branch looks
 * up the folder saved under backup_dir among the persisted URI grants, and asks for one when none
 * matches. onActivityResult persists the grant, stores the path and opens BackupResetActivity; the
 * fragment field is the only state both entry points share.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.App;
import projekt.launcher.ProjektDummyLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.HomeFragment;

/**
 * Handles clicks on the home settings list. One instance is bound per preference, and actionType
 * picks the branch that runs. It also receives the folder picked for backups through onActivityResult.
 */
public final class HomeFragmentPreferenceHandler implements Preference.OnPreferenceClickListener, ActivityResultCallback {

    /**
     * Selects the branch in onPreferenceClick and is fixed at construction. Numbers 0 and 2 to 15
     * have their own case, while 1 and every unlisted value fall to the default, which opens the
     * iconography screen.
     */
    public final int actionType;
    /**
     * Host fragment used by every branch and by onActivityResult for context, activity and
     * navigation; branches calling requireContext or requireActivity throw if it is no longer
     * attached.
     */
    public final HomeFragment fragment;

    public HomeFragmentPreferenceHandler(HomeFragment fragment, int actionType) {
        this.actionType = actionType;
        // The switch has only a default arm, so every actionType stores the fragment the same way.
        switch (actionType) {
            default:
                this.fragment = fragment;
                return;
        }
    }

    /**
     * Every branch returns false, which tells the Preference the click was not consumed, so its
     * own default handling, such as an attached intent, may still run afterwards.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (actionType) {
            case 0:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                // Kotlin's Intrinsics check throws at once if the handler was built with a null
                // fragment, rather than failing later inside a platform call.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HuaweiWeatherPackages instance = HuaweiWeatherPackages.INSTANCE;
                // When this device flag is set, the settings screen for preferred apps is opened
                // by explicit component instead of the home chooser, and only if
                // ActionBarUtils.isSupported; with the flag set and support missing, the click
                // does nothing.
                if (HuaweiWeatherPackages.IS_HUAWEI) {
                    if (ActionBarUtils.isSupported) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.Settings$PreferredListSettingsActivity"));
                        fragment.startActivity(intent);
                    }
                } else {
                    // Component of the app's own dummy home activity, toggled around the home
                    // intent below. DONT_KILL_APP on both state changes keeps the system from
                    // killing this app's process when its own component state changes.
                    ComponentName dummyLauncherComponent = new ComponentName(fragment.requireContext(), ProjektDummyLauncher.class);
                    // Enable dummy launcher and launch home screen selector
                    fragment.getPackageManager2().setComponentEnabledSetting(
                            dummyLauncherComponent,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                    );

                    // The HOME intent is sent while the dummy component is enabled;
                    // FLAG_ACTIVITY_NEW_TASK lets it start as a separate task.
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivity returns before the target appears, and the dummy component is
                    // set back to its manifest default right after, so it stays enabled only
                    // around this call; keep the order enable, start, reset.
                    fragment.startActivity(intent);

                    // Disable dummy launcher
                    fragment.getPackageManager2().setComponentEnabledSetting(
                            dummyLauncherComponent,
                            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                            PackageManager.DONT_KILL_APP
                    );
                }
                return false;
            }
            case 2:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullParameter(context, "context");
                // backup_dir holds uri.getPath() of the tree URI saved in onActivityResult. That is why
                // the lookup below compares paths, not whole URIs.
                String backupDir = App.Companion.getStorage().prefs.getString("backup_dir", null);
                // Stays null when no path is stored or no persisted grant matches it, which leads
                // to the folder dialog below.
                Uri uri;
                if (backupDir != null) {
                    // Only grants taken with takePersistableUriPermission appear here, so a folder
                    // that was picked but never persisted is not found.
                    List<UriPermission> persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
                    Intrinsics.checkNotNullExpressionValue(persistedUriPermissions,
                            "context.contentResolver.persistedUriPermissions");
                    // Find the persisted permission matching the stored backup directory
                    Iterator<UriPermission> iterator = persistedUriPermissions.iterator();
                    UriPermission permission;
                    do {
                        if (!iterator.hasNext()) {
                            permission = null;
                            break;
                        }
                        permission = iterator.next();
                    } while (!Intrinsics.areEqual(backupDir, permission.getUri().getPath()));
                    if (permission != null) {
                        uri = permission.getUri();
                    } else {
                        uri = null;
                    }
                } else {
                    uri = null;
                }
                // The tree document is built from the persisted URI, so access rests on the grant
                // taken in onActivityResult rather than on a fresh picker result.
                DocumentFile document = uri != null
                        ? DocumentFile.fromTreeUri(context, uri)
                        : null;
                // With no usable folder, the user is asked to pick one. The positive button starts
                // the selection, and the result comes back through onActivityResult.
                if (document == null) {
                    // The dialog is built on the fragment's context, and DialogClickListener
                    // receives the fragment so its positive action can start from there.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
                    builder.setTitle(R.string.profile_select_location_dialog_title);
                    builder.setMessage(R.string.profile_select_location_dialog_message);
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(fragment));
                    builder.setNegativeButton(android.R.string.cancel, DialogClickHandler.DISMISS)
                            .show();
                } else {
                    // A usable folder already exists, so the backup screen opens directly and the
                    // dialog is skipped.
                    BackupResetActivity.start(fragment.getActivity());
                }
                return false;
            }
            case 3:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // findNavController walks up from the fragment to its NavHost and throws if there
                // is none; navigate throws if the current destination has no such action. The same
                // holds for every navigation branch below.
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_typographyFragment, null);
                return false;
            }
            case 4:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNull(App.Companion.getSettings().prefs.getString(StringDecryptor.decrypt(-8075214749432L), StringDecryptor.decrypt(-8122459389688L)));
                // Shows the dialog from LauncherUtils.showGetPlusDialog, which needs an attached
                // activity because requireActivity throws otherwise.
                LauncherUtils.showGetPlusDialog(fragment.requireActivity());
                return false;
            }
            case 5:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Delegates to ActionBarUtils with the fragment's context, so the fragment must
                // still be attached.
                ActionBarUtils.openLauncherSettings(fragment.requireContext());
                return false;
            }
            case 6:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        fragment.requireContext().getPackageName())));
                return false;
            }
            case 7:
            {
                Fragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The support address comes from a string resource, so it can change per locale or
                // build without touching this code.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(fragment.getString(R.string.contact_support_url))));
                return false;
            }
            case 8:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_debuggingFragment, null);
                return false;
            }
            case 9:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_integrationsFragment, null);
                return false;
            }
            case 10:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_animationsFragment, null);
                return false;
            }
            case 11:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_gesturesFragment, null);
                return false;
            }
            case 12:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_gridFragment, null);
                return false;
            }
            case 13:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_interfaceFragment, null);
                return false;
            }
            case 14:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_widgetFragment, null);
                return false;
            }
            case 15:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                navController.navigate(R.id.action_homeFragment_to_colorFragment, null);
                return false;
            }
            default:
            {
                HomeFragment fragment = this.fragment;
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = NavHostFragment.findNavController(fragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                // Reached for actionType 1 and any number not listed above.
                navController.navigate(R.id.action_homeFragment_to_iconographyFragment, null);
                return false;
            }
        }
    }

    /**
     * Receives the picker result as a raw Object and casts it to Uri; a null result ends the flow
     * with nothing stored or opened.
     */
    @Override
    public void onActivityResult(Object result) {
        HomeFragment fragment = this.fragment;
        Uri uri = (Uri) result;
        String[] tabKeys = HomeFragment.tabKeys;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (uri != null) {
            // Persisting read and write access keeps the grant across restarts, and this persisted
            // list is what the backup branch in onPreferenceClick searches later to find the
            // folder again.
            fragment.requireContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            AppPreferences storage = App.Companion.getStorage();
            // Only the path is stored, not the whole URI; storing anything else here would need
            // the path comparison in the backup branch changed to match.
            String path = uri.getPath();
            SharedPreferences.Editor editor = storage.prefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString("backup_dir", path);
            // commit writes synchronously, so the path is saved before BackupResetActivity starts.
            editor.commit();

            BackupResetActivity.start(fragment.getActivity());
        }
    }
}
