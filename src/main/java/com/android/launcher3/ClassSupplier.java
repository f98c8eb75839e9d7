package com.android.launcher3;

/**
 * Adds getType, which returns a Class, to Typed.
 */
public interface ClassSupplier extends Typed {
    Class<?> getType();
}
