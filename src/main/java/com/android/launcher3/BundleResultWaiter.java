/*
 * Lets one thread block until another thread hands over a Bundle, for at most a given number of
 * milliseconds. onResult stores the Bundle and sets resultReady while holding the monitor of the
 * result reference, then wakes a waiter. awaitResult waits on that same monitor only when
 * resultReady is still false, so a result delivered earlier is returned without waiting.
 * getStringResult combines the wait with getTypedValue, which reads the "r" entry.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultWaiter extends BundleReceiverStub
{
    public boolean resultReady;
    public final AtomicReference<Bundle> result = new AtomicReference<>();
    
    /**
     * Returns null when the bundle is null or has no "r" entry. A value of another type is logged
     * under tag "AM" and the ClassCastException is rethrown.
     */
    public static final <T> T getTypedValue(final Bundle obj, final Class<T> clazz) {
        Object o = null;
        if (obj != null) {
            final Object value = obj.get("r");
            if (value == null) {
                return (T)o;
            }
            try {
                return clazz.cast(value);
            }
            catch (final ClassCastException e) {
                Log.w("AM", String.format("Unexpected object type. Expected, Received: %s, %s", clazz.getCanonicalName(), value.getClass().getCanonicalName()), e);
                throw e;
            }
        }
        return (T)o;
    }
    
    @Override
    public final void onResult(final Bundle obj) {
        final AtomicReference<Bundle> result = this.result;
        synchronized (result) {
            try {
                this.result.set(obj);
                this.resultReady = true;
            }
            finally {
                // Notifying in finally wakes the waiter even if storing the result throws.
                this.result.notify();
            }
        }
    }
    
    public final String getStringResult(final long n) {
        return BundleResultWaiter.getTypedValue(this.awaitResult(n), String.class);
    }
    
    public final Bundle awaitResult(final long timeout) {
        final AtomicReference<Bundle> vo = this.result;
        synchronized (vo) {
            // With a timeout of 0, Object.wait blocks until notified. After a timeout the stored
            // value is returned, which is null if nothing arrived.
            if (!this.resultReady) {
                try {
                    this.result.wait(timeout);
                }
                catch (final InterruptedException ex) {
                    // An interrupt gives the same null result as a timeout.
                    return null;
                }
            }
            return this.result.get();
        }
    }
}
