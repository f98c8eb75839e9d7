/*
 * A Runnable that starts the stored intent from the stored context; kind chooses the action, and
 * only 0 is accepted.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;

/**
 * What runs once the user may open an app (see ProjektLauncher.launchWithCallback): kind 0, the
 * only kind, starts the intent from the context.
 */
public final class LaunchCallback implements Runnable {
    public final Context context;
    public final Intent intent;
    public final int kind;

    public LaunchCallback(Context context, Intent intent, int kind) {
        this.context = context;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind throws rather than doing nothing, so a bad kind shows at once.
        if (kind != 0) {
            throw new IllegalStateException("Unknown launch kind " + kind);
        }
        context.startActivity(intent);
    }
}
