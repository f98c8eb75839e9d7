// Stand-in for Firebase's component factories (Firebase components are not in this build).
package com.android.launcher3;

import android.content.Context;

public final class EventMarker {

    /** Makes a component's instance for the app's context. */
    public interface Listener {
        Object createContextHelper(Context context);
    }
}
