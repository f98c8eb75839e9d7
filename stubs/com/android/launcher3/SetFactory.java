// Stand-in for the Firebase lazy set of components (Firebase components are not in this build).
package com.android.launcher3;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of components built from their providers on first use: until then the providers are kept in
 * pendingSet, afterwards the components are in cachedSet.
 */
public final class SetFactory {
    public final Set<Object> pendingSet = ConcurrentHashMap.newKeySet();
    /** Null until the set is built. */
    public volatile Set<Object> cachedSet;

    /**
     * Nothing fills cachedSet here; Firebase's lazy set builds it on first get.
     */
    public SetFactory(Collection<Provider> providers) {
        pendingSet.addAll(providers);
    }
}
