/*
 * A record whose three fields are final and set once by the constructor; the class has no
 * behaviour of its own.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.ICqDYDAj4NB6QziaCojm;

/**
 * A call waiting for the API manager: the call itself, the client instance count when it was made,
 * and the client.
 */
public final class PendingApiCall {

    public final ICqDYDAj4NB6QziaCojm call;
    public final int instanceCount;
    public final ApiClient client;

    public PendingApiCall(ICqDYDAj4NB6QziaCojm call, int instanceCount, ApiClient client) {
        this.call = call;
        this.instanceCount = instanceCount;
        this.client = client;
    }
}
