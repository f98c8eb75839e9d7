// Stand-in for the Firebase deferred value implementation (Firebase components are not in this build).
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** Runs each handler once the value has arrived; handlers added before then wait for it. */
public final class DeferredProxy<T> implements DeferredValue<T> {
    private final List<DeferredComponent.AvailabilityHandler> waiting = new ArrayList<>();
    private ComponentProvider provider;

    public void whenAvailable(DeferredComponent.AvailabilityHandler handler) {
        ComponentProvider available;
        synchronized (this) {
            available = provider;
            if (available == null) {
                waiting.add(handler);
                return;
            }
        }
        handler.handle(available);
    }

    public void provide(ComponentProvider provider) {
        List<DeferredComponent.AvailabilityHandler> handlers;
        synchronized (this) {
            this.provider = provider;
            handlers = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (DeferredComponent.AvailabilityHandler handler : handlers) {
            handler.handle(provider);
        }
    }
}
