/*
 * Holds a target object, an argument and a task code, and performs one deferred launcher action
 * when run. Each constructor fixes the task code from its parameter types, so the overload chosen
 * at construction decides the work. run() switches on that code, casts target and argument back to
 * the types that overload accepted, and acts on them. The actions include starting animations,
 * hiding drop targets, filling notification popups, queuing model writes on a worker executor,
 * wiring dependency providers, showing app chooser dialogs, mapping settings preferences to
 * screens and launching gesture actions. Nothing is computed at construction; all work happens in
 * run().
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.notification.NotificationFooterLayout;
import com.android.launcher3.notification.NotificationItemView;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.behaviour.AnimationsFragment;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.layout.GridFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.WidgetFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;
import projekt.launcher.fragments.layout.widgets.Qsb;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.fragments.theming.TypographyFragment;
import projekt.launcher.views.AppInfoBottomSheet;
import projekt.launcher.views.qsb.AllAppsQsbLayout;

/**
 * Runnable that performs one of several small tasks, chosen by {@code taskId},
 * on a stored target and argument.
 */
public final class DispatchingRunnable implements Runnable {
    /**
     * Selects the branch in run(); set only by the constructors, each of which assigns its own
     * code from 0 to 21, so it always matches the runtime types of target and argument.
     */
    public final int taskId;
    /**
     * Object the action operates on; stored untyped and cast back in run() according to taskId.
     */
    public final Object target;
    /**
     * Second input of the action, such as a bitmap, listener, list or event; stored untyped and
     * cast in run() like target.
     */
    public final Object argument;

