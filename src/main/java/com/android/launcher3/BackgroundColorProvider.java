/*
 * A zero-argument Kotlin function object that, when invoked, resolves the dialog theme's
 * floating-background color attribute and returns the color boxed as an Object.
 */
package com.android.launcher3;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.utils.ColorsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackgroundColorProvider extends Lambda implements Function0 {
    public final MaterialDialog context;
    
    public BackgroundColorProvider(MaterialDialog context) {
        // Passing 0 sets the Lambda arity to zero, matching Function0.
        super(0);
        this.context = context;
    }
    
    @Override
    public Object invoke() {
        return ColorsKt.resolveColor(context, null, projekt.launcher.R.attr.colorBackgroundFloating, null);
    }
}
