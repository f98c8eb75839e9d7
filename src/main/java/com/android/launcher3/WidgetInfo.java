/*
 * Makes a copy of the system's provider info by writing it to a parcel and reading it back through
 * the parcel constructor. The copy adds minimum cell spans that default to one cell each.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/**
 * A widget provider as the launcher places it: the system's provider info with the cells it takes
 * at least.
 */
public class WidgetInfo extends AppWidgetProviderInfo {
    public int minSpanX = 1;
    public int minSpanY = 1;

    /** A copy of the system's provider info, which the launcher can extend. */
    public WidgetInfo(AppWidgetProviderInfo info) {
        super(copy(info));
    }

    private static Parcel copy(AppWidgetProviderInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to the start or the super
        // constructor would read nothing.
        parcel.setDataPosition(0);
        return parcel;
    }
}
