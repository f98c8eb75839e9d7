/*
 * Links the gestures page's pickers: navigateTo places a picker over the current settings page,
 * and createShortcutIntent starts the creation screen that a picked ShortcutInfo names. shortcutOf
 * then turns that screen's answer into the intent a gesture runs. A picked ShortcutInfo carries
 * the creation screen as its activity, which createShortcutIntent uses as the intent's component.
 */
package projekt.launcher.fragments.behaviour

import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity

/** The settings screen hosts the gestures page, so it is the activity the pickers open in. */
typealias MainActivity = SettingsActivity

/**
 * Shows [fragment] in place of the current settings page, on the back stack of the page's own
 * fragment manager, so popping it (or Back) returns to the page. The fragment gets its manager at
 * once, so result listeners can be set on it right after this call. While it shows, Back pops it
 * before the navigation controller, which handles Back for the pages, sees it.
 */
fun SettingsActivity.navigateTo(fragment: Fragment) {
    // Throws when the activity has no fragment in nav_host_fragment. The picker goes into that
    // host's own child manager, not the activity's.
    val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    host.childFragmentManager.beginTransaction()
        .replace(R.id.nav_host_fragment, fragment)
        .addToBackStack(null)
        .commit()
    // The callback is tied to the fragment's lifecycle, so it is active only while the fragment is
    // started and is removed with it; it cannot pop a later page.
    onBackPressedDispatcher.addCallback(fragment) { host.childFragmentManager.popBackStack() }
}

/**
 * The intent that starts the shortcut creation screen (ACTION_CREATE_SHORTCUT) that [shortcut]
 * names as its activity, in the app that publishes it. Its result carries the pin request that
 * the gestures page reads with [LauncherApps.getPinItemRequest].
 */
fun LauncherApps.createShortcutIntent(shortcut: ShortcutInfo): Intent =
    Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(shortcut.`package`).setComponent(shortcut.activity)

/**
 * The shortcut that a shortcut creation screen answered with, as the intent that a gesture's
 * custom_shortcut action runs, named by its label: the older answer's EXTRA_SHORTCUT_INTENT, or
 * the shortcut of a pin request (Android 8 and later) once it is accepted, which names its app,
 * activity and id. Null when the answer holds neither.
 */
fun LauncherApps.shortcutOf(data: Intent?): Intent? {
    val request = getPinItemRequest(data ?: return null)
    // accept() runs only when the request holds a shortcut. When it returns false, pinned stays
    // null and the older EXTRA_SHORTCUT_INTENT is tried instead.
    val pinned = request?.shortcutInfo?.takeIf { request.accept() }
    val shortcut = pinned?.let { com.android.launcher3.ShortcutInfo.deepShortcutIntent(it) }
        ?: data.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT) ?: return null
    return shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
        data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) ?: pinned?.shortLabel?.toString())
}
