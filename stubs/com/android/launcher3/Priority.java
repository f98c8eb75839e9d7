// Stand-in for datatransport's event priority (datatransport is not in this build).
package com.android.launcher3;

/** How soon an event is sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
