// Stand-in for AndroidX biometric's BiometricFragment under the obfuscated names that the decompiled error observer uses (biometric 1.1.0 keeps these members package-private, under other names).
package androidx.biometric;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;

/** The fragment that runs a biometric prompt: it hands errors to its client and closes. */
public class lww2T83ulblGMBOZSsJOXNAoX extends Fragment {
    public final Handler hlsSONqIAeyl = new Handler(Looper.getMainLooper());
    public final PromptState sHfluPESQXyd7qxv8R2BT12xHliH = new PromptState();
    public int lastErrorCode;
    public CharSequence lastError;
    public CharSequence shownMessage;
    public boolean credentialFallback;

    /** The context, or null when the fragment is not attached. */
    public Context dkUl1FqiHbF8Q8LE() {
        return getContext();
    }

    public String bStuaB4gEkD7TOMCpaVrQxiSs(int resId) {
        return getString(resId);
    }

    /** Whether the fingerprint dialog of platforms before P is in use. */
    public boolean QyrOFoiot9jr36WAB() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /** Falls back to the device credential. */
    public void tFY6ygPHxbIhXgtdAK() {
        // Only sets a flag in this stub; BiometricFragment instead opens the device credential
        // screen.
        credentialFallback = true;
    }

    /** Hands the error to the client. */
    public void jkQiMg4AylFgd(int errorCode, CharSequence error) {
        // Only stores the code and message; nothing reaches the client in this stub, unlike
        // BiometricFragment, which calls the client's AuthenticationCallback through its executor.
        lastErrorCode = errorCode;
        lastError = error;
    }

    /** Closes the prompt. */
    public void vjOSMNaefMu2LlVUQw3YMBMH732c() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Shows an error in the fingerprint dialog. */
    public void JfRFvG0qto6wfkb(CharSequence message) {
        shownMessage = message;
    }

    /** The prompt's state. */
    public static final class PromptState {
        /** Where the prompt was cancelled from (0 or 3: by the client or the system). */
        public int Z1Brr7nrfNh57L8M7ZvJekmU;
        /** Whether the fingerprint dialog is closing after an error. */
        public boolean DtK0zysfcNENxVi4hm;
        public int allowedAuthenticators;
        public Object pendingError;

        public int pI876VQAlLGyUKlyyWw1jFNskP() {
            return allowedAuthenticators;
        }

        /** Sets (or, with null, clears) the error waiting to be handled. */
        public void Z1Brr7nrfNh57L8M7ZvJekmU(Object error) {
            pendingError = error;
        }
    }
}
