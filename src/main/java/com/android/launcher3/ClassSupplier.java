/*
 * Declares a Kotlin declaration container that also hands back a Java Class object.
 */
package com.android.launcher3;

import kotlin.reflect.KDeclarationContainer;

public interface ClassSupplier extends KDeclarationContainer {
    Class<?> getType();
}
