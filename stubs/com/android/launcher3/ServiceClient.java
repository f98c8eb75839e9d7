// Stand-in for Play Billing's client internals under the name the decompiled DeferredAction uses (obfuscated in the billing library).
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

/** The billing client's connection to the billing service. */
public class ServiceClient {
    /** 0: disconnected, 1: connecting, 2: connected, 3: closed. */
    public int connectionState;
    /** The connected billing service, or null. */
    public Object service;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread. */
    public static void postToUiThread(ServiceClient client, Runnable task) {
        client.uiHandler.post(task);
    }
}
