/*
 * Holds a handle kind and a field-or-method value, which the constructor sets to zero; the other
 * fields stay null.
 */
package com.android.launcher3;

import java.lang.invoke.MethodType;

public class  MethodHandleInfo {

    private final MethodType type = null;

    private MethodType nominalType;
    private MethodHandleInfo cachedSpreadInvoker;

    public final int handleKind;

    public final long artFieldOrMethod;

    public MethodHandleInfo() {
        handleKind = 0;
        artFieldOrMethod = 0L;
    }
}
