// Stand-in for the Firebase deferred value (Firebase components are not in this build).
package com.android.launcher3;

/** A value that may arrive later. */
public interface DeferredValue<T> {

    /** Told when the value's provider is set. */
    interface Handler<T> {
        void onSwipeStateSet(Provider2 provider);
    }
}
