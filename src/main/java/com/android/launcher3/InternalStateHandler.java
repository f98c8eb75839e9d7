/*
 * Carries a live handler object to the launcher inside an intent. addToIntent stores the handler
 * as a binder extra. The launcher calls handleIntent with the intent it received, which reads the
 * extra back, removes it and calls init. Only a handler from the same process passes the
 * instanceof check, because a binder from another process arrives as a proxy; such an extra is
 * ignored.
 */
package com.android.launcher3;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import projekt.launcher.ProjektLauncher;

/**
 * Work that an intent carries to the launcher: the launcher runs it (init) when the intent
 * reaches it, once it is created or, already running, on the new intent.
 */
public abstract class InternalStateHandler extends Binder {

    /** The intent extra that holds the handler. */
    public static final String EXTRA_STATE_HANDLER = "launcher.state_handler";

    /** Runs on the launcher; returns whether the handler is done with it. */
    public abstract boolean init(ProjektLauncher launcher, boolean alreadyOnHome);

    /** Puts the handler into the intent, for the launcher that receives it. */
    public final void addToIntent(Intent intent) {
        // The new Bundle is merged into the intent's extras, so other extras already on the intent
        // stay.
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_STATE_HANDLER, this);
        intent.putExtras(extras);
    }

    /** Runs the handler that the intent carries, if any, on the launcher; whether there was one. */
    public static boolean handleIntent(ProjektLauncher launcher, Intent intent, boolean alreadyOnHome) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        // A null intent, an intent without extras, or an extra that is not a local handler all
        // return false, and the intent is left unchanged.
        if (extras == null || !(extras.getBinder(EXTRA_STATE_HANDLER) instanceof InternalStateHandler)) {
            return false;
        }
        InternalStateHandler handler = (InternalStateHandler) extras.getBinder(EXTRA_STATE_HANDLER);
        // Run once: the intent may be delivered again when the launcher is recreated.
        intent.removeExtra(EXTRA_STATE_HANDLER);
        handler.init(launcher, alreadyOnHome);
        return true;
    }
}
