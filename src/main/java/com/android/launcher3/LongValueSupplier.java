/*
 * Shared supplier that returns the provider's current value converted with asLong, as an Object.
 */
package com.android.launcher3;

public final class LongValueSupplier implements Supplier
{
    public static final LongValueSupplier INSTANCE;

    @Override
    public final Object get() {
        return ValueProviders.provider.current().asLong();
    }
    
    static {
        INSTANCE = new LongValueSupplier();
    }
}
