/*
 * Routes many unrelated click actions through one View.OnClickListener class. Each constructor
 * records a fixed kind code together with a target object and an argument, and onClick switches on
 * that code and casts both values back to the types that constructor took. The fields are set once
 * and never change, so a handler always repeats the same action: dismissing or launching a recent
 * task, opening settings search, importing or restoring a backup, setting app lists, uninstalling
 * or launching an app, showing a folder icon popup, or running a snackbar action.
 */
package com.android.launcher3

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.android.quickstep.TaskSystemShortcut
import com.android.quickstep.TaskUtils
import com.android.quickstep.views.TaskView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.ActionChooserActivity
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.activities.backupreset.BackupResetActivity
import projekt.launcher.activities.backupreset.RestoreActivity
import projekt.launcher.activities.backupreset.restoreBackup
import projekt.launcher.fragments.SearchFragment
import projekt.launcher.views.AppInfoBottomSheet
import projekt.launcher.views.EditBottomSheet

class ClickHandler : View.OnClickListener {
    /**
     * Chooses the branch in onClick; the constructors set distinct values from 0 to 12, so a new
     * constructor needs an unused code and a matching branch.
     */
    val kind: Int
    /**
     * Nullable only because the snackbar constructor accepts a null Runnable.
     */
    val target: Any?
    val argument: Any

    /**
     * Kind 0 dismisses the task through KillTask.dismissTask, passing the clicked view along.
     */
    constructor(obj1: TaskView, obj2: ProjektLauncher) {
        kind = 0
        target = obj1
        argument = obj2
    }

    /**
     * Kind 1 launches the task and logs the launch through the activity found from this context.
     */
    constructor(obj1: TaskView, obj2: Context) {
        kind = 1
        target = obj1
        argument = obj2
    }

    /**
     * Kind 2 hands the tapped row's value to the adapter's onSelected callback.
     */
    constructor(obj1: ActionChooserActivity.ActionListAdapter, obj2: ActionChooserActivity.ActionListAdapter.ActionItemViewHolder) {
        kind = 2
        target = obj1
        argument = obj2
    }

    /**
     * Kind 3 opens settings search, preloading the settings fragments on the first click.
     */
    constructor(obj2: SettingsActivity, obj1: NavHostFragment) {
        kind = 3
        target = obj2
        argument = obj1
    }

    /**
     * Overload resolution picks this constructor or the next one by argument type: a DocumentFile
     * gives kind 5 (restore) and a string list gives kind 4 (import dialog).
     */
    constructor(obj2: BackupResetActivity, obj1: DocumentFile) {
        kind = 5
        target = obj2
        argument = obj1
    }

    constructor(obj2: BackupResetActivity, obj1: MutableList<String>) {
        kind = 4
        target = obj2
        argument = obj1
    }

    constructor(
        obj1: RestoreActivity,
        obj2: DocumentFile
    ) {
        kind = 6
        target = obj1
        argument = obj2
    }

    /**
     * The Int is a navigation destination id that onClick passes to navigate.
     */
    constructor(
        obj1: SearchFragment.SearchResultAdapter,
        obj2: Int
    ) {
        kind = 8
        target = obj1
        argument = obj2
    }

    /**
     * A null Runnable still gives a working handler that only dismisses the snackbar.
     */
    constructor(
        obj1: Runnable?,
        obj2: SnackbarHolder
    ) {
        kind = 12
        target = obj1
        argument = obj2
    }

    /**
     * Kind 7 replaces the holder's apps with the activities the source lists.
     */
    constructor(appListHolder: AppListHolder,
                obj1: ActivityInfoSource<*>) {
        kind = 7
        target = appListHolder
        argument = obj1
    }

    /**
     * Kind 9 asks the system to uninstall this package.
     */
    constructor(obj1: AppInfoBottomSheet, packageName: String) {
        kind = 9
        target = obj1
        argument = packageName
    }

    constructor(obj1: AppInfoBottomSheet, info: ItemInfo) {
        kind = 10
        target = obj1
        argument = info
    }

    constructor(obj1: EditBottomSheet, obj2: FolderInfo) {
        kind = 11
        target = obj1
        argument = obj2
    }

