/*
 * Single-method callback that receives a listener and a source object to act on.
 */
package com.android.launcher3;

/**
 * A call run on a connected Play services client: it registers listener and completes source when
 * the registration is done.
 */
public interface ClientCall {
    void registerListener(Object listener, Object source);
}
