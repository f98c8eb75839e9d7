/*
 * One method sets a connection's state as a plain int code.
 */
package com.android.launcher3;

/**
 * Holds a connection whose state can be changed.
 */
public interface ConnectionHolder {
    void setState(int state);
}
