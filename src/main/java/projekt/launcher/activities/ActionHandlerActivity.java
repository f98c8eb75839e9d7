/*
 * Receives START_ACTION intents built by the shortcut chooser, runs the requested launcher action,
 * and then finishes. Six built-in action keys are forwarded to the launcher's home activity with
 * an ExtrasCallback attached, and the callback's init later runs the same handleAction inside the
 * launcher. Every other key is run here directly through handleAction, which reads the action and
 * package extras and asks LauncherActionHelper to run the action at the screen centre, showing a
 * toast on failure.
 */
package projekt.launcher.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.Toast;

import com.android.launcher3.LauncherActionHelper;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import projekt.launcher.ProjektLauncher;
import com.android.launcher3.InternalStateHandler;
import com.android.launcher3.LauncherAppState;

import projekt.launcher.R;

public final class ActionHandlerActivity extends BaseActivity {
    /**
     * A single shared instance; handleAction is static and only receives it as its first argument.
     */
    public static final ActionLauncher launcher = new ActionLauncher(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Intrinsics.areEqual(getIntent().getAction(),
                "projekt.launcher.action.START_ACTION")) {
            String action = getIntent().getStringExtra("action");
            // A missing action extra skips straight to finish and does nothing.
            if (action != null) {
                Intrinsics.checkNotNullParameter(action, "action");
                // Check if the action is one of the default implemented ones
                switch (action) {
                    case "default_page":
                    case "all_apps":
                    case "show_overview":
                    case "hide_content":
                    case "show_iconpack":
                    case "app_search":
                        // The whole extras bundle, including the action key, is carried into the
                        // callback so that the same bundle reaches handleAction when the launcher
                        // calls init.
                        Bundle defExtras = getIntent().getExtras();
                        Intrinsics.checkNotNull(defExtras);
                        ExtrasCallback callback = new ExtrasCallback(defExtras);
                        // The intent opens home on this package with NEW_TASK, and addToIntent
                        // attaches the callback to it before it is sent.
                        Intent callIntent = new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_HOME).setPackage("projekt.launcher")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        callback.addToIntent(callIntent);
                        startActivity(callIntent);
                        break;
                    default:
                        // Any other action is started directly
                        Bundle extras = getIntent().getExtras();
                        Intrinsics.checkNotNull(extras);
                        ActionLauncher.handleAction(launcher, this, extras);
                }
            }
        }

        // Reached on every path, so this activity never stays on screen.
        finish();
    }

    public static final class ActionLauncher {
        public ActionLauncher(DefaultConstructorMarker marker) {}

        public static final void handleAction(ActionLauncher $this, Context context, Bundle extras) {
            String actionValue = extras.getString("action");
            Intrinsics.checkNotNull(actionValue);
            String packageName = extras.getString("package");
            // A missing package extra becomes an empty string, so runAction never receives null
            // for it.
            if (packageName == null) packageName = "";
            DeviceProfile profile = LauncherAppState.getInstance(context).getDeviceProfile(context);
            // The action is anchored at the screen centre; for example, a profile 1080 by 2340
            // pixels gives the point (540, 1170). A false result means the action could not be
            // run, and the toast is shown.
            if (!LauncherActionHelper.INSTANCE.runAction(context, actionValue, packageName,
                    false, new PointF(profile.widthPx / 2f, profile.heightPx / 2f), true)) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static final class ExtrasCallback extends InternalStateHandler {
        public final Bundle extras;

        public ExtrasCallback(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public boolean init(ProjektLauncher launcher, boolean loadingWasCancelled) {
            Intrinsics.checkNotNullParameter(launcher, "launcher");
            // The launcher passed in serves as the Context, so the action runs with the launcher's
            // own context.
            ActionLauncher.handleAction(ActionHandlerActivity.launcher, launcher, extras);
            return true;
        }
    }
}
