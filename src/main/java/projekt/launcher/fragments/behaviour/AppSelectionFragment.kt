/*
 * Loads the launcher's apps on a background thread once the view exists and shows them sorted by
 * lowercase label. A tap hands the chosen package back through the fragment result API, then pops
 * this list off the back stack. The apps field and the adapter are filled from the same list, so a
 * list position indexes both.
 */
package projekt.launcher.fragments.behaviour

import android.content.pm.LauncherActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.ListFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.AppChooserAdapter
import com.android.launcher3.LauncherUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the launchable apps for a gesture's custom app action. Tapping an app sends its package
 * name under [KEY_CN] as the fragment result [REQUEST_KEY] and closes the list.
 */
class AppSelectionFragment : ListFragment() {

    private var apps: List<LauncherActivityInfo> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The app list is read off the main thread, sorted by label.
            val context = requireContext()
            // Lowercasing makes the order ignore case, so "alarm" sorts before "Zoom". The
            // coroutine belongs to the view's lifecycle and stops if the view is destroyed first.
            apps = withContext(Dispatchers.IO) {
                LauncherUtils.getLauncherActivitiesExcludingSelf(context)
                    .sortedBy { it.label.toString().lowercase() }
            }
            listAdapter = AppChooserAdapter(context, apps, null, false)
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        setFragmentResult(REQUEST_KEY, bundleOf(KEY_CN to apps[position].componentName.packageName))
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val REQUEST_KEY = "app_selection"
    }
}
