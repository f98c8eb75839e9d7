/*
 * Returns the editor of the given preferences after a StringCipher call keyed by the id.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

/**
 * Opens an editor of the given preferences; the id names the hidden string of the call site, as the callers' other
 * StringCipher ids do.
 */
public final class PrefsAccess {

    public static SharedPreferences.Editor edit(long id, SharedPreferences prefs) {
        StringCipher.decrypt(id);
        // Changes made in the editor take effect only once the caller applies or commits them.
        return prefs.edit();
    }
}
