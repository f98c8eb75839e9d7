/*
 * Extends the overview callbacks so that closing all windows also reports the launcher's state to
 * a remote overlay channel. After the base behaviour runs, it reads the launcher from the
 * app-state singleton and sends one state code through the client's proxy. The code it sends
 * depends on whether the launcher is started and visible.
 */
package projekt.launcher;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.IRemoteOverlay;
import com.android.launcher3.NexusClient;
import com.android.quickstep.OverviewCallbacks;

public class HyperionOverviewCallbacks extends OverviewCallbacks {
    @Keep
    public HyperionOverviewCallbacks(Context context) {
        super();
    }

    @Override
    public void closeAllWindows() {
        super.closeAllWindows();
        ProjektLauncher launcher = (ProjektLauncher) LauncherAppState.getInstance().launcher;
        if (launcher != null) {
            NexusClient client = launcher.getNexusClient();
            // A launcher that is started and not force-invisible sends 601; any other case,
            // including a stopped launcher, sends 0.
            if (launcher.isStarted() && !launcher.isForceInvisible()) {
                IRemoteOverlay channel = client.proxy;
                if (channel != null) {
                    try {
                        channel.setActivityState(601);
                    } catch (RemoteException ignored) {
                    }
                }
            } else {
                IRemoteOverlay channel = client.proxy;
                if (channel != null) {
                    try {
                        channel.setActivityState(0);
                    } catch (RemoteException ignored) {
                    }
                }
            }
        }
    }
}
