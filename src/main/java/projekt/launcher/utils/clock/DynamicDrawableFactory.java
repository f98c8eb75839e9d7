/*
 * Builds icon drawables for launcher items and returns self-updating clock drawables where a clock
 * applies. A clock can come from two sources. The built-in DynamicClock is used for
 * DynamicClock.CLOCK_COMPONENT, and icon-pack clocks are described by the icons handler's
 * customClocks and built in createCustomClockDrawable. Every AutoUpdateClock created here is added
 * to the updaters set of the provider it came from. Items that match neither source get the base
 * DrawableFactory icon.
 */
package projekt.launcher.utils.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.android.launcher3.AppComponent;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.AutoUpdateClock;
import com.android.launcher3.ClockLayers;
import com.android.launcher3.CustomClockProvider;
import com.android.launcher3.DrawableFactory;
import com.android.launcher3.DynamicClock;
import com.android.launcher3.FastBitmapDrawable;
import com.android.launcher3.IconMaskHelper;
import com.android.launcher3.IconNormalizer;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemInfoHolder;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherUtils;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.Map;
import java.util.Set;

public final class DynamicDrawableFactory extends DrawableFactory {

    /**
     * Stored so that each call can look up LauncherAppState, LauncherAppsCompat and IconMaskHelper
     * again.
     */
    public final Context appContext;

    /**
     * clockProvider holds the updaters for icon-pack clocks, and iconProvider holds both the
     * built-in clock layers and their updaters.
     */
    public final CustomClockProvider clockProvider;
    public final DynamicClock iconProvider;

    public DynamicDrawableFactory(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
        clockProvider = new CustomClockProvider(appContext);
        iconProvider = new DynamicClock(appContext);
    }

    @Override
    public FastBitmapDrawable newIcon(ItemInfoWithIcon itemInfoWithIcon) {
        Intrinsics.checkNotNullParameter(itemInfoWithIcon, "info");
        Intent intent = itemInfoWithIcon.getIntent();

        // An item without an intent cannot be resolved to an activity, so it cannot have a cache
        // entry or a clock, and it gets the default icon.
        if (intent == null) {
            return super.newIcon(itemInfoWithIcon);
        }

        LauncherAppsCompat compat = LauncherAppsCompat.getInstance(appContext);
        Intrinsics.checkNotNullExpressionValue(compat, "getInstance(context)");
        LauncherActivityInfo launcherActivityInfo = compat.resolveActivity(intent, itemInfoWithIcon.user);
        LauncherAppState app = LauncherAppState.getInstance(appContext);
        Intrinsics.checkNotNullExpressionValue(app, "getInstance(context)");
        ItemInfoHolder iconCache = app.iconCache;
        Intrinsics.checkNotNullExpressionValue(iconCache, "launcherAppState.iconCache");
        ItemInfoHolder.CacheEntry cacheEntry = iconCache.getCacheEntry(launcherActivityInfo);
        // A custom icon counts as a replacement only when all three cache fields are set; a
        // missing cache entry counts as no replacement.
        boolean isDefaultIconReplaced = cacheEntry != null && cacheEntry.hasCustomIcon &&
                cacheEntry.customIcon != null &&
                cacheEntry.customIconName != null;

        // The two paths differ in what they try first. Shortcut items try the built-in clock first
        // and do not check isDefaultIconReplaced. All other items try the icon-pack clock first,
        // and fall back to the built-in clock only when no custom icon is set.
        if (itemInfoWithIcon instanceof AppShortcutInfo) {
            if (getIconsHandler().dynamicIconsEnabled() && LauncherUtils.DYNAMIC_ICONS_SUPPORTED
                    && itemInfoWithIcon.itemType == 0) {
                // Only the clock component in the current user's own profile becomes live; the
                // same app in another profile keeps a static icon.
                if (Intrinsics.areEqual(DynamicClock.CLOCK_COMPONENT,
                        itemInfoWithIcon.getTargetComponent())
                        && Intrinsics.areEqual(itemInfoWithIcon.user, android.os.Process.myUserHandle())) {
                    AutoUpdateClock dynamicDrawable =
                            new AutoUpdateClock(itemInfoWithIcon.iconBitmap, iconProvider.layers.copy());
                    // Register the icon with the provider
                    ((Set) iconProvider.updaters).add(dynamicDrawable);
                    return dynamicDrawable;
                }
            }
            // The result is null when no icon-pack clock applies, and in that case the base icon
            // is used.
            FastBitmapDrawable result = createCustomClockDrawable(itemInfoWithIcon,
                    isDefaultIconReplaced, getIconsHandler(), itemInfoWithIcon.iconBitmap);
            if (result != null) {
                return result;
            }
            return super.newIcon(itemInfoWithIcon);
        }

        FastBitmapDrawable result = createCustomClockDrawable(itemInfoWithIcon,
                isDefaultIconReplaced, getIconsHandler(), itemInfoWithIcon.iconBitmap);
        if (result != null) {
            return result;
        }
        // Built-in clocks also require an item type of 0 and dynamic icons to be enabled in both
        // the handler and LauncherUtils.
        if (!isDefaultIconReplaced && getIconsHandler().dynamicIconsEnabled()
                && LauncherUtils.DYNAMIC_ICONS_SUPPORTED && itemInfoWithIcon.itemType == 0) {
            if (Intrinsics.areEqual(DynamicClock.CLOCK_COMPONENT,
                    itemInfoWithIcon.getTargetComponent())
                    && Intrinsics.areEqual(itemInfoWithIcon.user, android.os.Process.myUserHandle())) {
                AutoUpdateClock clockIcon = new AutoUpdateClock(itemInfoWithIcon.iconBitmap, iconProvider.layers.copy());
                // Register the icon with the provider
                iconProvider.updaters.add(clockIcon);
                // When masked, the clock is drawn once into a bitmap, masked, and returned as a
                // plain FastBitmapDrawable. The second maskIcon argument is true only for items
                // whose container is -100.
                if (itemInfoWithIcon.showMaskIcon) {
                    Bitmap result2 = IconMaskHelper.getInstance(appContext)
                            .maskIcon(IconMaskHelper
                                    .getInstance(appContext).createIconBitmap(clockIcon),
                                      itemInfoWithIcon.container == -100L, true);
                    return new FastBitmapDrawable(result2, 0);
                }
                return clockIcon;
            }
        }
        return super.newIcon(itemInfoWithIcon);
    }

