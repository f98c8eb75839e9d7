/*
 * Shared do-nothing Runnable; INSTANCE spares an allocation wherever an empty callback is needed.
 */
package com.android.launcher3;

/**
 * A Runnable that does nothing.
 */
public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public void run() {
    }
}
