/*
 * Wraps one private SharedPreferences store and turns its raw keys into typed launcher settings,
 * with each getter supplying its own default. Most getters are gated: a toggle key decides whether
 * the stored value is used or a sentinel such as -1 or 1f is returned. Size scales are stored as
 * integer percentages, clamped to integer resource bounds and divided by 100. The grid getters
 * write their default on first read, so later reads stay fixed, and string-coded modes map to
 * small integer codes, with unknown values logged and their key handed to InvalidPrefRemover.
 * Writes use commit, and the constructor migrates an old dock height key before any getter runs.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import kotlin.ranges.RangesKt;
import projekt.launcher.ProjektLauncher;

import projekt.launcher.R;

/**
 * Primary Settings class
 * use this class to get the preference of the App
 */
@SuppressWarnings({"unused"})
public final class AppPreferences {

    // Opened once in the constructor and read by every getter; sharedPrefs refers to this same
    // object.
    public final SharedPreferences prefs;

    // Used for resources, colours, the telephony service and the preferences file; kept as passed
    // to the constructor.
    public final Context context;

    // The migration runs on every construction but acts only while the old toggle key is present,
    // so after the first run it does nothing. Example: toggle false with a stored height of 120
    // removes both keys, and getDockHeight then falls back to 100 before clamping.
    public AppPreferences(final Context context) {
        this.context = context;

        prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        sharedPrefs = prefs;
        // Migrate the old dock height toggle: drop the custom height if the toggle was off
        if (prefs.contains("dock_height_toggle")) {
            final SharedPreferences.Editor editor = prefs.edit();
            if (!prefs.getBoolean("dock_height_toggle", false)) {
                editor.remove("dock_height");
            }
            editor.remove("dock_height_toggle");
            // commit writes synchronously, so the migrated keys are on disk before the constructor
            // returns and before any getter reads them.
            editor.commit();
        }
    }

    public final boolean isPredictionsShown() {
        return prefs.getBoolean("pref_show_predictions", false);
    }

    public final boolean isMinusOneEnabled() {
        return prefs.getBoolean("pref_enable_minus_one", true);
    }

    public final boolean isCondensedText() {
        return prefs.getBoolean("pref_use_condensed_text", true);
    }

    public final boolean isTwoRowDock() {
        return prefs.getBoolean("pages_two_row_dock", false);
    }

    public final boolean isWallpaperDimmerEnabled() {
        return prefs.getBoolean("wallpaper_dimmer_toggle", false);
    }

