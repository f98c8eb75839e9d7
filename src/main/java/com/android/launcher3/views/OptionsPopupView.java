/*
 * Builds the home menu on each show call. It reads the stored entry list, makes one text row with
 * a title and icon per entry, and shows the rows in a focusable PopupWindow at the touch point. A
 * tap dismisses the window and then passes the entry to runEntry, which handles a few types itself
 * and hands the rest to LauncherActionHelper by name. Titles and icons come from two parallel
 * switches keyed on the same type strings, so a new type needs a case in each.
 */
package com.android.launcher3.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.BindTask;
import com.android.launcher3.ItemComparator;
import com.android.launcher3.LauncherActionHelper;
import com.android.launcher3.LauncherState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

/**
 * The home menu: a popup at the touch point with the entries the user set up in the overview
 * menu settings (pref key_overview_items, "type:index" each; see OverviewCustomizationFragment),
 * and the two actions that only this menu has, the page editor and the icon pack chooser.
 */
public final class OptionsPopupView {

    private OptionsPopupView() {
    }

    /** Shows the home menu with its top left corner at x, y of the launcher's window. */
    public static void show(ProjektLauncher launcher, float x, float y) {
        // The sizes below are in dp and are turned into pixels by the density; at a density of
        // 2.75, the 8 dp list padding becomes 22 px.
        float density = launcher.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(launcher);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(8 * density);
        list.setPadding(0, padding, 0, padding);
        // Focusable, so the window takes input while it is open.
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (String action : getEntries()) {
            TextView row = new TextView(launcher);
            row.setText(getTitle(action));
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(getIcon(action), 0, 0, 0);
            row.setCompoundDrawablePadding(Math.round(16 * density));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinWidth(Math.round(200 * density));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(Math.round(16 * density), Math.round(12 * density),
                    Math.round(24 * density), Math.round(12 * density));
            row.setOnClickListener(v -> {
                // Dismissed before the entry runs, so the menu is gone before whatever the entry
                // opens or changes.
                popup.dismiss();
                runEntry(launcher, v, action);
            });
            list.addView(row);
        }
        // A background is needed for a tap outside the popup to close it.
        TypedArray a = launcher.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        // Uses the theme's colorBackground, or opaque white when the theme has none; the array is
        // recycled once it has been read.
        popup.setBackgroundDrawable(new ColorDrawable(a.getColor(0, 0xFFFFFFFF)));
        a.recycle();
        popup.setElevation(8 * density);
        // NO_GRAVITY makes x and y offsets from the window's top-left, and the float touch point
        // is rounded to whole pixels.
        popup.showAtLocation(launcher.getDragLayer(), Gravity.NO_GRAVITY, Math.round(x), Math.round(y));
    }

    /** Opens the page editor: the workspace shrinks so its pages can be arranged. */
    public static void showEditor(View view) {
        ProjektLauncher launcher = ProjektLauncher.getInstance(view.getContext());
        // With no launcher for the view's context there is nothing to edit, so the call does
        // nothing.
        if (launcher != null) {
            launcher.stateManager.goToState(LauncherState.SPRING_LOADED);
        }
    }

    /**
     * Lets the user pick the icon pack of all icons among the installed packs, or the apps' own
     * icons, in the icon-pack panel over the home screen.
     */
    public static void showIconPack(View view) {
        ProjektLauncher launcher = ProjektLauncher.getInstance(view.getContext());
        if (launcher == null) {
            return;
        }
        // Posted, so that the menu that offered the icon packs closes first.
        launcher.getDragLayer().post(new BindTask(launcher, view, null, null));
    }

