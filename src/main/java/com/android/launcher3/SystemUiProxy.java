package com.android.launcher3;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

/** Starts activities for the launcher on the system's side, with the launch's animation options. */
public class SystemUiProxy {
    public final Context context;

    public SystemUiProxy(Context context) {
        this.context = context;
    }

    /** Starts the intent's activity; false when no activity takes it. */
    public boolean startActivityFromRequest(Intent intent, ActivityOptions options) {
        try {
            context.startActivity(intent, options != null ? options.toBundle() : null);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
