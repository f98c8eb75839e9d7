/*
 * Wraps SharedPreferences.edit in Kotlin's parameter null check, so a null prefs fails at once
 * with a named parameter.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Preference helpers used from Java.
 */
public final class SharedPrefsExt {

    /**
     * Opens an editor on prefs. id names the hidden label that a null prefs is reported with.
     */
    public static SharedPreferences.Editor edit(long id, SharedPreferences prefs) {
        // checkNotNullParameter throws before edit is reached when prefs is null; the label text
        // comes from StringDecryptor.decrypt(id).
        Intrinsics.checkNotNullParameter(prefs, StringDecryptor.decrypt(id));
        return prefs.edit();
    }
}
