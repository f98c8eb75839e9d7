package com.android.launcher3;

/**
 * Has no methods. Types implement it only to tag themselves.
 */
public interface Marker {
}
