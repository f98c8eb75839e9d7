/*
 * Binds an AppsList to the drawer's RecyclerView. The first positions cover the shown drawer
 * folders and the rest the shown apps, so getItemCount adds the folder count and onBindViewHolder
 * subtracts it. Each row is a plain TextView built from the device profile and the stored label
 * settings; at bind time the row's icon becomes its top compound drawable. The rows refresh only
 * if this adapter is given to the list with setAdapter, because the list then calls
 * notifyDataSetChanged on every change of tab, search or apps.
 */
package com.android.launcher3.allapps;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ItemLongClickListener;

import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.utils.clock.DynamicDrawableFactory;

/**
 * Shows the apps of an AppsList as icons with their titles; a tap starts the app, a long
 * press opens its popup. Drawer folders come first, by their names; a tap opens the folder.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    /**
     * Holds the row's only view, the label that carries both the title and, as its top drawable,
     * the icon.
     */
    static final class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        AppViewHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    private final ProjektLauncher launcher;
    private final AppsList appsList;
    /** Makes the icons; the clock app's shows the time. */
    private final DynamicDrawableFactory iconFactory;

    public AppsAdapter(ProjektLauncher launcher, AppsList appsList) {
        this.launcher = launcher;
        this.appsList = appsList;
        iconFactory = new DynamicDrawableFactory(launcher.getApplicationContext());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceProfile profile = launcher.getDeviceProfile();
        TextView label = new TextView(parent.getContext());
        label.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, profile.cellHeight + 2 * profile.verticalPadding));
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        label.setPadding(0, profile.verticalPadding, 0, 0);
        label.setCompoundDrawablePadding(profile.iconDrawablePaddingPx);
        // The drawer's label settings: their size and colour (-1 for the theme's).
        label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, profile.iconTextSizePx * App.getStorage().getIconTextScale());
        // The colour is set only when a holder is created, so a changed setting reaches only newly
        // created rows, not recycled ones.
        if (App.getStorage().getCustomIconTextColor() != -1) {
            label.setTextColor(App.getStorage().getCustomIconTextColor());
        }
        // The title stays on one line and is cut with an ellipsis, so a long title cannot change
        // the row height.
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        return new AppViewHolder(label);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Folders fill positions 0 to folders.size() - 1; with two folders, position 2 is the
        // first app.
        List<DrawerFolderInfo> folders = appsList.getShownFolders();
        if (position < folders.size()) {
            DrawerFolderInfo folder = folders.get(position);
            holder.label.setText(folder.title);
            // A recycled holder may have shown an app, so its icon, tag and long-press are cleared
            // here; a folder row has no icon and no popup.
            holder.label.setCompoundDrawables(null, null, null, null);
            holder.label.setOnClickListener(v -> openFolder(folder));
            holder.label.setTag(null);
            holder.label.setOnLongClickListener(null);
            return;
        }
        // The app index is the position less the folder count: position 5 with two folders binds
        // shown app 3.
        AppShortcutInfo app = appsList.getShownApps().get(position - folders.size());
        holder.label.setText(app.title);
        Drawable icon = null;
        // An app with its own bitmap gets its icon from the factory. Otherwise the package manager
        // is asked for the activity's icon, and a package that is gone leaves the row without an
        // icon.
        if (app.iconBitmap != null) {
            icon = iconFactory.newIcon(app);
        } else if (app.getTargetComponent() != null) {
            try {
                icon = launcher.getPackageManager().getActivityIcon(app.getTargetComponent());
            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
            }
        }
        if (icon != null) {
            // The edge is the profile's icon size times the stored scale, rounded: 48 px at 1.25
            // gives 60 px. setCompoundDrawables draws with the bounds already set, so without
            // setBounds the icon would not show.
            int size = Math.round(launcher.getDeviceProfile().iconSizePx * App.getStorage().getCustomIconSizeScale());
            icon.setBounds(0, 0, size, size);
        }
        holder.label.setCompoundDrawables(null, icon, null, null);
        holder.label.setOnClickListener(v -> launcher.startActivitySafely(v, app.getIntent(), app));
        // The shared long-click listener is given only the view, so the app is passed along in the
        // view's tag.
        holder.label.setTag(app);
        holder.label.setOnLongClickListener(ItemLongClickListener.INSTANCE);
    }

    @Override
    public int getItemCount() {
        // Both lists are rebuilt on each call, so this count agrees with onBindViewHolder as long
        // as the list's state does not change between the two calls.
        return appsList.getShownFolders().size() + appsList.getShownApps().size();
    }

    /** Opens the drawer folder over the drawer: its apps, which a tap starts. */
    public Folder openFolder(DrawerFolderInfo info) {
        // Inflated with the drag layer as parent only for its layout params, and not attached;
        // open() adds it to the drag layer.
        Folder folder = (Folder) launcher.getLayoutInflater().inflate(R.layout.user_folder,
                launcher.getDragLayer(), false);
        folder.info = info;
        ViewGroup content = folder.findViewById(R.id.folder_content);
        for (ShortcutInfo entry : info.contents) {
            BubbleTextView entryView = new BubbleTextView(launcher, null);
            entryView.hasCustomFolderTweaks = true;
            entryView.applyFromShortcutInfo(entry, false);
            // A tap on an entry starts that entry's own intent; folder entries get no long-press
            // here.
            entryView.setOnClickListener(v -> launcher.startActivitySafely(v, entry.intent, entry));
            content.addView(entryView);
        }
        // The folder is opened only after all entries have been added, so it appears already
        // filled.
        folder.open();
        return folder;
    }
}
