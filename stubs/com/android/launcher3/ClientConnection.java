// Stand-in for a Play services API client connection under the name the decompiled DeferredAction uses (its obfuscated class is not served).
package com.android.launcher3;

/** A connection of an API client; listener is told when the connection fails. */
public class ClientConnection {
    public final Object listener;

    public ClientConnection(Object listener) {
        this.listener = listener;
    }
}
