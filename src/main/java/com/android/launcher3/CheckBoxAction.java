/*
 * Kotlin three-argument function object, shared as one instance, that toggles the SelectableItem
 * given as its first argument and returns Unit as a Kotlin void result.
 */
package com.android.launcher3;

import android.widget.CheckBox;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class CheckBoxAction extends Lambda implements Function3 {
    public static final CheckBoxAction INSTANCE = new CheckBoxAction();

    public CheckBoxAction() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The casts throw ClassCastException if a caller passes arguments in another order or of
        // other types.
        SelectableItem owner = (SelectableItem) p1;
        int index = ((Number) p2).intValue();
        CheckBox checkBox = (CheckBox) p3;

        owner.toggle();

        return Unit.INSTANCE;
    }
}
