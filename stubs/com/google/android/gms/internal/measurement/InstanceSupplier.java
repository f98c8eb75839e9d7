// Stand-in for the Play services measurement instance supplier (not served under this name).
package com.google.android.gms.internal.measurement;

import com.android.launcher3.Provider;

/** Supplies one given instance. */
public final class InstanceSupplier<T> implements Provider<T> {
    public final T instance;

    public InstanceSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
