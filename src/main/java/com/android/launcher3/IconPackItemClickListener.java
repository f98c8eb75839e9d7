/*
 * Turns a tap in an icon pack popup into an action for one launcher item. The popup is always
 * dismissed first. Then either a pin request goes to the launcher, or the icon chooser is launched
 * with the item's package, title, shortcut flag and the chosen pack's package. In that case the
 * item itself is passed through a static weak reference on the chooser.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.Process;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import projekt.launcher.ProjektLauncher;

import projekt.launcher.activities.ChooseIconActivity;

/**
 * Handles a click in the icon pack list: the first entry starts a pin request, any other entry
 * opens {@link ChooseIconActivity} for the chosen icon pack.
 */
public final class IconPackItemClickListener implements AdapterView.OnItemClickListener {
    public final AppComponent context;
    public final ComponentName component;
    public final ProjektLauncher launcher;
    public final boolean isShortcut;
    public final ItemInfo item;
    /**
     * first must be a List of pack package names indexed by popup position; index 0 is never read
     * here.
     */
    public final Pair iconPacks;
    public final ListPopupWindow popupWindow;

    public IconPackItemClickListener(AppComponent context, ListPopupWindow popupWindow, ProjektLauncher launcher, ItemInfo item,
                                     boolean isShortcut, ComponentName component, Pair iconPacks) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.launcher = launcher;
        this.item = item;
        this.isShortcut = isShortcut;
        this.component = component;
        this.iconPacks = iconPacks;
    }

    @Override
    public final void onItemClick(AdapterView parentView, View childView, int position, long id) {
        AppComponent context = this.context;
        ListPopupWindow popupWindow = this.popupWindow;
        ProjektLauncher launcher = this.launcher;
        ItemInfo item = this.item;
        boolean isShortcut = this.isShortcut;
        ComponentName component = this.component;
        Pair iconPacks = this.iconPacks;
        popupWindow.dismiss();
        if (position == 0) {
            launcher.startPinRequest(new ItemPinRequest(context, launcher, item, isShortcut));
            return;
        }
        WeakReference<ItemInfo> previousItem = ChooseIconActivity.itemInfoRef;
        // Held weakly, so the chooser can read the item only while something else still references
        // it; each click overwrites the previous reference.
        ChooseIconActivity.itemInfoRef = new WeakReference(item);
        Intent intent = new Intent(context.context, ChooseIconActivity.class);
        intent.putExtra("app_package", component.getPackageName());
        intent.putExtra("app_label", item.title);
        // Position 2, for example, sends element 2 of that list.
        intent.putExtra("icon_pack_package", (String) ((List) iconPacks.first).get(position));
        intent.putExtra("app_is_shortcut", isShortcut);
        intent.setFlags(268435456);
        // Only position 1 also gets the package of every activity returned for the current user; a
        // package with several such activities is listed once per activity.
        if (position == 1) {
            List arrayList = new ArrayList();
            Iterator<LauncherActivityInfo> it = LauncherAppsCompat.getInstance(context.context).getActivityList(null, Process.myUserHandle()).iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().getComponentName().getPackageName());
            }
            intent.putExtra("default_apps_infos", (ArrayList<String>) arrayList);
        }
        context.context.startActivity(intent);
    }
}
