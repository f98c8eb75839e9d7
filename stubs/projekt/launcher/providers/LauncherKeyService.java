// Stand-in for the service that asks the separately installed licence key app (and its licence server) whether the
// key is licensed. That app and server cannot be had here, so the answer is always a refusal: the verification-failed
// flag that the settings screen shows its dialog for is set, the licence state is left as it is, and the service stops.
package projekt.launcher.providers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import projekt.launcher.App;

public class LauncherKeyService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        App.getStorage().setPlusVerificationFailed(true);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
