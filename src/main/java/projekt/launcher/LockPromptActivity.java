/*
 * Asks the user to pass a biometric check before a given component is opened. It reads the target
 * component from the launching intent, looks up its application label, and shows a biometric
 * prompt whose title and subtitle include that label. The callback object sets the activity result
 * and finishes the activity. A missing extra fails the not-null check, and a package that is not
 * installed surfaces as an unchecked rethrow of the lookup exception.
 */
package projekt.launcher;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.android.launcher3.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.concurrent.Executor;

public final class LockPromptActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComponentName cn = getIntent().getParcelableExtra("target_component");
        Intrinsics.checkNotNull(cn);
        ApplicationInfo info;
        try {
            info = getPackageManager().getApplicationInfo(cn.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // rethrow never returns normally; the throw keyword only lets the compiler treat info
            // as definitely assigned.
            throw rethrow(e);
        }
        CharSequence appName = getPackageManager().getApplicationLabel(info);

        // Callback methods run on the main thread, so they can show toasts and finish the activity
        // directly.
        Executor executor = ContextCompat.getMainExecutor(this);
        LockPromptActivity$BiometricCallback callback = new LockPromptActivity$BiometricCallback(cn, this);
        BiometricPrompt prompt = new BiometricPrompt(this, executor, callback);

        String title = getString(R.string.biometric_title_app);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.biometric_title_app)");
        // Each resource string is formatted with the app label as its single argument, so a
        // pattern with one %s gets the label in its place.
        String titleText = String.format(title, Arrays.copyOf(new Object[]{appName}, 1));
        Intrinsics.checkNotNullExpressionValue(titleText, "java.lang.String.format(this, *args)");

        String desc = getString(R.string.biometric_title_app_subtitle);
        Intrinsics.checkNotNullExpressionValue(desc, "getString(R.string.biometric_title_app_subtitle)");
        String subtitleText = String.format(desc, Arrays.copyOf(new Object[]{appName}, 1));
        Intrinsics.checkNotNullExpressionValue(subtitleText, "java.lang.String.format(this, *args)");

        String cancelText = getString(android.R.string.cancel);
        // The builder throws before the prompt is shown, so a title or cancel text that is empty
        // fails at once.
        // The prompt shows the cancel text as its negative button; the result is handled by the
        // callback on this activity's executor.
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(titleText)
                .setSubtitle(subtitleText)
                .setNegativeButtonText(cancelText)
                .setConfirmationRequired(true)
                .build());
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
