/*
 * Deletes the shortcut held by the provider. It first removes it through the item writer, then
 * removes it from the model for the shortcut's user.
 */
package com.android.launcher3;

import java.util.ArrayList;

public class ShortcutDeleteAction extends ClipCallbackHolder {

    public final ShortcutProvider source;

    public ShortcutDeleteAction(ModelHost modelHost, ShortcutProvider sc) {
        this.source = sc;
    }

    @Override
    public void execute(LauncherAppState appContainer, ItemDatabase iconCache, ItemActionCallback iconLoadRequest) {
        // The provider's item must be a ShortcutInfo, or this cast throws.
        final ShortcutInfo info = (ShortcutInfo) source.getItem();
        getItemWriter().deleteItem(info);

        final ArrayList<ItemInfo> toRemove = new ArrayList<>();
        toRemove.add(info);
        removeItems(toRemove, info.user);
    }
}
