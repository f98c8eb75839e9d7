/*
 * A plain holder of the two search bar widgets of the dock layout. Both are set in the constructor
 * and never change.
 */
package com.android.launcher3;

import projekt.launcher.views.qsb.HotseatQsbWidget;

/** The views of the search_container_hotseat layout: the bar, and the view that takes its taps (the bar itself). */
public final class HotseatQsbViews {
    public final HotseatQsbWidget first;
    public final HotseatQsbWidget second;

    public HotseatQsbViews(HotseatQsbWidget first, HotseatQsbWidget second) {
        this.first = first;
        this.second = second;
    }
}
