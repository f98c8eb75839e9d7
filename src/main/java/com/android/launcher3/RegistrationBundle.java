/*
 * Holds the register call, the unregister object and the connection-lost runnable of one listener
 * in public final fields, so the three always travel together and cannot be swapped after
 * construction.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.hG5FfdifWz4zBXbkRC;

/**
 * The register and unregister methods of one listener, and what runs when the connection is lost.
 */
public final class RegistrationBundle {

    public final BuilderRegistration register;
    public final hG5FfdifWz4zBXbkRC unregister;
    public final Runnable onConnectionLost;

    public RegistrationBundle(BuilderRegistration register, hG5FfdifWz4zBXbkRC unregister, Runnable onConnectionLost) {
        this.register = register;
        this.unregister = unregister;
        this.onConnectionLost = onConnectionLost;
    }
}
