/*
 * One static read of the default shared preferences, usable before any preference is bound.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.preference.PreferenceManager;

/** Stored values that settings screens read before their preferences are bound. */
public final class PreferenceDefaults {
    private PreferenceDefaults() {
    }

    /** Whether the biometric app lock ("fingerprint_lock") is on; off until the user enables it. */
    public static boolean isFingerprintEnabled(Context context) {
        // Reads the stored value on each call, so it reflects the latest write; a missing key
        // gives false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fingerprint_lock", false);
    }
}
