/*
 * Only holds the Creator interface, a factory that builds a service object from a context.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * Creates services that need a context.
 */
public final class ServiceProvider {

    /**
     * Creates the service for the given context.
     */
    public interface Creator {
        Object createService(Context context);
    }
}