    public final boolean isSmartspaceInDock() {
        return prefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    public final boolean shouldScrollWallpaper() {
        return prefs.getBoolean("key_scroll_wallpaper", false);
    }

    public final boolean isSearchBarColoredEnabled() {
        return prefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    public final boolean isSearchBarOriginalColorEnabled() {
        return prefs.getBoolean("pref_show_search_bar_original_g", false);
    }

    public final boolean isSmartspaceShowEvents() {
        return prefs.getBoolean("pref_smartspace_show_events", false);
    }

    public final boolean isSesameSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_search", false);
    }

    public final boolean isSesameLongpressEnabled() {
        return prefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    public final boolean isSesameWorkspaceSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }


    public final String getSwipeUpAction() {
        return prefs.getString("pref_swipe_up_action", "all_apps");
    }

    // SharedPreferences keeps registered listeners only weakly, so the caller must hold its own
    // reference or the callback can stop firing.
    public final void registerListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public final boolean isDockEnabled() {
        return prefs.getBoolean("pages_enable_dock", true);
    }

    public final boolean isDockSearchBarShown() {
        return prefs.getBoolean("pref_show_dock_search_bar", true);
    }

    public final boolean isDrawerSearchBarShown() {
        return prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final boolean isWorkspaceSearchBarShown() {
        return prefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public final String getIconPack() {
        // An empty string is returned when no pack was ever chosen.
        return prefs.getString("pref_icon_pack", "");
    }

    public final void setIconPack(String iconPack) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_icon_pack", iconPack);
        editor.commit();
    }

    public final boolean isDrawIconBackShape() {
        return prefs.getBoolean("pref_draw_icon_back_shape", false);
    }

    public final String getIconShapeOrDefault() {
        String overrideIconShape = getOverrideIconShape();
        // An override that resolves to an empty string is treated as no override and replaced by
        // the device default.
        if (overrideIconShape.isEmpty()) {
            overrideIconShape = getDefaultIconShape();
        }
        return overrideIconShape;
    }

    public final String getOverrideIconShape() {
        // If nothing is stored, the device default shape is the candidate, and it is validated
        // like a stored value.
        final String shape = prefs.getString("pref_override_icon_shape", getDefaultIconShape());
        final String[] shapeValues = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        // A stored shape must be one of the paths listed in the resource array; any other value is
        // deleted so later reads start from the default again.
        if (ArrayUtils.indexOf(shapeValues, shape) == -1) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pref_override_icon_shape");
            editor.commit();
            // The default is returned without being checked against the array.
            return getDefaultIconShape();
        }
        return shape;
    }

    public final boolean isIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public final boolean isIconTextColorToggleEnabled() {
        return prefs.getBoolean("pref_custom_icon_text_color_toggle", false);
    }

    public final boolean isFolderTweaksEnabled() {
        return prefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }


    public final int getCustomIconTextColor() {
        // The stored colour is used only while the toggle is on; otherwise -1 is returned, which
        // callers here treat as no custom colour.
        return (prefs.getBoolean("pref_custom_icon_text_color_toggle", false))
                ? prefs.getInt("pref_custom_icon_text_color", -1) : -1;
    }

    public final int getFolderBackgroundColor() {
        return (prefs.getBoolean("pref_folder_background_color_toggle", false))
                ? prefs.getInt("pref_folder_background_color", -1) : -1;
    }

    public final float getIconTextScale() {
        // Gated by the custom icon text colour switch, not a separate scale switch. The percentage
        // is clamped to the iconography resource range and then divided as a float, so a stored 80
        // inside the range gives 0.8f, while a value above the maximum gives max/100.
        return (isIconTextColorEnabled()) ? ((float) RangesKt.coerceIn(
                prefs.getInt(
                        "pref_custom_icon_text_scale",
                        100
                ), getIconSizeMin(), getIconSizeMax())
        ) / 100 : 1f;
    }

    public final boolean isWorkspaceIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    public final boolean isDockIconTextColorToggled() {
        return prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false);
    }

    public final boolean isCustomDockIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    public final boolean isDockIconTextShown() {
        // The dock label shows whenever custom dock settings are off; once they are on, it shows
        // only if its own key is set, and that key defaults to false.
        return (!isCustomDockIconTextColorEnabled()) || prefs.getBoolean("pref_enable_dock_icon_text", false);
    }

    public final float getWorkspaceIconSizeScale() {
        // Same clamp-and-divide as getIconTextScale, but gated by the workspace switch; when the
        // switch is off, the scale is 1f.
        return (isWorkspaceIconTextColorEnabled()) ? ((float) RangesKt.coerceIn(
                prefs.getInt(
                        "pref_custom_workspace_icon_size",
                        100),
                getIconSizeMin(),
                getIconSizeMax())
        ) / 100 : 1f;
    }

    public final float getDockIconSizeScale() {
        // The dock's icon size and label scale below share one switch,
        // isCustomDockIconTextColorEnabled, and the same clamped percentage range.
        return (isCustomDockIconTextColorEnabled()) ? ((float) RangesKt.coerceIn(
                prefs.getInt(
                        "pref_custom_dock_icon_size",
                        100),
                getIconSizeMin(),
                getIconSizeMax())
        ) / 100 : 1f;
    }

    public final float getDockIconTextScale() {
        return (isCustomDockIconTextColorEnabled()) ? ((float) RangesKt.coerceIn(
                prefs.getInt(
                        "pref_custom_dock_icon_text_scale",
                        100),
                getIconSizeMin(),
                getIconSizeMax())
        ) / 100 : 1f;
    }

    public final float getCustomIconSizeScale() {
        return (isIconTextColorEnabled()) ? ((float) RangesKt.coerceIn(
                prefs.getInt(
                        "pref_custom_icon_size",
                        100),
                getIconSizeMin(),
                getIconSizeMax())
        ) / 100 : 1f;
    }

    public final float getCustomFolderIconTextScale() {
        // The two folder scales are gated by the folder tweaks switch and clamped to the same icon
        // range.
        return (isFolderTweaksEnabled()) ? ((float) RangesKt.coerceIn(
                prefs.getInt(
                        "pref_custom_folder_icon_text_scale",
                        100),
                getIconSizeMin(),
                getIconSizeMax())
        ) / 100 : 1f;
    }

