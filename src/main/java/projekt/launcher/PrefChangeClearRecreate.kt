/*
 * Resets AppComponent with null and clears Previews for the launcher, then recreates it after both
 * steps.
 */
package projekt.launcher

import com.android.launcher3.AppComponent
import com.android.launcher3.Previews

class PrefChangeClearRecreate(private val ProjektLauncher: ProjektLauncher) {

    operator fun invoke() {
        AppComponent.reset(null)
        Previews.clear(ProjektLauncher)
        ProjektLauncher.recreate()
    }
}
