// Stand-in for Play services measurement's feature flags under the name the decompiled DeferredAction uses (its obfuscated class is not served).
package com.android.launcher3;

/** The measurement flags that the session code asks about. */
public final class ConfigFlags {
    /** Whether engagement time is logged when the app goes to the background; off by default. */
    public static final Key<Boolean> BACKGROUND_ENGAGEMENT = new Key<>("measurement.background_engagement", false);

    /** Reloads the flags before a read; no server sets them here, so each keeps its default and there is nothing to reload. */
    public static void refresh() {
    }
}
