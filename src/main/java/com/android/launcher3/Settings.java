/*
 * Exposes gesture navigation as a FlagSource computed from system resources, and a shared Provider
 * of FlagValues taken from LazySingleton.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;

/**
 * The system settings that the launcher's states follow.
 */
public class Settings {

    /** Whether the system is navigated by gestures rather than by the navigation bar's buttons. */
    public final FlagSource gestureNav;

    public Settings(Context context) {
        // Read on each call, so a change of the navigation mode counts at once.
        gestureNav = () -> {
            Resources res = context.getResources();
            // The system's navigation mode; 2 means gesture navigation.
            int id = res.getIdentifier("config_navBarInteractionMode", "integer", "android");
            // An id of 0 means the resource does not exist, which counts as no gesture navigation
            // instead of letting getInteger throw.
            return id != 0 && res.getInteger(id) == 2;
        };
    }

    /** The measurement flags' values, as the flag suppliers (ValueSupplier) read them. */
    public static final Provider<FlagValues> instance = LazySingleton.INSTANCE.value;
}
