// Stand-in for the Crashlytics list of stack frames (Firebase, not in this build).
package com.android.launcher3;

import java.util.Collections;
import java.util.List;

/**
 * The frames of a thread's stack, in order; the list cannot be changed.
 */
public final class Frames {

    public final List<Object> items;

    public Frames(List<Object> items) {
        this.items = Collections.unmodifiableList(items);
    }
}
