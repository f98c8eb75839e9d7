/*
 * A no-argument Kotlin lazy initializer that opens a SharedPreferences file, named by a decoded
 * string, in mode 0 (Context.MODE_PRIVATE).
 */
package com.android.launcher3;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedPrefsSupplier extends Lambda implements Function0 {
    public final Context context;

    public SharedPrefsSupplier(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return context.getSharedPreferences(StringCipher.decrypt(-6378702667512L), 0);
    }
}
