package projekt.launcher;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.biometric.AuthenticatorUtils;
import androidx.biometric.BiometricPrompt;

import com.android.launcher3.BaseCompatActivity;
import com.android.launcher3.ContextUtils;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LogStrings;

import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Asks for biometric authentication before the target app opens, and reports the outcome through
 * the result.
 */
public final class LockPromptActivity extends BaseCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The target app must be passed in the intent; a missing extra fails here.
        ComponentName cn = getIntent().getParcelableExtra("target_component");
        Intrinsics.checkNotNull(cn);
        ApplicationInfo info;
        try {
            info = getPackageManager().getApplicationInfo(cn.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is rethrown unchanged, so onCreate fails.
            throw rethrow(e);
        }
        CharSequence appName = getPackageManager().getApplicationLabel(info);

        Executor executor = ContextUtils.getExecutor(this);
        LockPromptActivity$BiometricCallback callback = new LockPromptActivity$BiometricCallback(cn, this);
        BiometricPrompt prompt = new BiometricPrompt(this, executor, callback);

        String title = getString(R.string.biometric_title_app);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.biometric_title_app)");
        // The app label fills the single placeholder in the title.
        String titleText = String.format(title, Arrays.copyOf(new Object[]{appName}, 1));
        Intrinsics.checkNotNullExpressionValue(titleText, "java.lang.String.format(this, *args)");

        String desc = getString(R.string.biometric_title_app_subtitle);
        Intrinsics.checkNotNullExpressionValue(desc, "getString(R.string.biometric_title_app_subtitle)");
        String subtitleText = String.format(desc, Arrays.copyOf(new Object[]{appName}, 1));
        Intrinsics.checkNotNullExpressionValue(subtitleText, "java.lang.String.format(this, *args)");

        String cancelText = getString(android.R.string.cancel);
        // These checks throw before the prompt is built, so a title or cancel text that is empty
        // fails at once.
        if (TextUtils.isEmpty(titleText)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        // Authenticator value 0 is checked on this API level before it is passed to the prompt.
        if (!AuthenticatorUtils.isSupportedCombination(0)) {
            throw new IllegalArgumentException(LogStrings.newBuilder("Authenticator combination is unsupported on API ")
                    .append(Build.VERSION.SDK_INT).append(": ")
                    .append(0).toString());
        }
        if (TextUtils.isEmpty(cancelText)) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        TextUtils.isEmpty(cancelText);

        // The prompt shows the cancel text as its negative button; the result is handled by the
        // callback on this activity's executor.
        prompt.authenticate(new BiometricPrompt.PromptInfo(titleText, subtitleText, null, cancelText, true, false, 0x00));
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without being declared or wrapped.
        throw (T) thrown;
    }
}
