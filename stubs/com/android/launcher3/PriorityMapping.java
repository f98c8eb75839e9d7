// Stand-in for datatransport's mapping of priorities to stored codes (not in this build).
package com.android.launcher3;

public final class PriorityMapping {

    /** The code a priority is stored as: its place in Priority (PriorityCodes reads it back). */
    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
