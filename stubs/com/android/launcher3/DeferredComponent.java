// Stand-in for the Firebase deferred-component API (not in this build).
package com.android.launcher3;

/**
 * A component that may become available later.
 */
public final class DeferredComponent {

    /**
     * Called once the component is available, with a provider that returns it.
     */
    public interface AvailabilityHandler {
        void handle(ComponentProvider provider);
    }
}
