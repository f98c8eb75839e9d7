/*
 * Item info for a shortcut configuration activity; keeps that activity info and copies its
 * component, user and item type into the inherited fields.
 */
package com.android.launcher3;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

public class ShortcutConfigItemInfo extends ComponentItemInfo {

    public ShortcutConfigActivityInfo activityInfo;

    public ShortcutConfigItemInfo(ShortcutConfigActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        this.componentName = activityInfo.getComponent();
        this.user = activityInfo.getUser();
        this.itemType = activityInfo.getItemType();
    }
}
