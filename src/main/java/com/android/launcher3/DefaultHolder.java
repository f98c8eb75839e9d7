/*
 * Provides one shared HolderBase instance through INSTANCE and adds no members of its own.
 */
package com.android.launcher3;

public final class DefaultHolder extends HolderBase {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
