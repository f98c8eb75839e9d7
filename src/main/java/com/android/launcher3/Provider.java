/*
 * Two single-method interfaces, get and the nested Factory, with no implementation here.
 */
package com.android.launcher3;

/**
 * Supplies a value each time get() is called.
 */
public interface Provider<T> {

    T get();

    /**
     * Reads the minimum SDK version from a context.
     */
    interface Factory {
        String getMinSdkVersion(Object obj);
    }
}
