// Stand-in for the Firebase deferred-component API (Firebase components are not in this build).
package com.android.launcher3;

/**
 * A component that becomes available later.
 */
public final class DelegateHolder {

    private DelegateHolder() {
    }

    /** Handed the component's provider once the component is available. */
    public interface Factory {
        void setDelegate(Provider provider);
    }
}
