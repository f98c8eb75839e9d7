// Stand-in for Play Billing's pending service call under the name the decompiled DeferredAction uses (obfuscated in the billing library).
package com.android.launcher3;

/** A call to the billing service; its result code goes to the listener. */
public class ConnectionTask {
    public final ServiceClient client;
    public final Listener listener;

    public ConnectionTask(ServiceClient client, Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    /** Takes the call's result code. */
    public interface Listener {
        void onResult(int resultCode);
    }
}
