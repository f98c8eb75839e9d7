/*
 * Forwards every visibility change to the launcher as a state refresh, ignoring whether it became
 * visible or hidden.
 */
package projekt.launcher;

import com.android.launcher3.VisibilityMonitor;

public final class LauncherStateListener implements VisibilityMonitor.Listener {
    public final ProjektLauncher launcher;

    public LauncherStateListener(ProjektLauncher projektLauncher) {
        this.launcher = projektLauncher;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        launcher.refreshState();
    }
}
