package projekt.launcher.fragments.behaviour

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.ListFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.R

/**
 * Lists the app shortcuts of apps that can create shortcuts for a launcher, for a gesture's custom
 * shortcut action. Tapping one sends it under "message" as the fragment result [REQUEST_KEY] and
 * closes the list. Shortcuts can only be read while this launcher is the default home app; else
 * the list is empty.
 */
class ShortcutSelectionFragment : ListFragment() {

    private var shortcuts: List<ShortcutInfo> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyText(getString(R.string.shortcut_selection_empty))
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext()
            shortcuts = withContext(Dispatchers.IO) { loadShortcuts(context) }
            listAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
                shortcuts.map { it.shortLabel ?: it.id })
        }
    }

    private fun loadShortcuts(context: Context): List<ShortcutInfo> {
        val launcherApps = context.getSystemService(LauncherApps::class.java)
        if (!launcherApps.hasShortcutHostPermission()) return emptyList()
        // Only apps with a shortcut creation screen can hand back a pin request for the choice.
        val creators = context.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_CREATE_SHORTCUT), 0)
            .map { it.activityInfo.packageName }
            .toSet()
        val query = LauncherApps.ShortcutQuery().setQueryFlags(
            LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
        )
        return (launcherApps.getShortcuts(query, Process.myUserHandle()) ?: emptyList())
            .filter { it.`package` in creators }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        setFragmentResult(REQUEST_KEY, bundleOf("message" to shortcuts[position]))
        parentFragmentManager.popBackStack()
    }

    companion object {
        /** GesturesFragment handles this result under the key "key". */
        const val REQUEST_KEY = "key"
    }
}
