package projekt.launcher.fragments.behaviour

import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import androidx.fragment.app.Fragment
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity

/** The settings screen hosts the gestures page, so it is the activity the pickers open in. */
typealias MainActivity = SettingsActivity

/**
 * Shows [fragment] in place of the current settings page, on the back stack of the page's own
 * fragment manager, so popping it (or Back) returns to the page. The fragment gets its manager at
 * once, so result listeners can be set on it right after this call.
 */
fun SettingsActivity.navigateTo(fragment: Fragment) {
    val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    host.childFragmentManager.beginTransaction()
        .replace(R.id.nav_host_fragment, fragment)
        .addToBackStack(null)
        .commit()
}

/**
 * The intent that starts the shortcut creation screen (ACTION_CREATE_SHORTCUT) that [shortcut]
 * names as its activity, in the app that publishes it. Its result carries the pin request that
 * the gestures page reads with [LauncherApps.getPinItemRequest].
 */
fun LauncherApps.createShortcutIntent(shortcut: ShortcutInfo): Intent =
    Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(shortcut.`package`).setComponent(shortcut.activity)
