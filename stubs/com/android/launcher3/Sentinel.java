// Stand-in for the Firebase optional component provider's empty value (Firebase components are not in this build).
package com.android.launcher3;

/**
 * Marks a DelegateFactory whose component has not arrived yet.
 */
public final class Sentinel {
    /** Provides nothing (null) until replaced by the component's provider. */
    public static final Provider UNINITIALIZED = () -> null;

    private Sentinel() {
    }
}
