/*
 * Routes a click on a workspace view by the view's tag: shortcuts are launched or explain why they
 * cannot be, folders open, widgets are configured, bound or offered a promise dialog, and Sesame
 * shortcuts run an action. Nothing happens when the workspace refuses interaction, and a cell
 * layout clicked in scale mode only leaves that mode. The listener keeps no state, so one shared
 * INSTANCE serves every view.
 */
package com.android.launcher3;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.compat.AppWidgetManagerCompat;
import com.android.launcher3.folder.FolderIcon;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;
import projekt.launcher.ProjektLauncher;

import projekt.launcher.R;

/**
 * An {@link View.OnClickListener} for items on the {@link Workspace}.
 */
public final class WorkspaceItemClickListener implements View.OnClickListener {
   public static final WorkspaceItemClickListener INSTANCE = new WorkspaceItemClickListener();

   @Override
   public final void onClick(final View v) {
      int i = ClickActions.sClickMode;
      // Ignore clicks once the view has been detached from its window.
      if (v.getWindowToken() == null) return;

      final ProjektLauncher announcementView = ProjektLauncher.getLauncher(v.getContext());
      final Workspace workspace = announcementView.workspace;
      if (!workspace.canInteract()) return;

      if (v instanceof CellLayout && announcementView.isInState(LauncherState.SCALE)) {
         workspace.exitScaleMode();
         return;
      }

      final Object tag = v.getTag();
      if (tag instanceof ShortcutInfo) {
         final ShortcutInfo shortcutInfo = (ShortcutInfo) tag;

         if (shortcutInfo.isSesameShortcut) {
            // Authorization with SesameFrontend happens before the disabled check, so it runs even
            // when the launch is then refused.
            SesameFrontend.addPackageAuth(announcementView, shortcutInfo.intent);
         }

         // A disabled shortcut is blocked only when a flag in mask 0x33 is set; e.g. flags 0x04
         // alone mask to 0, so the click falls through to launching.
         if (shortcutInfo.isDisabled() && (shortcutInfo.runtimeStatusFlags & 0x3f & ~4 & ~8) != 0) {
            // The shortcut's own disabled message wins; otherwise bit 1 gives the safe-mode text
            // ahead of bits 0x10 and 0x20, and only bit 2 leaves the generic message.
            if (!TextUtils.isEmpty(shortcutInfo.disabledMessage)) {
               Toast.makeText(announcementView, shortcutInfo.disabledMessage, Toast.LENGTH_SHORT).show();
            } else {
               int error = R.string.activity_not_available;
               if ((shortcutInfo.runtimeStatusFlags & 1) != 0) {
                  error = R.string.safemode_shortcut_error;
               } else if ((shortcutInfo.runtimeStatusFlags & 0x10) != 0
                      || (shortcutInfo.runtimeStatusFlags & 0x20) != 0) {
                  error = R.string.shortcut_not_available;
               }
               Toast.makeText(announcementView, error, Toast.LENGTH_SHORT).show();
            }
         } else {
            // Promise icons take the package from the intent's component, else its explicit
            // package; with neither, the item is launched normally.
            if (v instanceof BubbleTextView && shortcutInfo.hasPromiseIconUi()) {
               String packageName = null;
               if (shortcutInfo.intent.getComponent() != null) {
                  packageName = shortcutInfo.intent.getComponent().getPackageName();
               } else if (shortcutInfo.intent.getPackage() != null) {
                  packageName = shortcutInfo.intent.getPackage();
               }

               if (!TextUtils.isEmpty(packageName)) {
                  final boolean promiseAppExists = shortcutInfo.hasStatusFlag(4);
                  ClickActions.showAbandonedPromiseDialog(v, announcementView, packageName, promiseAppExists);
               } else {
                  ClickActions.launchItem(v, shortcutInfo, announcementView);
               }
            } else {
               ClickActions.launchItem(v, shortcutInfo, announcementView);
            }
         }
      } else if (tag instanceof FolderInfo) {
         // Folder tags on views other than FolderIcon are ignored.
         if (v instanceof FolderIcon) {
            ClickActions.openFolder(v, false);
         }
      } else if (tag instanceof AppShortcutInfo) {
         final AppShortcutInfo appShortcutInfo = (AppShortcutInfo) tag;
         ClickActions.launchItem(v, appShortcutInfo, announcementView);
      } else if (tag instanceof LauncherWidgetInfo) {
         if (v instanceof LauncherAppWidgetHostView) {
            final LauncherAppWidgetHostView appView = (LauncherAppWidgetHostView) v;

            if (announcementView.getPackageManager().isSafeMode()) {
               Toast.makeText(announcementView, R.string.safemode_widget_error, Toast.LENGTH_SHORT).show();
            } else {
               final LauncherWidgetInfo info = (LauncherWidgetInfo) appView.getTag();
               // A ready provider is configured or bound only when findProvider returns it; a null
               // result makes the click do nothing.
               if (appView.isProviderReady()) {
                  final AppWidgetManagerCompat manager = AppWidgetManagerCompat.getInstance(announcementView);
                  final WidgetInfo appWidgetInfo = manager.findProvider(info.provider, info.user);
                  if (appWidgetInfo != null) {
                     final WidgetHelper widgetHelper = new WidgetHelper(appWidgetInfo);
                     // With status flag 1, configuration starts only if flag 16 is also set, and
                     // the pending info is stored on the launcher before startWidgetConfig is
                     // called with 12.
                     if (info.hasStatusFlag(1)) {
                        if (info.hasStatusFlag(16)) {
                           final int appWidgetId = info.appWidgetId;
                           final PendingAddWidgetInfo pendingInfo = new PendingAddWidgetInfo(appWidgetId, 2, widgetHelper);
                           pendingInfo.copyFrom(info);
                           announcementView.pendingAddInfo = pendingInfo;
                           announcementView.widgetHost.startWidgetConfig(announcementView, appWidgetId, appWidgetInfo, 12);
                        }
                     } else {
                        widgetHelper.bind(announcementView, info.appWidgetId, info, 13);
                     }
                  }
               } else {
                  // A provider that is not ready gets the promise dialog, treating restoreStatus
                  // of zero or more as the app existing.
                  final boolean promiseAppExists = info.restoreStatus >= 0;
                  ClickActions.showAbandonedPromiseDialog(appView, announcementView, info.provider.getPackageName(), promiseAppExists);
               }
            }
         }
      } else if (tag instanceof SesameShortcut) {
         // Only the first action runs; an empty actions array throws
         // ArrayIndexOutOfBoundsException.
         SesameFrontend.runAction(announcementView, ((SesameShortcut) tag).actions[0]);
      }
   }
}
