// Stand-in for the Play services measurement platform services (their obfuscated internals are not served).
package com.android.launcher3;

/** The platform's services, reached through Companion. */
public final class Platform {
    public static final Companion Companion = new Companion();

    /** Gives the services. */
    public static final class Companion {
        public FlagValues getServices() {
            return LazySingleton.INSTANCE.value.get();
        }
    }
}
