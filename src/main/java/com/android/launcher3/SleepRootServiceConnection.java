/*
 * Binds a root service and keeps its sleep-process interface in a shared static field. connect
 * binds only while no process is held; onServiceConnected fills the field and
 * onServiceDisconnected clears it, so a later connect binds again.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.topjohnwu.superuser.ipc.RootService;
import kotlin.jvm.internal.Intrinsics;

public final class SleepRootServiceConnection implements ServiceConnection {
    public static final SleepRootServiceConnection INSTANCE = new SleepRootServiceConnection();

    public static final void connect(Context context) {
        // Skips binding once a process interface is already held.
        if (sleepRootProcess == null) {
            Intent intent = new Intent(context, SleepRootService.class);
            RootService.bind(intent, INSTANCE);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        SleepRootProcess rootProcess;
        Intrinsics.checkNotNullParameter(componentName, "name");
        Intrinsics.checkNotNullParameter(iBinder, "service");

        int transactionCode = SleepRootProcess.Stub.TRANSACTION_sleep;
        // When the service lives in this process the binder returns its local interface; otherwise
        // a proxy wraps the binder for cross-process calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("projekt.launcher.gestures.sleep.ISleepRootProcess");
        if(queryLocalInterface != null && queryLocalInterface instanceof SleepRootProcess) {
            rootProcess = (SleepRootProcess) queryLocalInterface;
        } else {
            rootProcess = new SleepRootProcess.Stub.Proxy(iBinder);
        }

        sleepRootProcess = rootProcess;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        sleepRootProcess = null;
    }

    /**
     * Shared by all callers; null until connected and after disconnection.
     */
    public static SleepRootProcess sleepRootProcess;
}
