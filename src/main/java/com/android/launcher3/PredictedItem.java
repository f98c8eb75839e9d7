/*
 * Holds one ComponentKey, set once by the constructor.
 */
package com.android.launcher3;

/**
 * An app that the predictor names: its component and user.
 */
public final class PredictedItem {
    public final ComponentKey key;

    public PredictedItem(ComponentKey key) {
        this.key = key;
    }
}
