/*
 * Declares an empty interface with an empty nested Listener interface, used only as types.
 */
package com.android.launcher3;

/**
 * Target of WindowInsetsListener kind 20, with the listener type that class implements. No caller
 * calls a member of either, so neither declares one.
 */
public interface SettingsHelper {
    interface Listener {
    }
}
