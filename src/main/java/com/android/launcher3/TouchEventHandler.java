/*
 * Pairs intercept and handle callbacks for motion events; each returns whether it consumed the
 * event.
 */
package com.android.launcher3;

import android.view.MotionEvent;

public interface TouchEventHandler {
  boolean onInterceptTouchEvent(MotionEvent ev);
  boolean onTouchEvent(MotionEvent ev);
}
