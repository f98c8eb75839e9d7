/*
 * Declares a shared zero default flag value for flag holders and providers.
 */
package com.android.launcher3;

public abstract class DefaultFlags extends BaseFlagHolder implements FlagProvider {

    public static final int DEFAULT_FLAGS = 0;

}
