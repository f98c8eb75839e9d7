package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

public final class ItemPinRequest implements ProjektLauncher.PendingImageCallback {

    public final AppComponent component;

    public final ProjektLauncher viewHolder;

    public final ItemInfo itemInfo;

    public final boolean isPinned;

    public ItemPinRequest(AppComponent component, ProjektLauncher viewHolder,
                          ItemInfo itemInfo, boolean isPinned) {
        this.component = component;
        this.viewHolder = viewHolder;
        this.itemInfo = itemInfo;
        this.isPinned = isPinned;
    }

}
