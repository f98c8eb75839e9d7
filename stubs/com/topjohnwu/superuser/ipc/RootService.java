// Stand-in for libsu's RootService (com.github.topjohnwu.libsu:service, not served): there is no root shell here, so bind never connects.
package com.topjohnwu.superuser.ipc;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A service that runs in a separate process as root; callers bind to it like to a bound service.
 */
public abstract class RootService extends ContextWrapper {

    public RootService() {
        // Base context stays null here; libsu attaches one when the service starts.
        super(null);
    }

    /**
     * Starts the root process of the service named by intent and connects conn to its binder. With
     * no root shell the process never starts, so conn is never called.
     */
    public static void bind(Intent intent, ServiceConnection conn) {
    }

    /** The binder that bound clients get. */
    public abstract IBinder onBind(Intent intent);
}
