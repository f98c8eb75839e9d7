package projekt.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.android.launcher3.LayoutUtils
import com.android.launcher3.MarketTarget

/**
 * Receives when packages are installed, changed or removed.
 * Updates the layout if a relevant package (edge/dock) changed.
 */
class PackageChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents without data are ignored.
        intent.data?.let {
            // schemeSpecificPart is the package name from the package: URI; only these three
            // packages trigger a layout update.
            when (it.schemeSpecificPart) {
                "projekt.hyperion.dock",
                MarketTarget.packageName,
                "ninja.sesame.app.edge" -> LayoutUtils.updateLayout()
            }
        }
    }

}
