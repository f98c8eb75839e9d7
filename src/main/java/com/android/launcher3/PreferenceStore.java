/*
 * Wraps a SharedPreferences file that is opened lazily and exposes two boolean setters. Each
 * setter gets an editor from PrefsAccess.edit and checks that it is not null. It then writes one
 * flag under a key decoded by StringCipher and commits synchronously.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceStore {
    public final Lazy preferences;

    static {
        // Decoded when the class loads; the results are not kept
        StringCipher.decrypt(-8320027885304L);
        StringCipher.decrypt(-8375862460152L);
        StringCipher.decrypt(-8457466838776L);
        StringCipher.decrypt(-8543366184696L);
        StringCipher.decrypt(-8667920236280L);
        StringCipher.decrypt(-8796769255160L);
    }

    public PreferenceStore(Context context) {
        StringCipher.decrypt(-6516141620984L);
        // The file is opened on the first getPrefs call, not here; Kotlin's default lazy is
        // synchronized, so concurrent first calls open it once.
        preferences = LazyKt.lazy(new SharedPrefsSupplier(context));
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) preferences.getValue();
    }

    public final void setEnabledFlag(boolean enabled) {
        SharedPreferences.Editor editor = PrefsAccess.edit(-7581293510392L, getPrefs());
        // Throws if PrefsAccess returned a null editor, before anything is written.
        Intrinsics.checkExpressionValueIsNotNull(editor, StringCipher.decrypt(-7607063314168L));
        editor.putBoolean(StringCipher.decrypt(-7637128085240L), enabled);
        // commit() writes on the calling thread and returns only when the write has finished,
        // unlike apply().
        editor.commit();
    }

    public final void setVisibleFlag(boolean visible) {
        SharedPreferences.Editor editor = PrefsAccess.edit(-7890531155704L, getPrefs());
        Intrinsics.checkExpressionValueIsNotNull(editor, StringCipher.decrypt(-7916300959480L));
        editor.putBoolean(StringCipher.decrypt(-7946365730552L), visible);
        editor.commit();
    }
}
