/*
 * Stand-in for the result that the system's recents hands its swipe-up handler (WindowTransformSwipeHandler)
 * at the end of a gesture; only the system's gesture input makes one.
 */
package com.android.launcher3;

public class SwipeResult {
}