    /** The menu's entry types in the order the user set, or the default entries. */
    private static List<String> getEntries() {
        // A null or empty set means no layout was saved, so the defaults are used.
        Set<String> stored = App.Companion.getStorage().prefs.getStringSet("key_overview_items", null);
        List<String> entries = new ArrayList<>();
        if (stored == null || stored.isEmpty()) {
            // The defaults already end in ':' (see OverviewCustomizationFragment.defaultItems).
            for (String item : OverviewCustomizationFragment.defaultItems) {
                // The part before the first colon is the entry's type; "widgets:" yields
                // "widgets".
                entries.add(item.split(":")[0]);
            }
            return entries;
        }
        // A Set has no order, so the entries are copied to a list and sorted with
        // ItemComparator.COMPARATOR, which sets the menu's order.
        List<String> sorted = new ArrayList<>(stored);
        Collections.sort(sorted, ItemComparator.COMPARATOR);
        for (String item : sorted) {
            // For example, "wallpaper:2" gives "wallpaper"; the index after the colon matters only
            // to the comparator.
            entries.add(item.split(":")[0]);
        }
        return entries;
    }

    private static void runEntry(ProjektLauncher launcher, View view, String action) {
        // Types with no case here, such as default_page or lock_screen, reach LauncherActionHelper
        // under their stored name.
        switch (action) {
            case "edit_page":
                showEditor(view);
                break;
            case "iconpack":
                showIconPack(view);
                break;
            case "widgets":
                // Opens the widget settings; ActionClickListener type 13 takes the launcher as a
                // BaseActivity.
                new ActionClickListener((BaseActivity) launcher).onClick(view);
                break;
            case "wallpaper":
                start(launcher, Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                        launcher.getString(R.string.wallpaper_button_text)));
                break;
            case "settings":
                // The settings entry goes to the helper under a different name from the one it is
                // stored with.
                LauncherActionHelper.INSTANCE.performAction(launcher, "launcher_settings", null, false, null, true);
                break;
            case "system_settings":
                start(launcher, new Intent(Settings.ACTION_SETTINGS));
                break;
            default:
                LauncherActionHelper.INSTANCE.performAction(launcher, action, null, false, null, true);
                break;
        }
    }

    private static void start(Context context, Intent intent) {
        // A missing activity shows a short toast instead of throwing out of the click handler.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The entry's label resource; an unknown type shows the none string instead of failing.
     */
    private static int getTitle(String action) {
        switch (action) {
            case "edit_page": return R.string.gesture_action_edit_page;
            case "iconpack": return R.string.icon_pack_button_text;
            case "default_page": return R.string.gesture_action_default_page;
            case "qs_pulldown": return R.string.gesture_action_qs_pulldown;
            case "system_settings": return R.string.system_settings_button_text;
            case "lock_screen": return R.string.gesture_action_lock_screen_admin;
            case "google_page": return R.string.gesture_action_google_page;
            case "google_search": return R.string.gesture_action_google_search;
            case "widgets": return R.string.widget_button_text;
            case "assistant": return R.string.gesture_action_open_assistant;
            case "settings": return R.string.settings_button_text;
            case "wallpaper": return R.string.wallpaper_button_text;
            case "qs_expand": return R.string.gesture_action_qs_expand;
            default: return R.string.none;
        }
    }

    /** The entry's icon, or 0 for none. */
    private static int getIcon(String action) {
        // A value of 0 tells setCompoundDrawablesRelativeWithIntrinsicBounds to draw no icon, so
        // unknown types show text only.
        switch (action) {
            case "edit_page": return R.drawable.ic_edit_page;
            case "iconpack": return R.drawable.ic_icon_pack;
            case "default_page": return R.drawable.ic_default_page_overview;
            case "qs_pulldown": return R.drawable.ic_notifications;
            case "system_settings": return R.drawable.ic_system_settings;
            case "lock_screen": return R.drawable.ic_lock;
            case "google_page": return R.drawable.ic_google;
            case "google_search": return R.drawable.ic_search;
            case "widgets": return R.drawable.ic_widget;
            case "assistant": return R.drawable.ic_assistant;
            case "settings": return R.drawable.ic_setting;
            case "wallpaper": return R.drawable.ic_wallpaper;
            case "qs_expand": return R.drawable.ic_quicksettings;
            default: return 0;
        }
    }
}
