package com.android.launcher3;

/**
 * Empty interface with no members for implementers to provide.
 */
public interface Marker {
}
