/*
 * Handles each BiometricErrorData emitted to this observer by calling into the fragment it was
 * built with. It first maps the error code, then takes one of three branches. The first branch
 * runs only below API 29, for codes 7 or 9 on a secure device. The second runs when
 * QyrOFoiot9jr36WAB is true: it delivers the error at once, or shows the text and posts a delayed
 * BiometricErrorRunnable. The third delivers the error at once with a generic fallback message.
 * After any branch, null is passed to Z1Brr7nrfNh57L8M7ZvJekmU.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.lifecycle.Observer;

import projekt.launcher.R;

public class BiometricErrorObserver implements Observer {
    public final androidx.biometric.lww2T83ulblGMBOZSsJOXNAoX fragment;

    public BiometricErrorObserver(androidx.biometric.lww2T83ulblGMBOZSsJOXNAoX fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object object) {
        // A null value is ignored entirely, so no fragment call is made for it.
        BiometricErrorData errorData = (BiometricErrorData) object;
        if (errorData != null) {
            final androidx.biometric.lww2T83ulblGMBOZSsJOXNAoX fragment = this.fragment;
            final int errorCode = errorData.errorCode;
            CharSequence errString = errorData.errorString;
            boolean isValidError = true;
            // Codes 1–5 and 7–15 keep their value.
            switch(errorCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    break;
                // Code 6 falls through to default, so it is remapped to 8 just like 0, 16 or a
                // negative code.
                case 6:
                default:
                    isValidError = false;
            }

            // Unknown error codes are reported as code 8.
            final int errorCodeFinal = isValidError ?
                    errorCode :
                    8;
            final Context context = fragment.dkUl1FqiHbF8Q8LE();
            // The conditions short-circuit from left to right, so isDeviceSecure is never called
            // with a null context. For example, code 7 on API 28 takes this branch only if the
            // device is secure and the final check also passes.
            if (Build.VERSION.SDK_INT < 29 &&
                    (errorCodeFinal == 7
                            || errorCodeFinal == 9)
                    && context != null && KeyguardUtils.isDeviceSecure(context) &&
                    androidx.biometric.WlAkX5A4956Ho6Ryy6xck.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(
                            fragment.sHfluPESQXyd7qxv8R2BT12xHliH.pI876VQAlLGyUKlyyWw1jFNskP())) {
                fragment.tFY6ygPHxbIhXgtdAK();
            } else if (fragment.QyrOFoiot9jr36WAB()) {
                // Only a missing message is replaced; a message that came with the error is kept
                // as is.
                if (errString == null) {
                    errString =
                            BiometricErrorMessages.getDefaultMessage(
                                    fragment.dkUl1FqiHbF8Q8LE(), errorCodeFinal);
                }

                // For code 5, jkQiMg4AylFgd runs only when the type is 0 or 3, but
                // vjOSMNaefMu2LlVUQw3YMBMH732c runs for every type.
                if (errorCodeFinal == 5) {
                    final int type =
                            fragment.sHfluPESQXyd7qxv8R2BT12xHliH.Z1Brr7nrfNh57L8M7ZvJekmU;
                    if (type == 0 || type == 3) {
                        fragment.jkQiMg4AylFgd(errorCodeFinal, errString);
                    }
                    fragment.vjOSMNaefMu2LlVUQw3YMBMH732c();
                } else if (fragment.sHfluPESQXyd7qxv8R2BT12xHliH.DtK0zysfcNENxVi4hm) {
                    fragment.jkQiMg4AylFgd(errorCodeFinal, errString);
                    fragment.vjOSMNaefMu2LlVUQw3YMBMH732c();
                } else {
                    final CharSequence errStringFinal = errString;
                    fragment.JfRFvG0qto6wfkb(errStringFinal);
                    final Handler handler = fragment.hlsSONqIAeyl;
                    Runnable deliverError = new BiometricErrorRunnable(fragment, errorCodeFinal, errStringFinal);

                    // Delivered at once only on Android P devices whose model is in the list.
                    int delay = 2000;
                    // If the context is null here, the delay stays at 2000 ms.
                    final Context currentContext = fragment.dkUl1FqiHbF8Q8LE();
                    if (currentContext != null) {
                        final String model = Build.MODEL;
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                                && DeviceModels.hasPrefix(
                                currentContext, model, R.array.hide_fingerprint_instantly_prefixes)) {
                            delay = 0;
                        }
                    }

                    // Even a delay of 0 posts the runnable to the handler's queue rather than
                    // running it inside this call.
                    handler.postDelayed(deliverError, delay);
                    // The flag is set only after posting, so a second error goes through the
                    // immediate path above.
                    fragment.sHfluPESQXyd7qxv8R2BT12xHliH.DtK0zysfcNENxVi4hm = true;
                }
            } else {
                // The fallback appends a space and the mapped code to the default text, so code 8
                // yields the default message followed by " 8".
                if (errString == null) {
                    errString = fragment.bStuaB4gEkD7TOMCpaVrQxiSs(R.string.default_error_msg) + " " + errorCodeFinal;
                }

                CharSequence errStringFinal;
                errStringFinal = errString;
                fragment.jkQiMg4AylFgd(errorCodeFinal, errStringFinal);
                fragment.vjOSMNaefMu2LlVUQw3YMBMH732c();
            }

            // This runs after all three branches, including the first one.
            fragment.sHfluPESQXyd7qxv8R2BT12xHliH.Z1Brr7nrfNh57L8M7ZvJekmU(null);
        }
    }
}
