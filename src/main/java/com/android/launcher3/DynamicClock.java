/*
 * Looks up the system clock activity once, when constructed, and copies its icon and hand layout
 * into layers. Both lookups throw NameNotFoundException when the activity is absent, and the catch
 * then leaves layers as it was.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The live icon of the system's clock app: its layered icon, whose hand layers and default time
 * the clock app names in its meta-data.
 */
public class DynamicClock extends ClockTicker {
    public static final ComponentName CLOCK_COMPONENT =
            new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock");
    private static final String META_PREFIX = "com.google.android.apps.nexuslauncher.";

    /** The clock app's icon and hands; without the app, an icon without hands. */
    public final ClockLayers layers = new ClockLayers();

    public DynamicClock(Context context) {
        super(context);
        PackageManager pm = context.getPackageManager();
        try {
            // GET_META_DATA is needed here, or metaData would come back null.
            ActivityInfo info = pm.getActivityInfo(CLOCK_COMPONENT, PackageManager.GET_META_DATA);
            // mutate gives this icon its own state, so changes to it do not reach other drawables
            // loaded from the same resource.
            layers.drawable = pm.getActivityIcon(CLOCK_COMPONENT).mutate();
            // The activity's bundle is used whole when it has one, and the application's bundle
            // only when it has none; the two are never merged key by key.
            Bundle meta = info.metaData != null ? info.metaData : info.applicationInfo.metaData;
            if (meta != null) {
                // A missing layer key gives -1 and a missing time key gives 0.
                layers.hourIndex = meta.getInt(META_PREFIX + "HOUR_LAYER_INDEX", -1);
                layers.minuteIndex = meta.getInt(META_PREFIX + "MINUTE_LAYER_INDEX", -1);
                layers.secondIndex = meta.getInt(META_PREFIX + "SECOND_LAYER_INDEX", -1);
                layers.defaultHour = meta.getInt(META_PREFIX + "DEFAULT_HOUR", 0);
                layers.defaultMinute = meta.getInt(META_PREFIX + "DEFAULT_MINUTE", 0);
                layers.defaultSecond = meta.getInt(META_PREFIX + "DEFAULT_SECOND", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No clock app: the clock icon keeps its bitmap.
        }
    }
}