    public final float getFolderIconScale() {
        return (isFolderTweaksEnabled()) ? ((float) RangesKt.coerceIn(
                prefs.getInt(
                        "pref_custom_folder_icon_size",
                        100),
                getIconSizeMin(),
                getIconSizeMax())
        ) / 100 : 1f;
    }

    public final float getNotificationDotScale() {
        // Unlike the icon scales, this percentage is not clamped: a stored 250 gives 2.5f.
        return (prefs.getBoolean("pref_enable_custom_notification_dot_size", false)) ? (((float) prefs.getInt("pref_notification_dot_size", 100)) / 100f) : 1f;
    }

    public final boolean isCustomGradientGlowEnabled() {
        return prefs.getBoolean("pref_enable_custom_gradient_glow", false);
    }

    public final int getGlowOverflow() {
        // -1 marks the glow settings as off; the overflow and opacity percentages default to 100
        // once the glow switch is on.
        return (isCustomGradientGlowEnabled()) ? prefs.getInt("pref_glow_overflow", 100) : -1;
    }

    public final int getGlowOpacity() {
        return (isCustomGradientGlowEnabled()) ? prefs.getInt("pref_glow_opacity", 100) : -1;
    }

    public final int getDockHeight() {
        final int heightMin = context.getResources().getInteger(R.integer.dock_height_min);
        final int heightMax = context.getResources().getInteger(R.integer.dock_height_max);
        // This value is not gated; a missing key gives 100, which is then clamped into the dock
        // height resource range.
        return RangesKt.coerceIn(prefs.getInt("dock_height", 100), heightMin, heightMax);
    }

    public final int getDockIndicatorColor() {
        return (prefs.getBoolean("pref_dock_indicator_color_toggle", false)) ? prefs.getInt("pref_dock_indicator_color", -1) : -1;
    }

    public final int getFolderColumns() {
        // Folder columns share the drawer's stored column count, seeded from the device profile's
        // column number.
        return getDrawerColumnsOrDefault(getInvariantDeviceProfile().numColumns);
    }

