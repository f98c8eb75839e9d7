/*
 * Selection callback for the shortcut chooser, built as a Kotlin one-argument function reference
 * bound to an ActionChooserActivity. The key "custom_app" starts background work behind a loading
 * dialog. Any other key becomes a START_ACTION intent for ActionHandlerActivity, gets its label
 * and icon from resources, and is returned through setShortcutResult.
 */
package projekt.launcher.activities;

import android.app.ProgressDialog;
import android.content.Intent;

import kotlin.jvm.internal.FunctionReferenceImpl;
import com.android.launcher3.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ArrayUtils;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.Objects;

import projekt.launcher.R;

public final class ActionSelectionListener extends FunctionReferenceImpl implements Function1 {
    /**
     * The receiver must be an ActionChooserActivity, because invoke casts it without a check.
     */
    public ActionSelectionListener(Object receiver) {
        super(1, receiver, ActionChooserActivity.class,
                "onActionSelected", "onActionSelected(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The generic entry point used through Function1; it casts the argument to String and
        // returns Unit, as a Kotlin function must.
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ActionChooserActivity activity = (ActionChooserActivity) this.receiver;
        int i = ActionChooserActivity.DEFAULT_REQUEST_CODE;
        Objects.requireNonNull(activity);
        // Any dialog still showing from an earlier pick is dismissed first so dialogs never stack,
        // and the user cannot cancel the new one while the posted runnable works on the worker
        // thread. No result is set on this path, so the activity stays open.
        if (Intrinsics.areEqual(p0, "custom_app")) {
            ProgressDialog progressDialog = activity.loadingDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ProgressDialog progressDialog2 = new ProgressDialog(activity);
            progressDialog2.setMessage(activity.getString(R.string.backgrounded_dialog_loading));
            progressDialog2.setIndeterminate(true);
            progressDialog2.setCancelable(false);
            progressDialog2.show();
            activity.loadingDialog = progressDialog2;
            activity.backgroundHandler.post(new DispatchRunnable(activity));
            return;
        }
        Intrinsics.checkNotNullParameter(p0, "action");
        Intent shortcutIntent = new Intent("projekt.launcher.action.START_ACTION")
                .setPackage("projekt.launcher")
                .putExtra("action", p0)
                .putExtra("package", (String) null);
        Intrinsics.checkNotNullExpressionValue(shortcutIntent, "Intent(ACTION)\n         …A_PACKAGE, launchPackage)");
        String shortcutTitle = null;
        // The title is looked up by position: if the key is at index 2 of gesture_action_values,
        // the label is element 2 of gesture_action_entries, and an unknown key leaves the title
        // null.
        String[] strArr = activity.getResources().getStringArray(R.array.gesture_action_values);
        Intrinsics.checkNotNullExpressionValue(strArr, "context.resources.getStr…y.gesture_actions_values)");
        int index = ArrayUtils.indexOf(strArr, p0);
        if (index > -1) {
            shortcutTitle = activity.getResources().getStringArray(R.array.gesture_action_entries)[index];
        }
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(p0, "action");
        // Only the all-apps action gets its own icon; every other key falls back to the app's
        // launcher icon.
        Intent.ShortcutIconResource fromContext = Intrinsics.areEqual(p0, "all_apps") ? Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_allapps) : null;
        if (fromContext == null) {
            fromContext = Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher);
            Intrinsics.checkNotNullExpressionValue(fromContext, "fromContext(this, R.mipmap.ic_launcher)");
        }
        activity.setShortcutResult(shortcutIntent, shortcutTitle == null ? "null" : shortcutTitle, fromContext);
    }
}
