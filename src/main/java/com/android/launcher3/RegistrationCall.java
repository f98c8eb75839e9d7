/*
 * Groups the six values that registering a location listener passes around into one object. The
 * constructor sets each public final field once, and the class itself calls none of them, so
 * whoever receives it decides the order of register and unregister.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.WlAkX5A4956Ho6Ryy6xck;

/**
 * Everything that registering a location listener needs: the client, the register and unregister
 * calls, the listener, the location request and the holder of the listener.
 */
public final class RegistrationCall {

    public final ApiClient client;
    public final RegisterCall register;
    public final TaskListener listener;
    public final UnregisterCall unregister;
    public final LocationRequestWrapper request;
    /**
     * The wildcard lets one RegistrationCall carry a holder for any listener type.
     */
    public final WlAkX5A4956Ho6Ryy6xck<?> holder;

    public RegistrationCall(ApiClient client, RegisterCall register, TaskListener listener, UnregisterCall unregister,
            LocationRequestWrapper request, WlAkX5A4956Ho6Ryy6xck<?> holder) {
        this.client = client;
        this.register = register;
        this.listener = listener;
        this.unregister = unregister;
        this.request = request;
        this.holder = holder;
    }
}
