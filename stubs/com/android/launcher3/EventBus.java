// Stand-in for the obfuscated event bus whose pending callbacks PendingCallbackRunner runs (its library is not served).
package com.android.launcher3;

import androidx.core.util.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Callbacks waiting, by key, for an event. */
public final class EventBus {
    public static final Object lock = new Object();
    public static final Map<String, ArrayList<Consumer<Event>>> pendingCallbacks = new HashMap<>();

    /** An event. */
    public static class Event {
    }
}
