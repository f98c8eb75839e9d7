/*
 * When an event arrives, runs every callback queued in EventBus.pendingCallbacks under this key,
 * in list order. It also drops that list, so a later event for the key finds nothing.
 */
package com.android.launcher3;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public class PendingCallbackRunner implements Consumer<EventBus.Event> {

    public final String key;

    public PendingCallbackRunner(String key) {
        this.key = key;
    }

    @Override
    public void accept(EventBus.Event event) {
        ArrayList<Consumer<EventBus.Event>> callbacks;
        synchronized (EventBus.lock) {
            callbacks = EventBus.pendingCallbacks.get(key);
            if (callbacks == null) {
                return;
            }
            // Removing inside the lock means two concurrent events cannot both get the same list.
            EventBus.pendingCallbacks.remove(key);
        }
        // The loop runs after the lock is released, so it is not held during callbacks.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).accept(event);
        }
    }
}
