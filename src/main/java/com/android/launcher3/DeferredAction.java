/*
 * Runnable whose run() behavior is picked by a type code set by the constructor overload. Each
 * overload stores its argument in target, and run() casts target back to the matching class. Most
 * branches report a TIMEOUT result to a connection, billing or settings handler. Type 3 wraps a
 * View: setDescription posts this runnable after a delay, and announceText cancels that pending
 * post before announcing text.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import projekt.launcher.ProjektLauncher;

public class DeferredAction implements Runnable {

    public final int type;
    public final Object target;

    /**
     * Type 7 has no case of its own in run() and is handled by the default branch.
     */
    public DeferredAction(CallbackHolder releasable) {
        type = 7;
        target = releasable;
    }

    public DeferredAction(ConnectionTask task) {
        type = 0;
        target = task;
    }

    public DeferredAction(View view) {
        type = 3;
        target = view;
    }

    public DeferredAction(ClientConnection connection) {
        type = 5;
        target = connection;
    }

    public DeferredAction(PurchaseFlow launch) {
        type = 1;
        target = launch;
    }

    public DeferredAction(BackgroundTransition ever) {
        type = 6;
        target = ever;
    }

    public DeferredAction(SettingsActionHandler handler) {
        type = 2;
        target = handler;
    }

    // Utility methods

    /**
     * Cancels the pending accessibility event and announces the given string resource.
     */
    public void announceText(int stringId) {
        // Casting to View assumes the View constructor was used; any other type code throws
        // ClassCastException here.
        View view = (View) target;

        // Cancels any selection event still pending from setDescription, so it doesn't fire after
        // the announcement.
        view.removeCallbacks(this);

        final ProjektLauncher announcementView = ProjektLauncher.getLauncher(view
                .getContext());
        announcementView.rootView.announceForAccessibility(announcementView
                .getText(stringId));
    }

    public void setDescription(CharSequence description) {
        View view = (View) target;

        // Send a selection event shortly after the description changes
        view.setContentDescription(description);
        // Removing the pending post before reposting means rapid description changes send only one
        // selection event, 200 ms after the last change.
        view.removeCallbacks(this);
        view.postDelayed(this, 200);
    }

    // Interface implementation

    @Override
    public void run() {
        switch (type) {
            case 0:
                ConnectionTask task = (ConnectionTask) this.target;
                ServiceClient taskState = task.client;
                // Clears the client's connection state and service before the TIMEOUT result is
                // posted to the UI thread.
                taskState.connectionState = 0;
                taskState.service = null;
                ServiceClient.postToUiThread(taskState, new TaskRunnable(task,
                        ResultCodes.TIMEOUT));
                break;
            case 1:
                PurchaseFlow launch = (PurchaseFlow) target;
                launch.launchBillingFlow(ResultCodes.TIMEOUT, null);
                break;
            case 2:
                SettingsActionHandler handler = (SettingsActionHandler) target;
                handler.handleResult(ResultCodes.TIMEOUT);
                break;
            case 3:
                View view = (View) target;
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);

                break;
            // Passes a new SizeInfo(4) to the connection's listener after casting it to the
            // listener type that accepts it.
            case 5:
                ClientConnection connection = (ClientConnection) target;
                ((com.google.android.gms.common.api.internal.PS8NfccZ321eCjIl3PRov32oO393N.WlAkX5A4956Ho6Ryy6xck) connection.listener)
                        .aO5XRKKhjZepn(new SizeInfo(4));
                break;
            case 6:
                BackgroundTransition callback = (BackgroundTransition) target;
                SessionLifecycle lifecycle = callback.lifecycle;
                long timestamp = callback.timestamp;
                long elapsedTime = callback.elapsedTime;
                SessionController controller = (SessionController) lifecycle.controller;
                // Checks the calling thread before any controller state is touched.
                controller.verifyThread();
                controller.services.logger().verbose.log("Application going to the background");
                BooleanPreference backgroundFlag = controller.services.preferences().inBackground;
                boolean engagementLogged = true;
                // Marks the app as in the background before any engagement work runs.
                backgroundFlag.set(true);
                Bundle bundle = new Bundle();
                if (!controller.services.config.isEngagementDisabled()) {
                    controller.engagement.timer.cancel();
                    if (controller.services.config.isEnabled(null, ConfigFlags.BACKGROUND_ENGAGEMENT)) {
                        EngagementTracker engagement = controller.engagement;
                        // Stores the new elapsed time and puts the time since the last mark in the
                        // bundle, e.g. lastTime 1000 and elapsedTime 4000 give 3000.
                        long lastTime = engagement.lastTime;
                        engagement.lastTime = elapsedTime;
                        bundle.putLong("", elapsedTime - lastTime);
                        com.google.android.gms.measurement.internal.m7Ho6rIMZqPBPHypfc8.nfEdadFCyQZ(
                                controller.services.screens().currentScreen(true), bundle, true);
                    } else {
                        // When the background-engagement flag is off, no duration is logged, and
                        // record is told so.
                        engagementLogged = false;
                    }
                    controller.engagement.record(false, engagementLogged, elapsedTime);
                }
                // Logged whether or not engagement is disabled; the bundle is empty when no
                // duration was added.
                controller.services.events().logEvent("auto", "", timestamp, bundle);
                break;
            default:
                CallbackHolder releasable = (CallbackHolder) target;
                //noinspection SynchronizationOnLocalVariableOrMethodParameter
                synchronized (releasable.lock) {
                    if (releasable.callback != null) {
                        ((CallbackHolder) target).callback
                                .dispatch();
                    }
                }
                break;
        }
    }
}
