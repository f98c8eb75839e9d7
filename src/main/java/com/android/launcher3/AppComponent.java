/*
 * Finds icon packs by querying activities for a fixed set of intent actions, and reads each pack's
 * resources through PackageManager.getResourcesForApplication. load() rebuilds iconPacks, and
 * showPopup calls it before listing the packs. getIconNames and loadIconPackComponents parse the
 * pack's XML with a pull parser; the latter caches by the stored pack name, so it parses again
 * only when the choice changes. Icons are loaded by drawable name, turned into bitmaps and given
 * to folders, shortcuts or the shared ItemInfoHolder cache. setIconPack, refresh and reset drop
 * the cached app icons and restart the model loader so the launcher redraws.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The icon packs: finds the installed ones, lists and loads their icons, and applies an icon
 * chosen from one to a launcher item.
 */
public class AppComponent {
    /** The intent actions by which icon pack apps make themselves known to launchers. */
    public static final List<String> dashboardActions = Collections.unmodifiableList(Arrays.asList(
            "org.adw.launcher.THEMES",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "com.novalauncher.THEME",
            "com.teslacoilsw.launcher.THEME",
            "com.anddoes.launcher.THEME",
            "com.gau.go.launcherex.theme",
            "com.fede.launcher.THEME_ICONPACK",
            "net.oneplus.launcher.icons.ACTION_PICK_ICON"));

    public final Context context;
    public final PackageManager packageManager;
    /** The installed icon packs by package name, as found by the last load(). */
    public final Map<String, SupportedPackage> iconPacks = new HashMap<>();
    /** The icon names of the pack read last by getIconNames. */
    public List<String> iconNames = new ArrayList<>();
    /**
     * The chosen icon pack's icon names by component (as ComponentName.toString() gives it), from
     * its appfilter.xml; read again when another pack is chosen.
     */
    public final Map<String, String> iconPackComponents = new HashMap<>();
    /**
     * Names the pack whose appfilter iconPackComponents now holds. Because it starts empty, a
     * first call while the stored pack is also empty parses nothing and returns the empty map.
     */
    private String iconPackComponentsPack = "";
    private final ItemInfoHolder iconCache;

