package com.android.launcher3;

/**
 * The branch index that a switch over an enum takes: the constant's place in its declaration.
 */
public final class IconShapeIndexes {

    public static int getIndex(Enum<?> value) {
        return value.ordinal();
    }
}
