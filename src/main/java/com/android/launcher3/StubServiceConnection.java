/*
 * Client object that stays in a fixed, inert state. It always reports that it is disconnected,
 * needs no sign-in, has no scopes or features, has a minimum APK version of 0 and has no account
 * name. connect and onAuthorized do nothing, and the other methods end by throwing.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class StubServiceConnection implements ServiceConnection, ClientCallbacks.Client {
    @Override
    public final void connect(@RecentlyNonNull BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
    }

    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final void onServiceDisconnected(@RecentlyNonNull ComponentName name) {
        // throw null raises a NullPointerException.
        throw null;
    }

    @Override
    public final Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    @Override
    @RecentlyNonNull
    public final String getRemoteAccount() {
        // requireNonNull on a null value always throws a NullPointerException with the message
        // "null reference", so the next line is never reached.
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    @RecentlyNullable
    public final String getAccountName() {
        return null;
    }

    @Override
    public final boolean isRemote() {
        // The result of Thread.currentThread() is discarded before the throw.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void onAuthorized(IAccountAccessor resultHolder, Set<Scope> set) {
    }

    @Override
    public final void requireSignIn(@RecentlyNonNull String str) {
        Thread.currentThread();
        throw null;
    }

    @Override
    @RecentlyNonNull
    public final Feature[] getFeatures() {
        return new Feature[0];
    }

    @Override
    public final void disconnect() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final void onError(@RecentlyNonNull BaseGmsClient.SignOutCallbacks callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isSignedIn() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void onServiceConnected(@RecentlyNonNull ComponentName name, @RecentlyNonNull IBinder binder) {
        throw null;
    }
}