    public final AppComponent getIconsHandler() {
        LauncherAppState app = LauncherAppState.getInstance(appContext);
        Intrinsics.checkNotNullExpressionValue(app, "getInstance(context)");
        AppComponent iconsHandler = app.getIconsHandler();
        Intrinsics.checkNotNullExpressionValue(iconsHandler, "launcherAppState.iconsHandler");
        return iconsHandler;
    }

    /**
     * Returns null unless all of these hold: dynamic icons are supported, the item type is 0, the
     * item belongs to the current user, there is no custom icon, the item has a target component,
     * and customClocks has an entry for the icon-pack name mapped from that component. When all
     * hold, it builds clock layers from the pack drawable and registers a new AutoUpdateClock.
     */
    public final FastBitmapDrawable createCustomClockDrawable(ItemInfo info, boolean isDefaultIconReplaced, AppComponent iconsHandler, Bitmap bitmap) {
        boolean notApplicable = !((LauncherUtils.DYNAMIC_ICONS_SUPPORTED && info.itemType == 0) && Intrinsics.areEqual(info.user, android.os.Process.myUserHandle()));

        if (!notApplicable) {
            if (isDefaultIconReplaced) {
                return null;
            }
            // String.valueOf turns a null target into the text "null", so this lookup runs before
            // the null check below, which is what stops that case.
            String str = iconsHandler.iconPackComponents.get(String.valueOf(info.getTargetComponent()));
            Map<String, CustomClockProvider.ClockInfo> clocks = iconsHandler.customClocks;
            Intrinsics.checkNotNullExpressionValue(clocks, "handler.customClocks");
            if (info.getTargetComponent() != null) {
                CustomClockProvider.ClockInfo clockInfo = clocks.get(str);
                if (clockInfo != null) {
                    // The icon-pack drawable named by str supplies the layers; clockInfo supplies
                    // only the layer indices and the default time values.
                    Drawable drawable = iconsHandler.getIconPackDrawable(null, str);
                    CustomClockProvider clockProvider = this.clockProvider;
                    Intrinsics.checkNotNullExpressionValue(drawable, "drawable");
                    Context context = clockProvider.context;
                    ClockLayers layers = new ClockLayers();
                    layers.drawable = drawable.mutate();
                    layers.hourIndex = clockInfo.hourIndex;
                    layers.minuteIndex = clockInfo.minuteIndex;
                    layers.secondIndex = clockInfo.secondIndex;
                    layers.defaultHour = clockInfo.defaultHour;
                    layers.defaultMinute = clockInfo.defaultMinute;
                    layers.defaultSecond = clockInfo.defaultSecond;
                    IconNormalizer normalizer = IconNormalizer.getInstance(context);
                    Drawable layersDrawable = layers.drawable;
                    // The scale is measured on the whole mutated drawable, before any layer index
                    // is checked.
                    layers.iconScale = normalizer.getScale(layersDrawable, null, null, null);
                    LayerDrawable layerDrawable = layers.getLayerDrawable();
                    if (layerDrawable != null) {
                        // Drop layer indices that the drawable does not have
                        int numberOfLayers = layerDrawable.getNumberOfLayers();
                        int hourIndex = layers.hourIndex;
                        if (hourIndex < 0 || hourIndex >= numberOfLayers) {
                            layers.hourIndex = -1;
                        }
                        int minuteIndex = layers.minuteIndex;
                        if (minuteIndex < 0 || minuteIndex >= numberOfLayers) {
                            layers.minuteIndex = -1;
                        }
                        int secondIndex = layers.secondIndex;
                        if (secondIndex < 0 || secondIndex >= numberOfLayers) {
                            layers.secondIndex = -1;
                        }
                    }
                    // The clock is registered on the clockProvider field through this local
                    // variable, not on iconProvider, which holds only built-in clocks.
                    AutoUpdateClock newClock = new AutoUpdateClock(bitmap, layers.copy());
                    clockProvider.updaters.add(newClock);
                    return newClock;
                }
            }
        }
        return null;
    }
}
