/*
 * Lets each part of a sort key build its own live value.
 */
package com.android.launcher3;

/**
 * One animatable part of a SortKey. create builds the live value that CommonRecyclerViewBinding
 * kind 4 keeps, one per part, in its parallel lists.
 */
public interface SortKeyPart {
    Object create();
}
