// Stand-in for the Firebase event handler (Firebase components are not in this build).
package com.android.launcher3;

/**
 * Handles the events published to it.
 */
public interface Subscriber {
    void dispatch(Event event);
}