    /**
     * Each cast below only succeeds because the constructor that set kind fixed the argument
     * types; pairing a kind with other types would throw ClassCastException here.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> TaskSystemShortcut.KillTask.dismissTask(
                target as TaskView,
                argument as ProjektLauncher,
                view
            )

            1 -> {
                val taskView = target as TaskView
                val context = argument as Context
                // Tiles without a task neither launch nor log.
                if (taskView.task != null) {
                    taskView.launchTask(true)
                    // The logged position is the tile's child index in the recents view, so the
                    // third child is logged as 2.
                    BaseActivity.fromContext(context).userEventDispatcher.logTaskLaunchOrDismiss(
                        0, 0, taskView.recentsView.indexOfChild(taskView),
                        TaskUtils.getLaunchComponentKeyForTask(taskView.task.key)
                    )
                }
            }

            2 -> {
                val adapter = target as ActionChooserActivity.ActionListAdapter
                val holder = argument as ActionChooserActivity.ActionListAdapter.ActionItemViewHolder
                // adapterPosition is read at click time, so it follows rows that moved after
                // binding.
                adapter.onSelected.invoke(adapter.values[holder.adapterPosition])
            }

            3 -> {
                val activity = target as SettingsActivity
                val navHostFragment = argument as NavHostFragment
                // Preload the settings fragments once, before the first search
                if (ProjektLauncher.settingsPreloadPending) {
                    // The flag is cleared before the loop, so preloading runs at most once per
                    // process, even if an instantiation throws.
                    ProjektLauncher.settingsPreloadPending = false
                    try {
                        val handler = Handler(Looper.getMainLooper())
                        val bundle = Bundle()
                        // Every preloaded fragment shares this one Bundle instance.
                        bundle.putBoolean("key_preference_load_start", true)
                        for (fragmentClass in SettingsActivity.fragmentClasses) {
                            // An exception here stops the remaining classes from loading, and the
                            // catch blocks below only log it.
                            val fragment = fragmentClass.newInstance() as Fragment
                            val name = fragment.javaClass.name
                            fragment.arguments = bundle
                            activity.supportFragmentManager.beginTransaction()
                                .add(fragment, name)
                                .commit()
                            // Posting to the main looper runs each DispatchingRunnable in a later
                            // main-thread message rather than during this click.
                            handler.post(DispatchingRunnable(activity, fragment))
                        }
                    } catch (e: InstantiationException) {
                        Log.e("SettingsActivity", "failed to load fragment", e)
                    } catch (e: IllegalAccessException) {
                        Log.e("SettingsActivity", "failed to load fragment", e)
                    }
                }
                // Navigation happens on every click, whether or not preloading ran.
                navHostFragment.navController.navigate(R.id.searchFragment, null)
                activity.setToolbarVisible(false)
            }

            4 -> {
                val activity: BackupResetActivity = (target as BackupResetActivity)
                val listItems: MutableList<String> = argument as MutableList<String>
                // The adapter and the dialog listener both receive the same listItems list.
                val adapter =
                    ImportLayoutItemsAdapter(activity, listItems)
                val packageSelectionListener =
                    DialogClickHandler2(listItems, activity)

                AlertDialog.Builder(activity)
                    .setTitle(R.string.backup_import_dialog_title)
                    .setAdapter(adapter, packageSelectionListener)
                    .show()
            }

            5 -> {
                val activity = target as BackupResetActivity
                val file = argument as DocumentFile
                // Restoring starts on the main thread, which shows its progress dialog, and reads
                // the backup on the IO dispatcher, inside the activity's lifecycle scope, so it
                // is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = { restoreBackup(view, activity, file) }
                )
            }

            6 -> {
                val activity = target as RestoreActivity
                val zipFile = argument as DocumentFile
                // The restore coroutine runs on the IO dispatcher inside the activity's
                // lifecycleScope, so it is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = DoRestoreCoroutine(activity, zipFile, null) as suspend CoroutineScope.() -> Unit
                )
            }

            // filterIsInstance drops any entries that are not LauncherActivityInfo, so the holder
            // receives only those entries.
            7 -> (target as AppListHolder).setApps(
                (argument as ActivityInfoSource<*>).getActivityList().filterIsInstance<LauncherActivityInfo>()
            )

            8 -> {
                val adapter = target as SearchFragment.SearchResultAdapter
                val itemId = argument as Int
                val nav = adapter.fragment.findNavController()
                // The pop is non-inclusive, so home stays on the stack and the chosen page is
                // pushed above it; Back from that page returns to home, not to search.
                nav.popBackStack(R.id.homeFragment, false)
                nav.navigate(itemId, null)

                val activity: Activity = adapter.fragment.requireActivity() as SettingsActivity
                // Hide keyboard
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager?
                val windowToken = (activity.currentFocus ?: View(activity)).windowToken
                inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
            }

            10 -> {
                val sheet = target as AppInfoBottomSheet
                val itemInfo = argument as ItemInfo
                sheet.mLauncher.launchWithCallback(
                    itemInfo.targetComponent!!,
                    DispatchingRunnable(sheet, itemInfo)
                )
            }

            11 -> {
                val editBottomSheet = target as EditBottomSheet
                val folderInfo = argument as FolderInfo
                val popup: ListPopupWindow? = editBottomSheet.appsModel.showPopup(
                    view as ImageView, folderInfo, ComponentName("folder", ""), false
                )
                // The sheet stores the result even when it is null, replacing any earlier popup
                // reference.
                editBottomSheet.popupMenu = popup
                if (popup != null) {
                    popup.show()
                } else {
                    val activity = editBottomSheet.mLauncher
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.icon_pack_missing), Toast.LENGTH_SHORT
                    ).show()
                }
            }

            9 -> {
                val sheet = target as AppInfoBottomSheet
                val packageName = argument as String
                val intent = Intent(Intent.ACTION_DELETE)
                // For example, package com.example becomes the URI package:com.example, which
                // ACTION_DELETE reads as the app to uninstall.
                intent.data = Uri.parse("package:$packageName")
                sheet.context.startActivity(intent)
                // The sheet closes right after the uninstall screen is requested, without waiting
                // for the outcome.
                sheet.close(true)
            }

            else -> {
                // Among these constructors, only the snackbar one (kind 12) reaches this branch.
                val snackbarHolder = argument as SnackbarHolder
                (target as Runnable?)?.run()
                // The action is cleared before dismissing, so it is not kept on the holder after
                // running once.
                snackbarHolder.action = null
                snackbarHolder.dismiss(true)
            }
        }
    }

    companion object {
        /** Starts the item that a launcher icon shows (its tag), as a tap on the home screen does. */
        @JvmField
        val ON_CLICK: View.OnClickListener = WorkspaceItemClickListener.INSTANCE
    }
}
