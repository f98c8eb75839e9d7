// Stand-in for the Play services measurement client task (Play services measurement is not served).
package com.android.launcher3;

/** Work for a measurement client, stamped with the time it was made. */
public abstract class ClientTask implements Runnable {
    public final MeasurementClient client;
    public final boolean needsService;
    public final long timestamp = System.currentTimeMillis();

    public ClientTask(MeasurementClient client, boolean needsService) {
        this.client = client;
        this.needsService = needsService;
    }

    public abstract void execute();

    @Override
    public void run() {
        if (!needsService || client.service != null) {
            execute();
        }
    }
}
