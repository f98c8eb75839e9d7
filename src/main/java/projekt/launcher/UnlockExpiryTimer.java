/*
 * Counts down a single interval and, when it ends, clears the unlocked mark for one component key
 * in the shared flag cache, leaving any other value under that key in place.
 */
package projekt.launcher;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class UnlockExpiryTimer extends CountDownTimer {
    public final String key;

    public UnlockExpiryTimer(String componentKey, long millis) {
        super(millis, millis);
        this.key = componentKey;
    }

    @Override
    public void onFinish() {
        String key = this.key;
        if (Intrinsics.areEqual(((HashMap) App.Companion.getFlagCache()).get(key), Boolean.FALSE)) {
            ((HashMap) App.Companion.getFlagCache()).remove(key);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
