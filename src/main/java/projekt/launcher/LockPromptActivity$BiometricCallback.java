/*
 * Handles the result of the biometric prompt for one component. An error shows a toast and closes
 * the activity with a cancelled result. Success marks the component as unlocked in the shared flag
 * cache, then either drops that mark at once or starts an expiry timer, depending on the lock
 * timeout preference. It then closes the activity with an OK result.
 */
package projekt.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class LockPromptActivity$BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final LockPromptActivity activity;
    public final ComponentName name;

    public LockPromptActivity$BiometricCallback(ComponentName componentName, LockPromptActivity activity) {
        super();
        this.name = componentName;
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        // Error codes 7 and 9 show the app's own warning text; every other code shows the message
        // supplied with the error.
        Toast toast = errorCode == 7 || errorCode == 9 ?
                Toast.makeText(activity, R.string.pref_biometrics_warning, 0x00) :
                Toast.makeText(activity, errString, 0);
        toast.show();
        activity.setResult(0x00);
        activity.finish();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        App.Companion companion = App.Companion;
        ComponentName componentName = name;
        String componentString = componentName.flattenToString();
        Intrinsics.checkNotNullExpressionValue(componentString, "cn.flattenToString()");

        Intrinsics.checkNotNullParameter(componentString, "componentName");
        // A false value under the flattened component name marks it as unlocked; the expiry timer
        // only removes the entry while it still holds false.
        HashMap<String, Boolean> map = (HashMap<String, Boolean>) App.Companion.getFlagCache();
        map.remove(componentString);
        map.put(componentString, Boolean.FALSE);

        String interval = companion.getStorage().prefs.getString("fingerprint_lock_timeout", "-1");
        Intrinsics.checkNotNull(interval);

        // The preference is in minutes and defaults to -1; a string that is not an integer makes
        // this throw before the result is set.
        int min = Integer.parseInt(interval);

        if (min < 0) {
            map.remove(componentString);
        } else {
            // Drop the unlocked entry again once the timeout has passed
            long millis = TimeUnit.MINUTES.toMillis(min);
            CountDownTimer timer = new UnlockExpiryTimer(componentString, millis);

            HashSet<CountDownTimer> activeTimers = (HashSet<CountDownTimer>) App.Companion.getActiveTimers();
            activeTimers.remove(timer);
            activeTimers.add(timer);
            timer.start();
        }

        Intent intent = new Intent();
        activity.setResult(-1, intent);
        activity.finish();
    }
}
