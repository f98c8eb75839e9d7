/*
 * Handles clicks for five unrelated screens through one listener class, choosing the action by the
 * kind number that each constructor fixes. Each constructor stores its three arguments in the
 * generic source, extra and data slots, and onClick casts them back to the same types. Kind 4
 * launches an app from the info sheet. Kind 3 starts a configuration intent. Kind 2 reloads icon
 * previews. Kind 1 toggles a folder row's checkbox or opens the folder selection screen. Kind 0
 * applies a picked icon and closes the picker.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.preferences.IconPreviewPreference;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.views.AppInfoBottomSheet;

public final class ClickActionListener implements View.OnClickListener {
    // Selects which click action runs; set by the constructor that was used.
    public final int kind;
    /**
     * The meaning of these three slots depends on kind. Each case in onClick casts them to the
     * constructor's parameter types, so a listener must be built only through the matching
     * constructor.
     */
    public final Object source; public final Object extra; public final Object data;

    public ClickActionListener(Intent source, ProjektLauncher dragDropHolder, ItemInfo data) {
        kind = 3; this.source = source; this.extra = dragDropHolder; this.data = data;
    }
    /**
     * Kind 4 is built from a package manager, a package name and the sheet that owns the launcher.
     */
    public ClickActionListener(PackageManager source, String packageName, AppInfoBottomSheet data) {
        kind = 4; this.source = source; this.extra = packageName; this.data = data;
    }
    /**
     * Kind 0 is also what the default branch of onClick runs, so any kind not matched by a case
     * falls into the icon-picker action.
     */
    public ClickActionListener(ChooseIconActivity.IconAdapter source, ChooseIconActivity.IconViewHolder holder, List data) {
        kind = 0; this.source = source; this.extra = holder; this.data = data;
    }
    public ClickActionListener(DrawerFolderFragment.FolderAdapter source, CheckBox checkBox, DrawerFolderInfo data) {
        kind = 1; this.source = source; this.extra = checkBox; this.data = data;
    }
    public ClickActionListener(IconPreviewPreference source, LinearLayout layout, ProgressBar progressBar) {
        kind = 2; this.source = source; this.extra = layout; this.data = progressBar;
    }

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 4: {
            PackageManager pm = (PackageManager) source;
            String packageName = (String) extra;
            AppInfoBottomSheet sheet = (AppInfoBottomSheet) data;
            AppInfoBottomSheet.Companion companion = AppInfoBottomSheet.Companion;
            Intrinsics.checkNotNullParameter(sheet, "this$0");
            try {
                // getLaunchIntentForPackage returns null for a package with no launchable
                // activity, and then the click does nothing.
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    ComponentName component = launchIntent.getComponent();
                    if (component != null) {
                        // launchWithCallback receives a DispatchingRunnable that holds the sheet
                        // and package name. An ActivityNotFoundException from the launch is caught
                        // below, so a failed launch is silent.
                        sheet.mLauncher.launchWithCallback(component, new DispatchingRunnable(sheet, packageName));
                    }
                }
            } catch (ActivityNotFoundException unused) {
            }
            return;
        }
        case 3: {
            Intent configIntent = (Intent) source;
            ProjektLauncher launcher = (ProjektLauncher) extra;
            ItemInfo itemInfo = (ItemInfo) data;
            Intrinsics.checkNotNullParameter(configIntent, "$configIntent");
            Intrinsics.checkNotNullParameter(launcher, "$launcher");
            Intrinsics.checkNotNullParameter(itemInfo, "$itemInfo");
            // addFlags ORs the bit into the stored intent itself, so it stays set on later clicks;
            // adding it again changes nothing.
            configIntent.addFlags(32768);
            launcher.startActivitySafely(view, configIntent, itemInfo);
            return;
        }
        case 2: {
            IconPreviewPreference preference = (IconPreviewPreference) source;
            LinearLayout iconContainer = (LinearLayout) extra;
            ProgressBar progressBar = (ProgressBar) data;
            Intrinsics.checkNotNullParameter(preference, "this$0");
            Intrinsics.checkNotNullExpressionValue(iconContainer, "iconContainer");
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
            // The container and progress bar captured when the listener was built are reused, so
            // every click reloads into the same views.
            preference.loadIcons(iconContainer, progressBar, true);
            return;
        }
        case 1: {
            DrawerFolderFragment.FolderAdapter folderAdapter = (DrawerFolderFragment.FolderAdapter) source;
            CheckBox checkBox = (CheckBox) extra;
            DrawerFolderInfo folderInfo = (DrawerFolderInfo) data;

            Objects.requireNonNull(folderAdapter);
            // A row whose checkbox is enabled and visible only flips the checkbox; any other row
            // opens the selection screen.
            if (checkBox.isEnabled() && checkBox.getVisibility() == View.VISIBLE) {
                checkBox.setChecked(!checkBox.isChecked());
            } else {
                DrawerFolderFragment fragment = folderAdapter.fragment;

                ComponentName[] array;
                Objects.requireNonNull(fragment);
                final List<ComponentName> list = new ArrayList<>();
                // With a null folder the array passed on is empty, and the fragment's folderInfo
                // keeps its previous value.
                if (folderInfo != null) {
                    for (ShortcutInfo si : folderInfo.contents) {
                        // Shortcuts with no target component are skipped, so the array can be
                        // shorter than the folder's contents.
                        ComponentName cn = si.getTargetComponent();
                        if (cn != null) {
                            list.add(cn);
                        }
                    }

                    // The fragment keeps the folder, so later steps can tell which folder the
                    // selection belongs to.
                    fragment.folderInfo = folderInfo;
                }

                array = list.toArray(new ComponentName[list.size()]);

                HashMap<String, Object> hashMap = new HashMap<>();
                if (array == null) {
                    throw new IllegalArgumentException("Argument \"selected_items\" is marked as non-null but was passed a null value.");
                }
                hashMap.put("selected_items", array);
                NavController navController =
                        NavHostFragment.findNavController(fragment);

                Bundle bundle = new Bundle();
                // The key was put just above, so the bundle always carries the array, even when it
                // is empty.
                if (hashMap.containsKey("selected_items")) {
                    ComponentName[] selectedItems =
                            (ComponentName[]) hashMap.get("selected_items");
                    bundle.putParcelableArray("selected_items", selectedItems);
                }

                navController.navigate(R.id.action_drawerFolderFragment_to_drawerFolderSelectFragment,
                        bundle);
            }
            return;
        }
        default: {
            ChooseIconActivity.IconAdapter iconAdapter = (ChooseIconActivity.IconAdapter) source;
            ChooseIconActivity.IconViewHolder holder = (ChooseIconActivity.IconViewHolder) extra;
            List icons = (List) data;
            Drawable icon = null;
            if (iconAdapter.activity.useDefaultIcons) {
                // In default-icon mode the adapter position indexes defaultApps directly, with no
                // section offset.
                String defaultPkg = iconAdapter.defaultApps.get(holder.getAdapterPosition());
                PackageManager packageManager = iconAdapter.activity.getPackageManager();
                try {
                    AppComponent iconPackManager = iconAdapter.activity.iconPackManager;
                    Drawable applicationIcon = packageManager.getApplicationIcon(defaultPkg);
                    IconFactory iconHelper = IconFactory.obtain(iconPackManager.context);
                    Bitmap bitmap = iconHelper.drawableToBitmap(applicationIcon);
                    // The shared factory is returned with recycle right after the conversion,
                    // because the bitmap no longer needs it.
                    iconHelper.recycle();
                    icon = new BitmapDrawable(iconPackManager.context.getResources(), bitmap);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            } else {
                // Rows of the all-icons section come after the similar section.
                String iconName = (String) icons.get(holder.getAdapterPosition()
                        - (icons == iconAdapter.similarIcons ? 0 : iconAdapter.similarIcons.size()));
                // For example, with 5 similar icons, position 7 in the all-icons list reads index
                // 2 of that list, and that name is looked up in the selected pack.
                icon = iconAdapter.activity.iconPackManager.loadIcon(iconAdapter.activity.iconPackPackage, iconName);
            }
            if (icon != null) {
                // If the referenced item has been cleared, the chosen icon is dropped.
                ItemInfo info = ChooseIconActivity.itemInfoRef.get();
                if (info != null) {
                    String entryName = (String) view.getTag();
                    // A view with no tag sends both the entry name and the pack name as null.
                    String packName = entryName != null ? iconAdapter.activity.iconPackPackage : null;
                    IconFactory iconHelper = IconFactory.obtain(iconAdapter.activity);
                    // The icon is normalized to the factory's scale before the bitmap is built, so
                    // picked icons match the size of the launcher's other icons.
                    float scale = iconHelper.getNormalizer().getScale(icon, null, null, null);
                    BitmapDrawable scaledIcon = new BitmapDrawable(iconAdapter.activity.getResources(), iconHelper.createIconBitmap(icon, scale, false));
                    iconAdapter.activity.iconPackManager.applyIcon(scaledIcon, info, iconAdapter.activity.isShortcut, entryName, packName);
                    try {
                        LauncherModel modelWriter = LauncherAppState.getInstance(iconAdapter.activity).model;
                        // A null target component throws NullPointerException, which is caught.
                        // The icon is still applied, but the model is not told about the change
                        // and does not reload.
                        modelWriter.onPackageChanged(info.getTargetComponent().getPackageName(), info.user);
                        modelWriter.startLoader(-1);
                    } catch (NullPointerException ignored) {
                    }
                }
            }
            // The picker closes on every path, whether or not an icon was applied.
            iconAdapter.activity.finish();
            return;
        }
    }
}
}
