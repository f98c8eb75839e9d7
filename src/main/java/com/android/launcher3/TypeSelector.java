/*
 * A type adapter whose base value depends on the mode: 1 selects TypeFactory.createFlags(), and
 * any other value selects TypeInfo.getDefault().
 */
package com.android.launcher3;

public final class TypeSelector
    extends TypeAdapterBase<TypeInfo, TypeSelector> {
    public TypeSelector(int mode) {
        super(mode != 1 ? TypeInfo.getDefault() :
                TypeFactory.createFlags());
    }
}
