/*
 * Base class for components that initialize once. A boolean flag makes a second initialize or
 * initializeIfReady call throw IllegalStateException, and checkInitialized lets callers require
 * that setup has happened. Subclasses supply isReadyToInitialize and may override onInitialize.
 */
package com.android.launcher3;

import com.google.android.gms.measurement.internal.lww2T83ulblGMBOZSsJOXNAoX;
import com.google.android.gms.measurement.internal.zQrBENs7H0zgEbqsm;

public abstract class LazyInitComponent extends zQrBENs7H0zgEbqsm {
    public boolean initialized;

    public LazyInitComponent(lww2T83ulblGMBOZSsJOXNAoX eventDispatcher) {
        super(eventDispatcher, 0);
        OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE.xI2gF6zaGE4JTIx5WWCncGbSYLFUh++;
    }

    /**
     * onInitialize runs before the flag is set, so an exception there leaves the component
     * uninitialized and a later retry allowed.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();

        OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE.oxmwu3MRr0Vsk.incrementAndGet();
        initialized = true;
    }

    /**
     * Default hook does nothing; subclasses put their one-time setup here.
     */
    public void onInitialize() {
    }

    public abstract boolean isReadyToInitialize();

    public final boolean isInitialized() {
        return initialized;
    }

    public final void initializeIfReady() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Marks the component as initialized without running onInitialize()
        if (!isReadyToInitialize()) {
            OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE.oxmwu3MRr0Vsk.incrementAndGet();
            initialized = true;
        }
    }

    /**
     * Throws instead of returning false, for callers that must not go on with an uninitialized
     * component.
     */
    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
