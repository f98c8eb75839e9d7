/*
 * Starts a launcher, locks its own activity, and asks the launcher to open it, which must start
 * LockPromptActivity for a result. The test then builds that prompt from the captured intent and
 * drives Robolectric's biometric prompt to succeed or fail. returnResult copies the prompt's
 * result code back into the launcher, which is the step that decides whether the callback passed
 * to launchWithCallback runs. The shared fields hold the launcher and whether that callback has
 * fired.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LockPromptActivityTest {

    /**
     * Set by openLockedApp and read by returnResult, so openLockedApp must run first.
     */
    private ProjektLauncher launcher;
    /**
     * Becomes true only when the launcher runs the launch callback after an accepted prompt.
     */
    private final AtomicBoolean launched = new AtomicBoolean();

    /** A locked app opened from the launcher: the launcher starts the prompt, which asks at once. */
    private LockPromptActivity openLockedApp(String timeoutMinutes) {
        launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The component to lock is the launcher's own activity, so no other app has to be
        // installed.
        ComponentName app = new ComponentName(launcher, ProjektLauncher.class);
        App.getStorage().prefs.edit()
                .putStringSet("locked_apps", Collections.singleton(app.flattenToString()))
                .putString("fingerprint_lock_timeout", timeoutMinutes).commit();
        // The launcher must start the prompt for a result instead of the app.
        launcher.launchWithCallback(app, () -> launched.set(true));
        Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(LockPromptActivity.class.getName(), started.getComponent().getClassName());
        // The prompt is built from the exact intent the launcher sent, so its getIntent() later
        // matches the launcher's pending request.
        LockPromptActivity prompt = Robolectric.buildActivity(LockPromptActivity.class, started).setup().get();
        // Idling lets the prompt show the biometric dialog before the test answers it.
        shadowOf(Looper.getMainLooper()).idle();
        return prompt;
    }

    /**
     * Delivers the prompt's recorded result code to the launcher against the request it made.
     */
    private void returnResult(LockPromptActivity prompt) {
        shadowOf(launcher).receiveResult(prompt.getIntent(), shadowOf(prompt).getResultCode(), null);
    }

    @Test
    public void successOpensTheAppAndStaysValidUntilTheTimeout() {
        LockPromptActivity prompt = openLockedApp("1");
        // Success must finish the prompt with RESULT_OK, which in turn lets the launcher run the
        // callback.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        returnResult(prompt);
        assertTrue(launched.get());

        String key = new ComponentName(launcher, ProjektLauncher.class).flattenToString();
        // After success the flattened component maps to FALSE in the flag cache. With a timeout of
        // "1", idling one minute must remove the entry.
        assertEquals(Boolean.FALSE, App.Companion.getFlagCache().get(key));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNull(App.Companion.getFlagCache().get(key));
    }

    @Test
    public void failureCancelsAndTellsWhy() {
        LockPromptActivity prompt = openLockedApp("-1");
        // A lockout error must cancel the prompt and show the biometrics warning toast, and the
        // callback never runs.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).getResultCode());
        assertEquals(prompt.getString(R.string.pref_biometrics_warning), ShadowToast.getTextOfLatestToast());
        returnResult(prompt);
        assertFalse(launched.get());
    }
}
