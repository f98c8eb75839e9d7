/*
 * Runs launcher actions chosen by a string key, such as gestures or menu items, against the
 * launcher, the system UI and other apps. performAction matches the key and runs one branch; most
 * branches reach the running launcher through LauncherAppState.getInstanceNoCreate().launcher and
 * do nothing when it is absent. A matched key collapses the action menu unless allowActionMenu is
 * set and returns true, while an unknown key or unusable data returns false. The lock and recents
 * branches first check a permission, and when it is missing they open the system screen that
 * grants it instead of acting. App and shortcut launches pass through launchIntent, which settles
 * on a component and hands it to ProjektLauncher.launchWithCallback.
 */
package com.android.launcher3

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Process
import android.os.RemoteException
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.getSystemService
import com.android.launcher3.views.OptionsPopupView
import java.lang.reflect.InvocationTargetException
import java.net.URISyntaxException
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.utils.services.ProjektAccessibilityService

object LauncherActionHelper {
    @JvmStatic
    fun lockScreen(context: Context) {
        // The lock method is chosen by the index of the stored lock mode preference. Any index
        // other than 0, 1 or 2 does nothing.
        // lockScreenMode counts the modes from 1 (device admin, accessibility, root).
        when (App.storage.lockScreenMode - 1) {
            0 -> { // Device Administrator
                // With no running launcher the device-admin mode returns without locking;
                // isDeviceAdminActive may instead open the admin request screen, so the first
                // attempt after a fresh install does not lock.
                val launcher = LauncherAppState.getInstanceNoCreate().launcher ?: return
                if (isDeviceAdminActive(launcher)) {
                    val dpm = launcher.getSystemService<DevicePolicyManager>()
                    dpm?.lockNow()
                }
            }
            1 -> { // Accessibility Service
                // Both the availability flag and a live service instance are needed; when the
                // instance is null the check opens accessibility settings and shows a toast
                // instead.
                if (ActionBarUtils.isAccessibilityLockAvailable && isAccessibilityServiceEnabled(context)) {
                    val service = ProjektAccessibilityService.instance
                    service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
                }
            }
            2 -> { // Sleep process
                val launcher = LauncherAppState.getInstanceNoCreate().launcher
                // The launcher is passed even when it is null, and sleepRootProcess is read right
                // after connecting; while it is still null the safe call makes this branch do
                // nothing.
                SleepRootServiceConnection.connect(launcher)
                SleepRootServiceConnection.sleepRootProcess?.sleep()
            }
        }
    }

