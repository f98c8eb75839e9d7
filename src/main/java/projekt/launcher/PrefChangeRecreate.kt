/*
 * Recreates the launcher, then updates the layout of its root view, cast to LauncherRootView.
 */
package projekt.launcher

import com.android.launcher3.LauncherRootView

class PrefChangeRecreate(private val ProjektLauncher: ProjektLauncher) {

    operator fun invoke() {
        ProjektLauncher.recreate()
        (ProjektLauncher.rootView as LauncherRootView).updateLayout()
    }
}
