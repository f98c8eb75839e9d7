// Stand-in for kotlinx-coroutines' private marker element that its undispatched coroutine adds to a context (not reachable from outside its package).
package com.android.launcher3;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/** Holds the marker element that is its own key, so a context can be seen to carry it. */
public final class ContextKey {
    public static final Marker Key = new Marker();

    private ContextKey() {
    }

    /** The marker: both the key and, added to a context, the element. */
    public static final class Marker extends AbstractCoroutineContextElement implements CoroutineContext.Key<Marker> {
        private Marker() {
            super(Unused.KEY);
        }

        @Override
        public CoroutineContext.Key<?> getKey() {
            return this;
        }
    }

    private static final class Unused implements CoroutineContext.Key<Marker> {
        static final Unused KEY = new Unused();
    }
}
