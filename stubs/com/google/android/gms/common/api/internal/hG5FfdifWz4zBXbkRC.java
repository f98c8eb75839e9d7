/*
 * Stand-in for a renamed copy of Play services' unregister-listener method built by
 * RegistrationMethods.Builder (its internals differ between versions).
 */
package com.google.android.gms.common.api.internal;

public final class hG5FfdifWz4zBXbkRC {

    public final zQrBENs7H0zgEbqsm<?> builder;
    public final WlAkX5A4956Ho6Ryy6xck.JVPlIWdLlLQBKF<?> listenerKey;

    public hG5FfdifWz4zBXbkRC(zQrBENs7H0zgEbqsm<?> builder, WlAkX5A4956Ho6Ryy6xck.JVPlIWdLlLQBKF<?> listenerKey) {
        this.builder = builder;
        this.listenerKey = listenerKey;
    }
}
