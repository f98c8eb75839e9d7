/*
 * Receives the outcome of the biometric prompt started by InterfaceFragment.authenticate: a
 * success runs the stored Runnable, and an error shows a short toast, using the fragment's
 * biometrics warning string in place of the system message for lockout errors.
 */
package projekt.launcher.fragments.layout;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import projekt.launcher.R;

public final class InterfaceFragment$AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Runnable callback;
    public final InterfaceFragment fragment;

    public InterfaceFragment$AuthCallback(Runnable callback, InterfaceFragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // 7 and 9 are the temporary and permanent lockout errors
        CharSequence charSeq = errorCode == 7 || errorCode == 9
                ? fragment.getContext().getString(R.string.pref_biometrics_warning) : errString;
        Toast.makeText(fragment.getContext(), charSeq, 0).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // This runs on the executor the prompt was built with, which authenticate sets to the main
        // thread, so the Runnable may touch views.
        this.callback.run();
    }
}
