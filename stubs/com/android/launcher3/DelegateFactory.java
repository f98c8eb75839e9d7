// Stand-in for the Firebase optional component provider (Firebase components are not in this build).
package com.android.launcher3;

/**
 * A provider whose component may arrive later: it holds Sentinel.UNINITIALIZED until the component's
 * provider is set, and the factory waiting for it is handed that provider once.
 */
public final class DelegateFactory implements Provider {
    /** The component's provider once set, Sentinel.UNINITIALIZED before. */
    public volatile Provider state = Sentinel.UNINITIALIZED;
    /** Waits for the provider; cleared once it has been handed over. */
    public DelegateHolder.Factory factory;

    public DelegateFactory(DelegateHolder.Factory factory) {
        this.factory = factory;
    }

    @Override
    public Object get() {
        return state.get();
    }
}
