/*
 * Interface for an object that reports its state changes to listeners.
 */
package com.android.launcher3;

/**
 * Something whose state changes are told to listeners.
 */
public interface StateHolder {

    /** Told each time the state changes. */
    interface Listener<T> {
        void onStateChanged(StateEvent state);
    }
}