    public AppComponent(Context context, ItemInfoHolder iconCache) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.iconCache = iconCache;
    }

    /** An installed icon pack, or the default icons. */
    public static class SupportedPackage {
        public final String title;
        public final Drawable icon;
        public final String packageName;

        public SupportedPackage(String title, Drawable icon, String packageName) {
            this.title = title;
            this.icon = icon;
            this.packageName = packageName;
        }
    }

    /** Finds the installed icon packs again. */
    public void load() {
        // The map is cleared first and rebuilt from scratch, so a pack uninstalled since the last
        // call drops out.
        iconPacks.clear();
        for (String action : dashboardActions) {
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                String packageName = info.activityInfo.packageName;
                // A package that answers several actions, or has several matching activities, is
                // kept once. It keeps the label and icon of the first activity found, in
                // dashboardActions order.
                if (!iconPacks.containsKey(packageName)) {
                    iconPacks.put(packageName, new SupportedPackage(
                            info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), packageName));
                }
            }
        }
    }

    /**
     * Lists the names of the icons in the pack, in the pack's order, from its drawable.xml, or from
     * its appfilter.xml when it has none. The list is also kept in iconNames.
     */
    public List<String> getIconNames(String packageName) {
        // A LinkedHashSet drops repeats but keeps the position where each name was first seen. A
        // name listed twice in the XML therefore appears once, in its first place.
        Set<String> names = new LinkedHashSet<>();
        try {
            Resources res = packageManager.getResourcesForApplication(packageName);
            readNames(res, packageName, "drawable", names);
            // appfilter is read only when drawable gave no names at all, whether the drawable file
            // is absent or holds no usable items.
            if (names.isEmpty()) {
                readNames(res, packageName, "appfilter", names);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // An uninstalled package yields an empty list. iconNames is replaced even then, so it
        // never keeps the names of a pack read earlier.
        iconNames = new ArrayList<>(names);
        return iconNames;
    }

    // Collects the "drawable" attribute of every <item> of the pack's XML file.
    private static void readNames(Resources res, String packageName, String file, Set<String> names) {
        // getIdentifier returns 0 when the pack has no XML resource of that name; returning early
        // leaves names unchanged.
        int id = res.getIdentifier(file, "xml", packageName);
        if (id == 0) {
            return;
        }
        // try-with-resources closes the parser even when parsing throws. An error midway keeps the
        // names read before it.
        try (android.content.res.XmlResourceParser parser = res.getXml(id)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "drawable");
                    if (name != null && !name.isEmpty()) {
                        names.add(name);
                    }
                }
            }
        } catch (XmlPullParserException | IOException ignored) {
        }
    }

    /** The chosen icon pack's icon names by component (iconPackComponents), read for the pack now chosen. */
    public synchronized Map<String, String> loadIconPackComponents() {
        // The stored pack name is read on every call and compared with the last pack parsed.
        // synchronized makes the compare, clear and refill one step for concurrent callers; the
        // map returned is the live field.
        String pack = App.Companion.getStorage().getIconPack();
        if (!pack.equals(iconPackComponentsPack)) {
            iconPackComponents.clear();
            // The name is recorded before parsing. A pack whose XML fails is therefore not parsed
            // again until the choice changes, and its map stays empty or partly filled.
            iconPackComponentsPack = pack;
            try {
                Resources res = packageManager.getResourcesForApplication(pack);
                // For a pack without an appfilter, getIdentifier gives 0 and getXml(0) throws
                // Resources.NotFoundException, which the catch below absorbs.
                int id = res.getIdentifier("appfilter", "xml", pack);
                try (android.content.res.XmlResourceParser parser = res.getXml(id)) {
                    for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                        if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                            String component = parser.getAttributeValue(null, "component");
                            String name = parser.getAttributeValue(null, "drawable");
                            // An item needs both attributes. A later item with the same component
                            // replaces the earlier name.
                            if (component != null && name != null && !name.isEmpty()) {
                                iconPackComponents.put(component, name);
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException
                     | XmlPullParserException | IOException ignored) {
                // No pack (the apps' own icons) or a pack without an appfilter.
            }
        }
        return iconPackComponents;
    }

    /** The icon of that name in the pack, or in the chosen pack when packageName is null. */
    public Drawable getIconPackDrawable(String packageName, String name) {
        return loadIcon(packageName != null ? packageName : App.Companion.getStorage().getIconPack(), name);
    }

    /** The pack's icon of that name, or null when the pack or the icon is missing. */
    public Drawable loadIcon(String packageName, String name) {
        try {
            Resources res = packageManager.getResourcesForApplication(packageName);
            // The name is looked up as a drawable of the pack itself. An id of 0 means no such
            // icon and gives null rather than an exception.
            int id = res.getIdentifier(name, "drawable", packageName);
            return id != 0 ? res.getDrawable(id, null) : null;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Makes the icon the item's own: a shortcut or a folder keeps it itself, an app (in the drawer
     * or on the home screen) gets it in the icon cache for its activity. entryName is the icon's name in the pack packName, or null for
     * an icon that is not from a pack.
     */
    public void applyIcon(Drawable icon, ItemInfo info, boolean isShortcut, String entryName, String packName) {
        // The bitmap is made once for every branch below.
        Bitmap bitmap = createIconBitmap(icon);
        // Folders are tested first, so a folder always gets the folder icon whatever isShortcut
        // says.
        if (info instanceof FolderInfo) {
            ((FolderInfo) info).setFolderIcon(bitmap);
        } else if (isShortcut && info instanceof ItemInfoWithIcon && info.itemType != ItemInfo.ITEM_TYPE_APPLICATION) {
            ((ItemInfoWithIcon) info).iconBitmap = bitmap;
        } else {
            // Apps and any other items end up here. The icon is keyed by target component and
            // user, so it shows for that activity wherever it appears. For example, entryName
            // clock in pack p is stored as p/clock; without entryName the stored name is null. An
            // item with no target component is left unchanged.
            ComponentName component = info.getTargetComponent();
            if (component != null) {
                iconCache.setCustomIcon(component, info.user, bitmap,
                        entryName != null ? packName + "/" + entryName : null);
            }
        }
    }

    /**
     * Makes the popup, anchored at the item's icon, from which a new icon for the item is chosen:
     * an image picked from the gallery, the default icon of any app, or an icon of an installed
     * icon pack. component is the item's activity (a placeholder for a folder). Returns null when
     * no icon pack is installed; the caller shows the popup.
     */
    public ListPopupWindow showPopup(ImageView anchor, ItemInfo item, ComponentName component, boolean isShortcut) {
        // Packs are queried again each time the popup opens, so packs installed or removed since
        // the last query are shown correctly.
        load();
        if (iconPacks.isEmpty()) {
            return null;
        }
        Context viewContext = anchor.getContext();
        // The packages line up with the rows: none for the image, empty for the default icons.
        List<String> packages = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // These two fixed rows always take positions 0 and 1, so the first pack row is position 2.
        packages.add(null);
        labels.add(viewContext.getString(R.string.icon_pack_popup_pick_image));
        packages.add("");
        labels.add(viewContext.getString(R.string.icon_pack_popup_default_icons));
        List<SupportedPackage> packs = new ArrayList<>(iconPacks.values());
        // Packs are sorted by title ignoring case, so alpha comes before Beta. packages and labels
        // are filled in the same loop, so index i of each list names the same row.
        Collections.sort(packs, (a, b) -> a.title.compareToIgnoreCase(b.title));
        for (SupportedPackage pack : packs) {
            packages.add(pack.packageName);
            labels.add(pack.title);
        }
        ListPopupWindow popup = new ListPopupWindow(viewContext);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        // 240 dp converted to pixels: at density 2.0 this gives 480 px.
        popup.setContentWidth(Math.round(240 * viewContext.getResources().getDisplayMetrics().density));
        popup.setAdapter(new ArrayAdapter<>(viewContext, android.R.layout.simple_list_item_1, labels));
        // The listener gets both parallel lists, so a clicked position maps to its package by the
        // same index.
        popup.setOnItemClickListener(new IconPackItemClickListener(this, popup,
                ProjektLauncher.getLauncher(viewContext), item, isShortcut, component, new Pair<>(packages, labels)));
        return popup;
    }

    /** The drawable as a bitmap of its own size. */
    public static Bitmap createIconBitmap(Drawable drawable) {
        // A BitmapDrawable that has a bitmap returns that same bitmap object, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // being given a zero or negative size; a color drawable, for example, becomes 1×1.
        // setBounds below changes the drawable's own bounds, and they stay set after this call.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Redraws the launcher's icons after an icon setting such as the shape changed: the cached app
     * icons, drawn under the old settings, are forgotten (icons chosen by the user stay) and the
     * apps are read again.
     */
    public void refresh() {
        // Cached app icons are dropped before the reload, so the loader draws them anew instead of
        // reusing the old ones.
        iconCache.removeAppIcons();
        // When no launcher state exists yet this is null, and only the cache is cleared.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null) {
            app.model.startLoader(-1);
        }
    }

    /**
     * Makes packageName the icon pack (an empty name for the default icons) and redraws the
     * icons when the pack changed, or always with forceRefresh.
     */
    public void setIconPack(String packageName, boolean forceRefresh) {
        AppPreferences storage = App.Companion.getStorage();
        // changed is computed before the write; comparing after storing would always give false.
        boolean changed = !packageName.equals(storage.getIconPack());
        storage.setIconPack(packageName);
        if (changed || forceRefresh) {
            refresh();
        }
    }

    /**
     * Forgets the icon pack state of the launcher state (null: of the process's one, where there is
     * one) and its cached app icons, drawn under the icon settings, so that the next use loads them
     * anew.
     */
    public static void reset(LauncherAppState appState) {
        LauncherAppState state = appState != null ? appState : LauncherAppState.getInstanceNoCreate();
        if (state != null) {
            state.iconCache.removeAppIcons();
            state.resetAppComponent();
        }
    }

    /** The icon pack's clocks, by drawable name. */
    public final Map<String, CustomClockProvider.ClockInfo> customClocks = new HashMap<>();

    /** Clock icons show the time (no setting turns them off). */
    public boolean dynamicIconsEnabled() {
        return true;
    }
}
