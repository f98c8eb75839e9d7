/*
 * Static helper that asks the AndroidX BiometricManager whether weak-class biometrics can
 * authenticate right now.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.biometric.BiometricManager;

/** Biometric checks for the settings screens. */
public final class BiometricUtils {
    private BiometricUtils() {
    }

    /** Whether a weak (class 2) biometric is enrolled and usable now, so a prompt can be shown. */
    public static boolean canAuthenticate(Context context) {
        // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, gives
        // false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
