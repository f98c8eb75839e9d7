// Stand-in for AndroidX biometric's error holder (biometric 1.1.0 keeps it package-private).
package com.android.launcher3;

/** An error code and its message. */
public final class BiometricErrorData {
    public final int errorCode;
    public final CharSequence errorString;

    public BiometricErrorData(int errorCode, CharSequence errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }
}
