// Stand-in for AndroidX biometric's error message lookup (biometric 1.1.0 keeps it package-private).
package com.android.launcher3;

import android.content.Context;
import projekt.launcher.R;

/** The default message of an error code. */
public final class BiometricErrorMessages {
    public static String getDefaultMessage(Context context, int errorCode) {
        if (context == null) {
            return "";
        }
        // Unlike AndroidX, which gives a message for each error code, this always gives the
        // default text followed by the code.
        return context.getString(R.string.default_error_msg) + " " + errorCode;
    }
}