    @JvmStatic
    fun openGoogleSearch() {
        try {
            // The intent names an explicit class, so when that app is missing startActivity throws
            // ActivityNotFoundException, which is swallowed and the action does nothing.
            val i = Intent(Intent.ACTION_WEB_SEARCH)
            i.setClassName(
                "com.google.android.googlequicksearchbox",
                "com.google.android.googlequicksearchbox.SearchActivity"
            )
            LauncherAppState.getInstanceNoCreate().launcher?.startActivity(i)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    @JvmStatic
    fun openSesameSearch() {
        try {
            val i = Intent("ninja.sesame.app.action.OPEN_SEARCH")
            // Restricting the intent to one package means no other app can answer the action; when
            // that package is missing the exception is swallowed.
            i.setPackage("ninja.sesame.app.edge")
            LauncherAppState.getInstanceNoCreate().launcher?.startActivity(i)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    /**
     * data is a package name for custom_app and an intent URI for custom_shortcut; point is read
     * only by show_overview and isAllAppsVisible only by all_apps. Returns true whenever the key
     * matched, even if the branch found no launcher and did nothing.
     */
    fun performAction(
        context: Context,
        action: String,
        data: String? = null,
        isAllAppsVisible: Boolean = false,
        point: PointF? = null,
        allowActionMenu: Boolean = false
    ): Boolean {
        val halideContext = context
        when (action) {
            "show_overview" -> {
                // User Home Menu
                if (point != null) {
                    val launcher = LauncherAppState.getInstanceNoCreate().launcher
                    if (launcher != null) {
                        // Open floating views are closed and action mode is ended first, so the
                        // options popup opens alone at the touch point.
                        AbstractFloatingView.closeOpenViews(launcher, true, 1023)
                        launcher.finishAutoCancelActionMode()
                        OptionsPopupView.show(launcher, point.x, point.y)
                    }
                }
            }
            "edit_page" -> {
                // User Home Editor
                val editorButton = View(context)
                // A new View built from the context is the argument here; it is not attached to
                // any layout.
                OptionsPopupView.showEditor(editorButton)
            }
            "default_page" -> {
                // Workspace Default Page Menu
                LauncherAppState.getInstanceNoCreate().launcher?.workspace?.goToDefaultPage()
            }
            "all_apps" -> {
                // Drawer Menu
                if(!isAllAppsVisible) {
                    openAllApps()
                }
            }
            "custom_app" -> {
                // Custom App Menu
                if (data == null) return false
                // getLaunchIntentForPackage gives null when the package is missing or has no
                // launchable activity; the method then returns false and the menu stays open.
                val intent = halideContext.packageManager.getLaunchIntentForPackage(data) ?: return false
                launchIntent(halideContext, intent)
            }
            "show_iconpack" -> {
                // Icon Pack App Menu
                val iconplus = View(context)
                OptionsPopupView.showIconPack(iconplus)
            }
            "custom_shortcut" -> {
                // Custom Shortcut
                if (data == null) return false
                try {
                    // A malformed URI throws URISyntaxException, which the catch turns into a
                    // false result.
                    val intent = Intent.parseUri(data, 0)
                    // A pinned shortcut starts through the system, as the long-press popup starts an app's shortcuts.
                    if (intent.hasExtra(ShortcutInfo.EXTRA_SHORTCUT_ID)) ClickActions.startShortcut(
                        ProjektLauncher.getInstance(context), intent, null, Process.myUserHandle())
                    else launchIntent(halideContext, intent)
                } catch (e: URISyntaxException) {
                    return false
                }
            }
            "lock_screen" -> {
                // Screen Lock
                lockScreen(halideContext)
            }
            "google_search" -> {
                // Google Search
                openGoogleSearch()
            }
            "sesame_search" -> {
                // Sesame Search
                openSesameSearch()
            }
            "assistant" -> {
                // Google Assistant
                SearchOpener.openAssistant(halideContext)
            }
            "google_page" -> {
                // Google Now Page
                openGoogleNowPage()
            }
            "qs_pulldown" -> {
                // Notification Menu
                val launcher = LauncherAppState.getInstanceNoCreate().launcher
                if (launcher != null) {
                    try {
                        // Any failure of the reflective call is swallowed, so the action still
                        // reports true.
                        callStatusBarMethod(launcher, "expandNotificationsPanel")
                    } catch (ignored: Exception) {
                    }
                }
            }
            "qs_expand" -> {
                // Quick Settings Menu
                val launcher = LauncherAppState.getInstanceNoCreate().launcher
                if (launcher != null) {
                    try {
                        callStatusBarMethod(launcher, "expandSettingsPanel")
                    } catch (ignored: Exception) {
                    }
                }
            }
            "launcher_settings" -> {
                // Launcher Settings
                context.startActivity(Intent(context, SettingsActivity::class.java))
            }
            "show_recent_apps" -> {
                // Recents
                if (isAccessibilityServiceEnabled(context)) {
                    val service = ProjektAccessibilityService.instance
                    service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS)
                }
            }
            "app_search" -> {
                // Search
                if (App.storage.isDrawerSearchBarShown()) {
                    val launcher = LauncherAppState.getInstanceNoCreate().launcher
                    // The state change is animated only while the launcher is started and not
                    // forced invisible; the LauncherRunnable is passed as the callback for the
                    // all-apps transition.
                    if (launcher != null) launcher.stateManager.goToStateWithCallback(LauncherState.ALL_APPS, !launcher.isForceInvisible && launcher.isStarted, LauncherRunnable(launcher,7))
                }
            }
            "hide_content" -> {
                // Hide the icons and widgets
                val launcher = LauncherAppState.getInstanceNoCreate().launcher
                if (launcher != null) {
                    val workspace = launcher.workspace
                    // Each page is toggled by its own state, so pages that differ can end up
                    // swapped rather than all matching.
                    val pageCount = workspace.childCount
                    if (pageCount > 0) {
                        var pageNum = 0
                        do {
                            // pageNum is advanced here, so pageNum - 1 below is the index of the
                            // page just read. Example: with three pages and currentPage 1, the
                            // page at index 1 animates and pages 0 and 2 switch instantly.
                            val page: CellLayout = workspace.getChildAt(pageNum++) as CellLayout
                            val contents = page.contents
                            val currentpg = workspace.currentPage == pageNum - 1
                            // A page counts as hidden when it is not VISIBLE or its alpha is 0; a
                            // visible page with an alpha between 0 and 1 matches neither branch
                            // and is left unchanged.
                            if (contents.visibility != View.VISIBLE || contents.alpha == 0f) {
                                // The flag is set to true as soon as any page is shown.
                                workspace.isContentsVisible = true
                                contents.visibility = View.VISIBLE
                                if (currentpg) { // if it's the currently viewed page, show with animation
                                    contents.alpha = 0f
                                    contents.animate().alpha(1f).start()
                                } else { // it's not, so show instantly
                                    contents.alpha = 1f
                                }
                            } else if (contents.visibility == View.VISIBLE && contents.alpha == 1f) { //Hide page contents
                                if (currentpg) { // Currently viewed page
                                    // For the animated hide, the visibility and flag changes are
                                    // left to DispatchingRunnable, which runs when the fade ends.
                                    contents.animate().alpha(0f).withEndAction(DispatchingRunnable(contents, workspace)).start()
                                } else { // different page is being viewed
                                    contents.alpha = 0f //This makes it instantaneous
                                    contents.visibility = View.GONE
                                    workspace.isContentsVisible = false
                                }
                            }
                        } while (pageNum < pageCount)
                    }
                }
            }
            else -> return false
        }
        // Close Action Menu
        if(!allowActionMenu) {
            // This is reached only on the success path; every branch that returns false skips it.
            ActionBarUtils.collapseMenu()
        }

        return true
    }

    /** The same as [performAction], the name under which launcher-action shortcuts run their action. */
    fun runAction(
        context: Context,
        action: String,
        data: String?,
        isAllAppsVisible: Boolean,
        point: PointF?,
        allowActionMenu: Boolean
    ): Boolean = performAction(context, action, data, isAllAppsVisible, point, allowActionMenu)

    @JvmStatic
    fun openAllApps() {
        // Unlike app_search, this changes state with no callback.
        LauncherAppState.getInstanceNoCreate().launcher?.stateManager?.goToState(
            LauncherState.ALL_APPS
        )
    }

    @JvmStatic
    fun openGoogleNowPage() {
        val launcher = LauncherAppState.getInstanceNoCreate().launcher
        val workspace = launcher?.workspace
        // The request is skipped while the workspace is in a transition.
        if(workspace != null && !workspace.isInTransition) {
            val pageHolderFor = workspace.pageHolder.fragment
            if (pageHolderFor != null) {
                // The page holder's fragment is cast to OverlayClient.Callbacks to reach its
                // overview proxy; a RemoteException from goToPage(1) is swallowed.
                val overviewCallback = (pageHolderFor as OverlayClient.Callbacks).overviewCallback
                overviewCallback?.proxy?.let {
                    try {
                        it.goToPage(1)
                    } catch (ignored: RemoteException) {
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant", "PrivateApi")
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun callStatusBarMethod(context: Context, methodName: String) {
        // Looks up a public no-argument method by name on StatusBarManager and calls it on the
        // "statusbar" system service; the declared reflection exceptions reach the caller.
        Class.forName("android.app.StatusBarManager").getMethod(methodName)
            .invoke(context.getSystemService("statusbar"))
    }

    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        // Whether the service is enabled is judged only by a live instance. When it is null,
        // accessibility settings open in a new task and a long toast is shown, because the context
        // may not be an Activity.
        val service = ProjektAccessibilityService.instance
        if (service == null) {
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            Toast.makeText(
                context,
                R.string.accessibility_service_toast,
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return true
    }

    fun launchIntent(context: Context, intent: Intent) {
        // CLEAR_TASK is added to the caller's intent object itself, so the caller sees the change.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        var cn = intent.component
        if (cn == null) {
            // Without an explicit component, the package and class of the activity that the
            // package manager resolves for the intent are used.
            val resolved = context.packageManager.resolveActivity(intent, 0)
            cn = ComponentName(resolved!!.componentInfo.packageName, resolved.componentInfo.name)
        }

        // The launch is handed to ProjektLauncher with a LaunchCallback that carries the context,
        // the intent and 0.
        ProjektLauncher
            .getInstance(context)
            .launchWithCallback(
                cn, LaunchCallback(
                    context,
                    intent,
                    0
                )
            )
    }

    fun isDeviceAdminActive(context: Context): Boolean {
        val dpm = context.getSystemService<DevicePolicyManager>()!!
        // The component checked is the DeviceAdminHandler receiver declared in GesturesFragment.
        val component = ComponentName(context, GesturesFragment.DeviceAdminHandler::class.java)
        if (!dpm.isAdminActive(component)) {
            // When the admin is not active, the system screen that adds a device admin is started,
            // and false is returned so the caller does not lock this time.
            val adminIntent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
            adminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component)

            var description = context.getString(R.string.device_admin_request_desc)
            // The request text is a format string, and the app name is put into its placeholder.
            description = String.format(description, context.getString(R.string.app_name))
            adminIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, description)

            context.startActivity(adminIntent)
            return false
        }
        return true
    }
}
