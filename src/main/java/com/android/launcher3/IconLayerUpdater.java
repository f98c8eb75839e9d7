/*
 * A holder for one fixed IconLayer, set in the constructor.
 */
package com.android.launcher3;

/**
 * Holds the icon layer whose shape and colour filter are set once the item's icon shape is known.
 */
public class IconLayerUpdater {
    public final IconLayer target;

    public IconLayerUpdater(IconLayer target) {
        this.target = target;
    }
}
