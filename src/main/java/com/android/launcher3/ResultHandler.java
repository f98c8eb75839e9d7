/*
 * A callback that receives a success flag together with an integer result code.
 */
package com.android.launcher3;

/**
 * Told the outcome of an operation and its result code.
 */
public interface ResultHandler {
    void notifyResult(boolean success, int code);
}
