package com.android.launcher3;

/**
 * One change of state, as it is handed to a StateHolder.Listener.
 */
public class StateEvent {
}
