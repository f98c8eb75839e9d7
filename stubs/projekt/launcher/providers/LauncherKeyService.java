// Stand-in for the service that talks to the separately installed licence key app, which cannot run here.
package projekt.launcher.providers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LauncherKeyService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
