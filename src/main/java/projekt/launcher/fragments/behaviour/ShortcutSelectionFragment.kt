/*
 * Finds every activity that answers ACTION_CREATE_SHORTCUT off the main thread, wraps each in a
 * ShortcutInfo built in its own app's package context, and lists their labels. The ShortcutInfo a
 * tap hands back carries the creation screen as its activity, which is what createShortcutIntent
 * starts.
 */
package projekt.launcher.fragments.behaviour

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.os.Bundle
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
 * Lists the shortcut creation screens (ACTION_CREATE_SHORTCUT activities) of the installed apps, for
 * a gesture's custom shortcut action, each as a shortcut of its app that names the screen. Tapping
 * one sends it under "message" as the fragment result [REQUEST_KEY] and closes the list.
 */
class ShortcutSelectionFragment : ListFragment() {

    private var shortcuts: List<ShortcutInfo> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before loading, so an empty result shows this text instead of a blank list once the
        // adapter arrives.
        setEmptyText(getString(R.string.shortcut_selection_empty))
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext()
            shortcuts = withContext(Dispatchers.IO) { loadShortcuts(context) }
            // The labels are mapped from shortcuts itself, so a list position picks the matching
            // ShortcutInfo in onListItemClick.
            listAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
                shortcuts.map { it.shortLabel ?: it.id })
        }
    }

    /**
     * Each entry's id is the creator's class name and its label is the activity's label. For
     * example, com.example/.CreateShortcut yields the id com.example.CreateShortcut.
     */
    private fun loadShortcuts(context: Context): List<ShortcutInfo> =
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_CREATE_SHORTCUT), 0).map {
            val creator = ComponentName(it.activityInfo.packageName, it.activityInfo.name)
            ShortcutInfo.Builder(context.createPackageContext(creator.packageName, 0), creator.className)
                .setShortLabel(it.loadLabel(context.packageManager))
                .setActivity(creator)
                .build()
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
