// Stand-in for datatransport's mapping of stored priority codes (not in this build).
package com.android.launcher3;

public final class PriorityCodes {

    /** The priority stored as code, its place in Priority; an unknown code is an error. */
    public static Priority priorityFromInt(int code) {
        Priority[] priorities = Priority.values();
        if (code < 0 || code >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + code);
        }
        return priorities[code];
    }
}
