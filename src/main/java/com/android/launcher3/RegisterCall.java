/*
 * An immutable pair of an ApiClient and a WlAkX5A4956Ho6Ryy6xck holder; nothing here performs the
 * registration.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.WlAkX5A4956Ho6Ryy6xck;

/**
 * Registers the listener in holder with client.
 */
public final class RegisterCall {

    public final ApiClient client;
    public final WlAkX5A4956Ho6Ryy6xck<?> holder;

    public RegisterCall(ApiClient client, WlAkX5A4956Ho6Ryy6xck<?> holder) {
        this.client = client;
        this.holder = holder;
    }
}