    /**
     * Task 2: run() adds the animators in argument to the set so they play together, then starts
     * it.
     */
    public DispatchingRunnable(AnimatorSet target, Collection argument) {
        this.taskId = 2;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(Preference target, String argument) {
        this.taskId = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task 1: run() installs the listener on the drop target, hides the drop target bar and logs a
     * cancelled drag.
     */
    public DispatchingRunnable(ButtonDropTarget target, DropTargetHost.Listener argument) {
        this.taskId = 1;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(GestureHandler.DoubleTapListener target, PointF argument) {
        this.taskId = 17;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(GestureHandler.TwoFingerTapListener target, PointF argument) {
        this.taskId = 18;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(SetFactory target, Provider argument) {
        this.taskId = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task 5 and the Iterable overload below (task 4) both queue the same kind of write on the
     * writer's worker executor; they differ only in the argument passed on.
     */
    public DispatchingRunnable(ModelWriter target, FolderInfo argument) {
        this.taskId = 5;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(ModelWriter target, Iterable argument) {
        this.taskId = 4;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(BitmapOwner target, Bitmap argument) {
        this.taskId = 0;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(ProjektLauncher target, ItemInfo argument) {
        this.taskId = 7;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(ContentView target, Workspace argument) {
        this.taskId = 16;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(PopupContainerWithArrow target, List argument) {
        this.taskId = 6;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(DelegateFactory target, Provider argument) {
        this.taskId = 9;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(JobInfoSchedulerService target, JobParameters argument) {
        this.taskId = 8;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task 3: run() runs target and then argument, one after the other on the calling thread.
     */
    public DispatchingRunnable(Runnable target, Runnable argument) {
        this.taskId = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task 11: the entry's key is treated as the subscriber that receives the event; the entry's
     * value is not read.
     */
    public DispatchingRunnable(Map.Entry target, Event argument) {
        this.taskId = 11;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(ActionChooserActivity target, List argument) {
        this.taskId = 12;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(SettingsActivity target, Fragment argument) {
        this.taskId = 13;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(Smartspace target, ProgressDialog argument) {
        this.taskId = 14;
        this.target = target;
        this.argument = argument;
    }

    public DispatchingRunnable(AppInfoBottomSheet target, ItemInfo argument) {
        this.taskId = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task 19 takes a package name; the ItemInfo overload above is task 20, so the argument type
     * alone separates the two bottom sheet actions.
     */
    public DispatchingRunnable(AppInfoBottomSheet target, String argument) {
        this.taskId = 19;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Task 21 is the only code that falls to the default branch of run(), which forwards a click
     * to the search layout.
     */
    public DispatchingRunnable(AllAppsQsbLayout target, View argument) {
        this.taskId = 21;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Runs the single action chosen by taskId; a target or argument of the wrong type would fail
     * at the cast, but the constructors rule that out.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                BitmapOwner bitmapOwner = (BitmapOwner) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                // Hands the bitmap to the owner's cache to be stored.
                bitmapOwner.cache.store(bitmap);
                return;
            case 1:
                ButtonDropTarget buttonDropTarget = (ButtonDropTarget) this.target;
                DropTargetHost.Listener listener = (DropTargetHost.Listener) this.argument;
                // The listener is installed before the bar is hidden, so it is already in place
                // when the targets go away.
                buttonDropTarget.setListener(listener);
                buttonDropTarget.dropTargetBar.hideDropTargets();
                buttonDropTarget.mLauncher.stats.log(DragState.CANCELLED);
                return;
            case 2:
                AnimatorSet animatorSet = (AnimatorSet) this.target;
                Collection collection = (Collection) this.argument;
                // The animators must be added before start(); started first, the set would have
                // nothing to play.
                animatorSet.playTogether(collection);
                animatorSet.start();
                return;
            case 3:
                Runnable runnable = (Runnable) this.target;
                Runnable runnable2 = (Runnable) this.argument;
                // The runnables run in this order; if the first throws, the second never runs.
                runnable.run();
                runnable2.run();
                return;
            case 4:
                ModelWriter modelWriter = (ModelWriter) this.target;
                Iterable items = (Iterable) this.argument;
                // Verifier is an inner class, so it is created from this writer instance and bound
                // to it before being passed with the items to the worker task.
                ModelWriter.Verifier verifier = modelWriter.new Verifier();
                // The write itself happens later on the writer's worker executor, not on the
                // thread that calls run().
                modelWriter.workerExecutor.execute(new DispatchRunnable2(modelWriter, items, verifier));
                return;
            case 5:
                ModelWriter folderModelWriter = (ModelWriter) this.target;
                FolderInfo folderInfo = (FolderInfo) this.argument;
                ModelWriter.Verifier folderVerifier = folderModelWriter.new Verifier();
                folderModelWriter.workerExecutor.execute(new DispatchRunnable2(folderModelWriter, folderInfo, folderVerifier));
                return;
            case 6:
                PopupContainerWithArrow popupContainerWithArrow = (PopupContainerWithArrow) this.target;
                List notifications = (List) this.argument;
                NotificationItemView notificationItemView = popupContainerWithArrow.notificationItemView;
                // Throws NullPointerException if the popup has no notification view, before any
                // notification is read.
                Objects.requireNonNull(notificationItemView);
                // An empty list leaves the main view and the footer untouched.
                if (!notifications.isEmpty()) {
                    NotificationInfo firstInfo = (NotificationInfo) notifications.get(0);
                    // The first notification fills the main view; the others go to the footer
                    // below.
                    notificationItemView.mainView.applyNotificationInfo(firstInfo, false);
                    // The remaining notifications fill the footer first, then spill into the overflow list
                    for (int i = 1; i < notifications.size(); i++) {
                        NotificationFooterLayout footer = notificationItemView.footer;
                        NotificationInfo info = (NotificationInfo) notifications.get(i);
                        (footer.notifications.size() < 5 ? footer.notifications : footer.overflowNotifications)
                                .add(info);
                    }
                    NotificationFooterLayout footer = notificationItemView.footer;
                    // Clearing the icon row first means the icons are rebuilt from the footer list
                    // as a whole instead of being appended to old ones.
                    footer.iconRow.removeAllViews();
                    for (int i = 0; i < footer.notifications.size(); i++) {
                        footer.addNotificationInfo(footer.notifications.get(i));
                    }
                    // Visibility of the ellipsis is chosen by whether the overflow list received
                    // anything.
                    footer.overflowEllipsis.setVisibility(footer.overflowNotifications.isEmpty() ? 8 : 0);
                }
                return;
            case 7:
                ProjektLauncher announcementView = (ProjektLauncher) this.target;
                // The item is wrapped and queued as an update task on the launcher's poster; the
                // update runs when the poster processes its queue.
                ItemWrapper itemWrapper = ItemWrapper.from((ItemInfo) this.argument);
                Poster poster = announcementView.poster;
                poster.enqueue(new ItemUpdateTask(poster, itemWrapper));
                return;
            case 8:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            case 9:
                DelegateFactory delegateFactory = (DelegateFactory) this.target;
                Provider provider = (Provider) this.argument;
                // The provider can be set only once: any state other than UNINITIALIZED means
                // provide() already ran, and the call fails here.
                if (delegateFactory.state != Sentinel.UNINITIALIZED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DelegateHolder.Factory factory;
                // Under the lock the pending factory is taken and cleared and the provider becomes
                // the state, so no other thread sees the factory after the state has changed.
                synchronized (delegateFactory) {
                    factory = delegateFactory.factory;
                    delegateFactory.factory = null;
                    delegateFactory.state = provider;
                }
                // The delegate is handed over after the lock is released, using the factory
                // captured inside it.
                factory.setDelegate(provider);
                return;
            case 10:
                SetFactory setFactory = (SetFactory) this.target;
                Provider provider2 = (Provider) this.argument;
                Object value = provider2;
                synchronized (setFactory) {
                    // Until the set is built the provider itself is kept; afterwards its value is added
                    Set set;
                    // While cachedSet is null the set is not built yet, so the provider itself is
                    // stored in pendingSet and its value is read later.
                    if (setFactory.cachedSet == null) {
                        set = setFactory.pendingSet;
                    } else {
                        set = setFactory.cachedSet;
                        // Once the set exists, the provider's value is fetched immediately and
                        // added in place of the provider; get() runs while the factory's lock is
                        // held.
                        value = provider2.get();
                    }
                    set.add(value);
                }
                return;
            case 11:
                Map.Entry entry = (Map.Entry) this.target;
                ((Subscriber) entry.getKey()).dispatch((Event) this.argument);
                return;
            case 12:
                ActionChooserActivity actionChooserActivity = (ActionChooserActivity) this.target;
                List list = (List) this.argument;
                // Nothing is shown once the activity is destroyed, since a dialog cannot attach to
                // a dead window.
                if (!actionChooserActivity.isDestroyed()) {
                    ProgressDialog progressDialog = actionChooserActivity.loadingDialog;
                    if (progressDialog != null) {
                        // The loading dialog may be absent, so it is dismissed only when it
                        // exists.
                        progressDialog.dismiss();
                    }
                    // Adapter over the loaded app list; the null and false arguments differ from
                    // the smartspace chooser, which passes a preference key and true.
                    AppChooserAdapter appListHolder = new AppChooserAdapter(actionChooserActivity, list, null, false);
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(actionChooserActivity);
                    // Handles the picked row using both the adapter and the activity.
                    DialogClickHandler2 clickListener = new DialogClickHandler2(appListHolder, actionChooserActivity);
                    builder.setAdapter(appListHolder, clickListener);
                    // Not cancelable, so the dialog closes only through a selection handled by the
                    // click listener.
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
                return;
            case 13:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Fragment fragment = (Fragment) this.argument;
                // Only preference fragments are walked; any other fragment is ignored.
                if (fragment instanceof PreferenceFragmentCompat) {
                    PreferenceGroup preferenceScreen = ((PreferenceFragmentCompat) fragment).getPreferenceScreen();
                    int count = preferenceScreen.getPreferenceCount();
                    // Only top-level entries that are categories are examined, and only their
                    // direct children are recorded; top-level preferences outside a category and
                    // groups nested inside a category are not visited.
                    for (int index = 0; index < count; index++) {
                        Preference child = preferenceScreen.getPreference(index);
                        if (child instanceof PreferenceCategory) {
                            PreferenceGroup category = (PreferenceGroup) child;
                            int categoryCount = category.getPreferenceCount();
                            for (int childIndex = 0; childIndex < categoryCount; childIndex++) {
                                Preference categoryChild = category.getPreference(childIndex);
                                // This map is a static field of SettingsActivity, so entries
                                // persist and are shared across all settings screens and activity
                                // instances.
                                LinkedHashMap<Preference, Integer> linkedHashMap = SettingsActivity.preferenceIds;
                                // A preference already in the map keeps its first destination id
                                // and is not overwritten.
                                if (!linkedHashMap.containsKey(categoryChild)) {
                                    int destinationId;
                                    // The instanceof checks run in this order and the first match
                                    // wins, which matters if one fragment class extends another
                                    // listed later.
                                    if (fragment instanceof DebuggingFragment) {
                                        destinationId = R.id.debuggingFragment;
                                    } else if (fragment instanceof IntegrationsFragment) {
                                        destinationId = R.id.integrationsFragment;
                                    } else if (fragment instanceof AnimationsFragment) {
                                        destinationId = R.id.animationsFragment;
                                    } else if (fragment instanceof GesturesFragment) {
                                        destinationId = R.id.gesturesFragment;
                                    } else if (fragment instanceof GridFragment) {
                                        destinationId = R.id.gridFragment;
                                    } else if (fragment instanceof InterfaceFragment) {
                                        destinationId = R.id.interfaceFragment;
                                    } else if (fragment instanceof WidgetFragment) {
                                        destinationId = R.id.widgetFragment;
                                    } else if (fragment instanceof DrawerFolderFragment.DrawerPrefsFragment) {
                                        destinationId = R.id.drawerFolderFragment;
                                    } else if (fragment instanceof DrawerTabFragment.DrawerTabSettingsFragment) {
                                        destinationId = R.id.drawerTabFragment;
                                    } else if (fragment instanceof InterfaceDockFragment) {
                                        destinationId = R.id.interfaceDockFragment;
                                    } else if (fragment instanceof InterfaceDrawerFragment) {
                                        destinationId = R.id.interfaceDrawerFragment;
                                    } else if (fragment instanceof InterfaceRecentsFragment) {
                                        destinationId = R.id.interfaceRecentsFragment;
                                    } else if (fragment instanceof TypographyFragment) {
                                        destinationId = R.id.typographyFragment;
                                    } else if (fragment instanceof InterfaceDesktopFragment) {
                                        destinationId = R.id.interfaceDesktopFragment;
                                    } else if (fragment instanceof ColorFragment) {
                                        destinationId = R.id.colorFragment;
                                    } else if (fragment instanceof IconographyFragment) {
                                        destinationId = R.id.iconographyFragment;
                                    } else if (fragment instanceof Qsb) {
                                        destinationId = R.id.qsb;
                                    } else if (fragment instanceof Smartspace) {
                                        destinationId = R.id.smartspace;
                                    } else {
                                        // An unlisted fragment throws only when it has a category
                                        // child that is not yet mapped; a fragment with no such
                                        // child passes silently.
                                        throw new IllegalArgumentException("Unexpected fragment " + fragment);
                                    }
                                    // LinkedHashMap keeps insertion order, so entries appear in
                                    // the order the preferences were visited.
                                    linkedHashMap.put(categoryChild, destinationId);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 14:
                Smartspace smartspace = (Smartspace) this.target;
                ProgressDialog backgroundDialog = (ProgressDialog) this.argument;
                Preference calendarAppPreference = smartspace.getCalendarAppPreference();
                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached.
                Context context = smartspace.requireContext();
                AlertDialog.Builder builder2 = new MaterialAlertDialogBuilder(context);
                // The list of candidate calendar activities is read from the current value of the
                // smartspace settings.
                List activityInfos = (List) smartspace.smartspaceSettings.getValue();
                // Unlike the action chooser adapter, this one receives the preference key
                // "pref_calendar_app" and true.
                AppChooserAdapter appListHolder2 = new AppChooserAdapter(context, activityInfos, "pref_calendar_app", true);
                // The click listener receives the calendar preference so that the chosen app can
                // be applied to it.
                PreferenceDialogClickListener clickListener2 = new PreferenceDialogClickListener(appListHolder2, smartspace, calendarAppPreference);
                builder2.setAdapter(appListHolder2, clickListener2);
                builder2.show();
                // The background progress dialog is dismissed only after the chooser is shown.
                backgroundDialog.dismiss();
                return;
            case 15:
                Preference preference = (Preference) this.target;
                String workingName = (String) this.argument;
                // Shows the given name as the preference's summary text.
                preference.setSummary(workingName);
                return;
            case 16:
                ((View) this.target).setVisibility(8);
                ((Workspace) this.argument).isContentsVisible = false;
                return;
            case 17:
                GestureHandler.DoubleTapListener doubleTapListener = (GestureHandler.DoubleTapListener) this.target;
                PointF touchPoint = (PointF) this.argument;
                // The launcher activity is reached through the listener's enclosing gesture
                // handler.
                ProjektLauncher context2 = doubleTapListener.this$0.owner;
                LauncherActionHelper launcherActionHelper = LauncherActionHelper.INSTANCE;
                // The action and its package are read from stored preferences each time, so
                // changes to the double tap settings apply without rebuilding the listener.
                String string = App.Companion.getStorage().prefs.getString("pref_double_tap_action", "");
                // requireNonNull makes a null preference value fail here rather than inside
                // performAction.
                Objects.requireNonNull(string);
                String string2 = App.Companion.getStorage().prefs.getString("pref_double_tap_package", "");
                Objects.requireNonNull(string2);
                // The touch point is passed through so the action can use where the tap happened.
                launcherActionHelper.performAction(context2, string, string2, false, touchPoint, false);
                return;
            case 18:
                GestureHandler.TwoFingerTapListener twoFingerTapListener = (GestureHandler.TwoFingerTapListener) this.target;
                PointF touchPoint2 = (PointF) this.argument;
                ProjektLauncher context3 = twoFingerTapListener.this$0.owner;
                LauncherActionHelper launcherActionHelper2 = LauncherActionHelper.INSTANCE;
                // Same flow as the double tap case, but with the two finger double tap preference
                // keys.
                String string3 = App.Companion.getStorage().prefs.getString("pref_two_finger_double_tap_action", "");
                Objects.requireNonNull(string3);
                String string4 = App.Companion.getStorage().prefs.getString("pref_two_finger_double_tap_package", "");
                Objects.requireNonNull(string4);
                launcherActionHelper2.performAction(context3, string3, string4, false, touchPoint2, false);
                return;
            case 19:
                AppInfoBottomSheet appInfoBottomSheet = (AppInfoBottomSheet) this.target;
                // The package name is used to build the store details address for the app.
                String packageName = (String) this.argument;
                Context context4 = appInfoBottomSheet.getContext();
                Context context5 = appInfoBottomSheet.getContext();
                context5.getPackageManager();
                LauncherAppsCompat.getInstance(context5);
                // Opens a VIEW intent on the store page for the package, then the sheet is closed.
                context4.startActivity(new Intent().setAction("android.intent.action.VIEW").addFlags(268435456).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                appInfoBottomSheet.close(true);
                return;
            case 20:
                AppInfoBottomSheet detailsSheet = (AppInfoBottomSheet) this.target;
                ItemInfo sheetItemInfo = (ItemInfo) this.argument;
                Context context6 = detailsSheet.getContext();
                context6.getPackageManager();
                LauncherAppsCompat instance = LauncherAppsCompat.getInstance(context6);
                // Items still being installed open their own store intent; all other items go to
                // the app details screen.
                if (sheetItemInfo instanceof PackageInstallInfo) {
                    context6.startActivity(((PackageInstallInfo) sheetItemInfo).getPlayStoreIntent(context6));
                } else {
                    ComponentName componentName;
                    // The component name comes from whichever item type matches first; any other
                    // type yields null.
                    if (sheetItemInfo instanceof AppShortcutInfo) {
                        componentName = ((AppShortcutInfo) sheetItemInfo).componentName;
                    } else if (sheetItemInfo instanceof ShortcutInfo) {
                        componentName = sheetItemInfo.getTargetComponent();
                    } else if (sheetItemInfo instanceof ComponentInfo) {
                        componentName = ((ComponentInfo) sheetItemInfo).componentName;
                    } else {
                        componentName = sheetItemInfo instanceof ShortcutItem ? ((ShortcutItem) sheetItemInfo).componentName : null;
                    }
                    // With no component name nothing is launched, but the sheet is still closed
                    // below.
                    if (componentName != null) {
                        try {
                            // Shows the system app details screen for the component under the
                            // item's user profile.
                            instance.showAppDetailsForProfile(componentName, sheetItemInfo.user, null, null);
                        } catch (SecurityException e) {
                            Toast.makeText(context6, R.string.activity_not_found, 0).show();
                            Log.e("PackageManagerHelper", "Unable to launch settings", e);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context6, R.string.activity_not_found, 0).show();
                            Log.e("PackageManagerHelper", "Unable to launch settings", e);
                        }
                    }
                }
                // Closes the sheet after the launch attempt, whether or not details were shown.
                detailsSheet.close(true);
                return;
            default:
                // Reached only for task 21, the search layout constructor; the stored view is
                // passed to its onClick handler as the clicked view.
                AllAppsQsbLayout allAppsQsbLayout = (AllAppsQsbLayout) this.target;
                View view = (View) this.argument;
                allAppsQsbLayout.onClick(view);
                return;
        }
    }
}