    public final int getDrawerColumnsOrDefault(final int defaultValue) {
        // On first read the passed default is stored with commit, so later calls return that
        // stored number even if a different default is passed. Example: a first call with 5 stores
        // 5, and a later call with 4 still returns 5.
        if (!prefs.contains("pref_drawer_columns")) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("pref_drawer_columns", defaultValue);
            editor.commit();
        }
        return prefs.getInt("pref_drawer_columns", defaultValue);
    }

    public final int getDrawerOpacity() {
        // -1 means the custom drawer background is off; the same switch also gates
        // getDrawerBackgroundColor.
        return (prefs.getBoolean("pref_enable_custom_drawer_background", false)) ? prefs.getInt("pref_drawer_opacity_level", 100) : -1;
    }

    public final int getDrawerRowsOrDefault(final int defaultValue) {
        // The rows, desktop and hotseat getters below follow the same store-on-first-read rule as
        // the drawer columns.
        if (!prefs.contains("pref_drawer_rows")) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("pref_drawer_rows", defaultValue);
            editor.commit();
        }
        return prefs.getInt("pref_drawer_rows", defaultValue);
    }

    public final int getDesktopColumns() {
        return getDesktopColumnsOrDefault(getInvariantDeviceProfile().numColumns);
    }

    public final int getDesktopColumnsOrDefault(final int defaultValue) {
        if (!prefs.contains("pref_desktop_columns")) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("pref_desktop_columns", defaultValue);
            editor.commit();
        }
        return prefs.getInt("pref_desktop_columns", defaultValue);
    }

    public final int getDesktopRowsOrDefault(final int defaultValue) {
        if (!prefs.contains("pref_desktop_rows")) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("pref_desktop_rows", defaultValue);
            editor.commit();
        }
        return prefs.getInt("pref_desktop_rows", defaultValue);
    }

    public final int getHotseatColumnsOrDefault(final int defaultValue) {
        if (!prefs.contains("pref_hotseat_columns")) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("pref_hotseat_columns", defaultValue);
            editor.commit();
        }
        return prefs.getInt("pref_hotseat_columns", defaultValue);
    }

    public final int getQsbBackgroundColor() {
        final int defaultColor;

        // Night mode settings 0 to 3 select the default, dark, black or transparent search bar
        // colour; any other value throws UnknownValueException.
        switch (ColorExtractor.getNightModeSetting(context)) {
            case 0:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_default);
                break;
            case 1:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_dark);
                break;
            case 2:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_black);
                break;
            case 3:
                defaultColor = ContextCompat.getColor(context, R.color.qsb_background_hotseat_transparent);
                break;
            default:
                throw new UnknownValueException(2);
        }
        // When the toggle is on but no colour is stored, the themed default from the switch is
        // returned.
        return (prefs.getBoolean("pref_drawer_qsb_color_toggle", false)) ? prefs.getInt("pref_drawer_qsb_color", defaultColor) : defaultColor;
    }

    public final int getDrawerBackgroundColor() {
        int defaultColor;
        // The theme attribute is resolved from the running launcher instance, when one exists.
        final ProjektLauncher announcementView = LauncherAppState.getInstanceNoCreate().launcher;

        if (announcementView != null) {
            defaultColor = ThemeColors.getAttrColor(announcementView, R.attr.allAppsScrimColor);
        } else {
            // With no launcher instance the default is 0, a fully transparent colour int.
            defaultColor = 0;
        }
        // The default built above also serves as the fallback when the toggle is on but no custom
        // colour is stored.
        return (prefs.getBoolean("pref_enable_custom_drawer_background", false)) ? prefs.getInt("pref_custom_drawer_background_color", defaultColor) : defaultColor;
    }

    public final int getImmersiveMode() {
        final String mode = prefs.getString("status_navigation_bars", "show_both");
        if (mode != null) {
            // The codes are 1 for show_both, 2 for hide_both, 3 for sb_only and 4 for nav_only.
            switch (mode) {
                case "show_both":
                    return 1;
                case "hide_both":
                    return 2;
                case "sb_only":
                    return 3;
                case "nav_only":
                    return 4;
                default:
                    break;
            }
        }
        // Reached for null or any unrecognised string; the key goes to InvalidPrefRemover, and 1
        // is returned, the same code as the show_both default.
        Log.e("Prefs", "Immersive mode " + mode + " not supported");
        InvalidPrefRemover.remove(prefs, "editor", "status_navigation_bars");
        return 1;
    }

    public final int getLockScreenMode() {
        final String mode = prefs.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        if (mode != null) {
            // Device admin maps to 1, accessibility to 2 and rooted to 3.
            switch (mode) {
                case "screen_lock_accessibility":
                    return 2;
                case "screen_lock_rooted":
                    return 3;
                case "screen_lock_device_admin":
                    return 1;
                default:
                    break;
            }
        }
        Log.e("Prefs", "Screen lock mode {" + mode + "} not supported");
        InvalidPrefRemover.remove(prefs, "editor", "pref_lock_screen_mode");
        // An unknown mode falls back to 1, the code of the default device admin mode.
        return 1;
    }

    public final int getTextStyle() {
        final String textStyle = prefs.getString("pref_text_style", "0");
        // The style is stored as a numeric string; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException, which is not caught here.
        return Integer.parseInt(textStyle);
    }

    public final int getDrawerScrollIndicator() {
        // With the toggle on, the accent colour is the fallback for a missing stored colour; with
        // it off, the stored colour is ignored and the default scroll indicator colour is
        // returned.
        return (prefs.getBoolean("pref_drawer_scroll_indicator_toggle", false)) ? prefs.getInt("pref_drawer_scroll_indicator", ColorExtractor.getAccentColor(context)) : ColorExtractor.getDefaultScrollIndicator(context);
    }

    public final int getDockBackgroundColor() {
        // -1 when the toggle is off, matching the other colour sentinels here.
        return (prefs.getBoolean("pref_dock_background_color_toggle", false)) ? prefs.getInt("pref_dock_background_color", -1) : -1;
    }

    public final String getWeatherOwmLocation() {
        // Returns null until a location has been stored.
        return prefs.getString("pref_weather_owm_location", null);
    }

    public final boolean shouldShowWorkTab() {
        return prefs.getBoolean("pref_show_work_tab", true);
    }

    public final String getDefaultIconShape() {
        String defaultIconShape;
        // getIdentifier returns 0 when the platform has no string named config_icon_mask, so the
        // app's round path is used instead.
        final int identifier = context.getResources().getIdentifier("config_icon_mask", "string", "android");
        int resId;

        if (identifier == 0) {
            resId = R.string.round_icon_shape_path;
        } else {
            resId = identifier;
        }
        defaultIconShape = context.getString(resId);

        return defaultIconShape;
    }


    public final int getTemperatureUnitCode() {
        final String unit = getTemperatureUnit();

        // Celsius maps to 2, Kelvin to 1 and Fahrenheit to 3.
        switch (unit) {
            case "use_celsius":
                return 2;
            case "use_kelvin":
                return 1;
            case "use_fahrenheit":
                return 3;
            // An unknown unit is logged, its key is passed to InvalidPrefRemover, and Celsius is
            // returned.
            default:
                Log.e("Prefs", "Weather unit {" + unit + "} not supported");
                InvalidPrefRemover.remove(prefs, "editor", "pref_temperature_unit");
                return 2;
        }
    }

    public final int getIconSizeMin() {
        // These two integer resources bound every clamped icon scale in this class; both are read
        // again on each call.
        return context.getResources().getInteger(R.integer.iconography_size_min);
    }

    public final int getIconSizeMax() {
        return context.getResources().getInteger(R.integer.iconography_size_max);
    }


    public final String getTemperatureUnit() {
        String countryCode = null;
        // The default unit depends on the country: the network's ISO code is tried first, and the
        // locale's country is used when the network reports an empty code.
        final TelephonyManager telephonyManager = ContextCompat.getSystemService(context, TelephonyManager.class);

        if (telephonyManager != null) {
            final String networkCountryIso = telephonyManager.getNetworkCountryIso();

            if (networkCountryIso != null) {
                // If the telephony service is missing or reports a null code, countryCode stays
                // null, which never matches US, so Celsius becomes the default.
                if (networkCountryIso.length() == 0) {
                    countryCode = Locale.getDefault().getCountry();
                } else {
                    countryCode = networkCountryIso;
                }
            }
        }

        // The network country code is lowercase, the locale's is uppercase
        final String defaultValue = Locale.US.getCountry().equalsIgnoreCase(countryCode) ? "use_fahrenheit" : "use_celsius";

        // A stored unit always wins over the country-based default. Example: network code us with
        // nothing stored gives use_fahrenheit, and de gives use_celsius.
        return prefs.getString("pref_temperature_unit", defaultValue);
    }

    public final void setDrawerTabs(final String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_tabs", value);
        // Tabs and folders are stored as opaque strings and written synchronously with commit.
        editor.commit();
    }

    public final void setDrawerFolders(final String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_folders", value);
        editor.commit();
    }

    // The verification flags use the hidden keys that SettingsActivity reads before clearing them.
    public final void setPlusVerificationError(final boolean value) {
        final SharedPreferences.Editor editor = prefs.edit();
        // Each flag is written immediately with commit.
        editor.putBoolean(StringDecryptor.decrypt(-7456739458808L), value);
        editor.commit();
    }

    public final void setPlusVerificationFailed(final boolean value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(StringDecryptor.decrypt(-7761682136824L), value);
        editor.commit();
    }

    public final DeviceProfile getInvariantDeviceProfile() {
        // Every grid getter here takes its default column count from this profile.
        final DeviceProfile deviceProfile = LauncherAppState.getInstanceNoCreate().getInvariantDeviceProfile();
        return deviceProfile;
    }

    /** The same preferences, under the name the drawer's header reads. */
    public final SharedPreferences sharedPrefs;

    /** The drawer's columns: a predictions row has as many icons (read only: no default is stored). */
    public final int getColumnCount() {
        // Once getDrawerColumnsOrDefault or getFolderColumns has stored a value, this returns that
        // same number; before that, it returns the profile's columns.
        return prefs.getInt("pref_drawer_columns", getInvariantDeviceProfile().numColumns);
    }

    /** The drawer's label colour, -1 for the theme's. */
    public final int getTextColor() {
        // Gated by pref_custom_icon_text_color_toggle, not by the enable switch that gates the
        // scales.
        return getCustomIconTextColor();
    }

    /** How much taller the drawer's rows are than the default: its icon size scale. */
    public final float getRowHeightScale() {
        // Returns 1f unless the custom icon text colour switch is on, and is clamped to the
        // iconography range like the other scales.
        return getCustomIconSizeScale();
    }
}
