/*
 * Memberless final class that exposes one shared instance through INSTANCE.
 */
package com.android.launcher3;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}
