/*
 * Ties an ItemInfo to one ComponentName, which getTargetComponent returns as is; it is null until
 * it is set.
 */
package com.android.launcher3;

import android.content.ComponentName;

/** An item that stands for one component, such as the activity that makes a shortcut. */
public class ComponentItemInfo extends ItemInfo {
    public ComponentName componentName;

    @Override
    public ComponentName getTargetComponent() {
        return componentName;
    }
}
