package projekt.launcher

import com.android.launcher3.DeviceProfile

class PrefChangeResetRecreate(private val ProjektLauncher: ProjektLauncher) {

    operator fun invoke() {
        // Drop the cached callback and initialise again for this launcher
        with(DeviceProfile.initCallbacks) {
            // Clearing the callback before init makes init run against this launcher.
            callback = null
            init(ProjektLauncher)
        }
        ProjektLauncher.recreate()
    }
}
