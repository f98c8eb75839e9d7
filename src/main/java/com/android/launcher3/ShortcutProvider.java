/*
 * Lets an action ask its source for the launcher item it works on.
 */
package com.android.launcher3;

/** Gives the launcher item that an action works on. */
public interface ShortcutProvider {
    ItemInfo getItem();
}
