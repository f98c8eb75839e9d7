/*
 * One dialog click listener serves seven different dialogs, chosen by kind, which the constructor
 * used sets from 0 to 6. Each constructor stores its two captured objects in argument and target,
 * and onClick casts them back according to kind. The actions are: removing a package's items from
 * the workspace and the model; returning a chosen app as a gesture action; storing an import
 * source, clearing the launcher database and scheduling a restart; adding a drawer folder; adding
 * a drawer tab; deleting a tab and detaching its folders; and choosing an icon pack. In cases 1, 2
 * and 6 the clicked index selects an entry from a list. Any throwable raised inside onClick is
 * rethrown unchanged.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;
import android.widget.EditText;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    /**
     * Holds the first constructor argument. Its real type depends on kind, so it must only be cast
     * in the matching branch.
     */
    public final Object argument;
    /**
     * Holds the second constructor argument, typed by kind in the same way as argument.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. The value 6 goes to the default branch.
     */
    public final int kind;

    /**
     * Kind 0 takes a package name and removes that package's items when the dialog is clicked.
     */
    public DialogClickHandler2(ProjektLauncher dragDropHolder, String str) {
        this.kind = 0;
        this.argument = dragDropHolder;
        this.target = str;
    }

    public DialogClickHandler2(AppChooserAdapter appListHolder, ActionChooserActivity actionChooserActivity) {
        this.kind = 1;
        this.argument = appListHolder;
        this.target = actionChooserActivity;
    }

    /**
     * Kind 2 takes a list of package names, indexed by the clicked position.
     */
    public DialogClickHandler2(List list, BackupResetActivity backupResetActivity) {
        this.kind = 2;
        this.argument = list;
        this.target = backupResetActivity;
    }

    public DialogClickHandler2(DrawerFolderFragment drawerFolderFragment, EditText editText) {
        this.kind = 3;
        this.argument = drawerFolderFragment;
        this.target = editText;
    }

    /**
     * Kind 4 reads the new tab title from the binding's secondary view, which must be an EditText.
     */
    public DialogClickHandler2(DrawerTabFragment drawerTabFragment, CommonRecyclerViewBinding commonRecyclerViewBinding) {
        this.kind = 4;
        this.argument = drawerTabFragment;
        this.target = commonRecyclerViewBinding;
    }

    /**
     * Kind 5 deletes the given tab when the dialog is clicked.
     */
    public DialogClickHandler2(DrawerTabFragment drawerTabFragment, DrawerFolderInfo drawerFolderInfo) {
        this.kind = 5;
        this.argument = drawerTabFragment;
        this.target = drawerFolderInfo;
    }

    public DialogClickHandler2(IconographyFragment.IconPackAdapter iconPackAdapter, IconographyFragment iconographyFragment) {
        this.kind = 6;
        this.argument = iconPackAdapter;
        this.target = iconographyFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            switch (kind) {
                case 0: {
                    // Removes every item of the given package for the current user
                    ProjektLauncher dragDropHolder = (ProjektLauncher) argument;
                    String component = (String) target;
                    Workspace workspace = dragDropHolder.workspace;
                    UserHandle user = android.os.Process.myUserHandle();
                    Objects.requireNonNull(workspace);
                    // The set holds the single package name, and PackageMatcher limits matches to
                    // items owned by the current user.
                    HashSet hashSet = new HashSet(1);
                    hashSet.add(component);
                    ItemInfoMatcher matcher = new PackageMatcher(hashSet, user);
                    ModelWriter modelWriter = workspace.launcher.modelWriter;
                    // The model delete is queued with the items found in the database's id map,
                    // and only then are the same items removed from the workspace views, so both
                    // the stored data and the screen lose them.
                    modelWriter.enqueueDelete(new DispatchingRunnable(modelWriter, matcher.filterItemInfos(modelWriter.database.itemsIdMap)));
                    workspace.removeItemsByMatcher(matcher);
                    return;
                }
                case 1: {
                    AppChooserAdapter holder = (AppChooserAdapter) argument;
                    ActionChooserActivity actionChooserActivity = (ActionChooserActivity) target;
                    Intrinsics.checkNotNullParameter(holder, "$adapter");
                    Intrinsics.checkNotNullParameter(actionChooserActivity, "this$0");
                    // The index i of the clicked row selects the app. A null entry or a null
                    // ApplicationInfo leaves the dialog without a result.
                    LauncherActivityInfo activityInfo = holder.apps.get(i);
                    ApplicationInfo appInfo = activityInfo == null ? null : activityInfo.getApplicationInfo();

                    if (appInfo != null) {
                        String packageName = appInfo.packageName;
                        // createPackageContext can throw the checked NameNotFoundException, which
                        // the outer catch passes on through sneakyThrow.
                        Context packageContext = actionChooserActivity.createPackageContext(packageName, 0);
                        // The result intent asks this launcher to run the custom_app action for
                        // the chosen package.
                        Intent intent = new Intent("projekt.launcher.action.START_ACTION").setPackage("projekt.launcher").putExtra("action", "custom_app").putExtra("package", packageName);
                        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION)\n         …A_PACKAGE, launchPackage)");
                        String label = actionChooserActivity.getString(R.string.gesture_action_custom_app_dynamic, appInfo.loadLabel(actionChooserActivity.getPackageManager()));
                        Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.gestu…oadLabel(packageManager))");
                        // appInfo.icon is a resource id inside the chosen package, so it is
                        // resolved against that package's context rather than the activity's
                        // context.
                        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(packageContext, appInfo.icon);
                        Intrinsics.checkNotNullExpressionValue(iconResource, "fromContext(packageContext, appInfo.icon)");
                        actionChooserActivity.setShortcutResult(intent, label, iconResource);
                        return;
                    }
                    return;
                }
                case 2: {
                    // Remembers the import source, then resets the launcher database and restarts
                    List list = (List) argument;
                    BackupResetActivity backupResetActivity = (BackupResetActivity) target;
                    Intrinsics.checkNotNullParameter(backupResetActivity, "this$0");
                    // The clicked index picks the source package from the list.
                    String packageName = (String) list.get(i);
                    SharedPreferences sharedPreferences = backupResetActivity.getSharedPreferences("projekt.launcher.device.prefs", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDevicePrefs(this)");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "editor");
                    editor.putString("data_import_src_pkg", packageName);
                    // commit writes synchronously, so the choice is stored before the database is
                    // cleared and the restart is scheduled.
                    editor.commit();
                    LauncherAppState appState = LauncherAppState.getInstanceNoCreate();
                    // Without an existing LauncherAppState, the preference is still saved, but no
                    // reset or restart happens.
                    if (appState != null) {
                        LauncherProvider launcherProvider = appState.launcherProvider;
                        // The provider's monitor is held while its writable database is cleared.
                        synchronized (launcherProvider) {
                            LauncherProvider.DatabaseHelper databaseHelper = launcherProvider.databaseHelper;
                            databaseHelper.clearDatabase(databaseHelper.getWritableDatabase());
                        }
                        LauncherUtils.scheduleRestart(backupResetActivity);
                        return;
                    }
                    return;
                }
                case 3: {
                    DrawerFolderFragment drawerFolderFragment = (DrawerFolderFragment) argument;
                    EditText editText = (EditText) target;
                    int classInit = DrawerFolderFragment.DEFAULT_TAB_ID;
                    Objects.requireNonNull(drawerFolderFragment);
                    DrawerFolderInfo drawerFolderInfo = new DrawerFolderInfo();
                    // The folder title is whatever text the dialog's EditText holds, and it may be
                    // empty.
                    drawerFolderInfo.setTitle(editText.getText().toString());
                    // The folder is added to the in-memory list and saved, then the adapter and
                    // the folder view are refreshed before the dialog closes.
                    drawerFolderFragment.folders.add(drawerFolderInfo);
                    drawerFolderFragment.saveFolder(drawerFolderInfo);
                    drawerFolderFragment.folderAdapter.notifyDataSetChanged();
                    drawerFolderFragment.refreshFolders();
                    dialogInterface.dismiss();
                    return;
                }
                case 4: {
                    DrawerTabFragment drawerTabFragment = (DrawerTabFragment) argument;
                    CommonRecyclerViewBinding commonRecyclerViewBinding = (CommonRecyclerViewBinding) target;
                    int classInit = DrawerTabFragment.DEFAULT_TAB_INDEX;
                    Intrinsics.checkNotNullParameter(drawerTabFragment, "this$0");
                    Intrinsics.checkNotNullParameter(commonRecyclerViewBinding, "$dialogBinding");
                    Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                    DrawerFolderInfo drawerTabInfo = new DrawerFolderInfo();
                    drawerTabInfo.setTitle(((EditText) commonRecyclerViewBinding.secondary).getText().toString());
                    // Tab ids count up from a stored counter that defaults to 100. The first tab
                    // gets 101, which is stored, so the next tab gets 102.
                    int tabId = App.getDefaultPrefs().getInt("last_drawer_tab_id", 100) + 1;
                    App.getDefaultPrefs().edit().putInt("last_drawer_tab_id", tabId).apply();
                    drawerTabInfo.tabId = tabId;
                    // The position equals the current tab count, so the new tab is appended. With
                    // three tabs at positions 0 to 2, it goes to position 3.
                    drawerTabInfo.position = drawerTabFragment.getItems().getItems().size();
                    drawerTabFragment.getItems().updateFolder(drawerTabInfo.position, drawerTabInfo);
                    drawerTabFragment.saveTabs();
                    dialogInterface.dismiss();
                    return;
                }
                case 5: {
                    DrawerTabFragment drawerTabFragment = (DrawerTabFragment) argument;
                    DrawerFolderInfo drawerTabInfo = (DrawerFolderInfo) target;
                    Intrinsics.checkNotNullParameter(drawerTabFragment, "this$0");
                    Intrinsics.checkNotNullParameter(drawerTabInfo, "$item");
                    Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
                    int classInit = DrawerTabFragment.DEFAULT_TAB_INDEX;
                    // The tab is removed and the list saved. Then the set of valid ids is built
                    // from loadDrawerTabs.
                    drawerTabFragment.getItems().remove(drawerTabInfo);
                    drawerTabFragment.saveTabs();

                    // Folders whose tab no longer exists are moved back to no tab (-1)
                    HashSet hashSet = new HashSet();
                    // -1 is counted as valid, so folders that already have no tab are left
                    // unchanged.
                    hashSet.add(-1);
                    for (DrawerFolderInfo drawerFolderInfo : LauncherUtils.loadDrawerTabs()) {
                        hashSet.add(drawerFolderInfo.tabId);
                    }
                    List<DrawerFolderInfo> folders = LauncherUtils.loadDrawerFolders();
                    boolean changed = false;
                    // For example, if tabs 101 and 103 remain, a folder with tabIdForFolder 102
                    // becomes -1, while folders on 101, 103 or -1 keep their value.
                    for (DrawerFolderInfo drawerFolderInfo2 : folders) {
                        if (!hashSet.contains(drawerFolderInfo2.tabIdForFolder)) {
                            drawerFolderInfo2.tabIdForFolder = -1;
                            changed = true;
                        }
                    }
                    // The folder list is written back as JSON only when at least one folder was
                    // reassigned.
                    if (changed) {
                        String json = LauncherUtils.createGson().toJson(folders);
                        App.Companion.getSettings().setDrawerFolders(json);
                        return;
                    }
                    return;
                }
                default: {
                    IconographyFragment.IconPackAdapter iconPackAdapter = (IconographyFragment.IconPackAdapter) this.argument;
                    IconographyFragment iconographyFragment = (IconographyFragment) this.target;
                    int classInit = IconographyFragment.DEFAULT_FLAGS;
                    Intrinsics.checkNotNullParameter(iconPackAdapter, "$adapter");
                    Intrinsics.checkNotNullParameter(iconographyFragment, "this$0");
                    // The clicked index selects the icon pack entry, whose package name becomes
                    // the icon pack setting.
                    String packageName = iconPackAdapter.entries.get(i).packageName;
                    Intrinsics.checkNotNullExpressionValue(packageName, "supportedPackages[position].packageName");
                    iconographyFragment.settings.setIconPack(packageName, false);
                    // The summary is refreshed after the setting changes, so it shows the new
                    // pack.
                    iconographyFragment.updateIconPackSummary();
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, and the throw keyword only satisfies the compiler. The
            // original throwable, checked or not, leaves onClick as it is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the caught
        // throwable is thrown without being wrapped.
        throw (T) thrown;
    }
}
