/*
 * Removes one key from a SharedPreferences file. It opens a new editor, checks with Kotlin's
 * Intrinsics helper that edit() did not return null, then removes the key and applies.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drops a stored preference whose value the launcher does not understand, so the default applies
 * from then on.
 */
public final class InvalidPrefRemover {

    private InvalidPrefRemover() {
    }

    /**
     * Removes key from prefs. editorName names the editor in the null check, as the callers pass
     * it. The removal is written asynchronously.
     */
    public static void remove(SharedPreferences prefs, String editorName, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, editorName);
        editor.remove(key);
        // The in-memory preferences drop the key as soon as apply returns.
        editor.apply();
    }
}
