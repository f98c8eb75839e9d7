/*
 * Builds the screen that edits the app drawer's tabs. It shows a list of drawer folders loaded
 * from LauncherUtils, where a row can be dragged by its handle or swiped away after a confirmation
 * dialog, plus a create button and a nested preference pane. onCreateView wires the views, the
 * insets and one ItemTouchHelper into the list. onStart registers the picker result listener,
 * fixes the soft-input mode and mounts the settings pane, and onStop resets the input mode. The
 * swipe callback, the list and saveTabs all share the lazily loaded items.
 */
package projekt.launcher.fragments.layout.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.LauncherUtils
import com.android.launcher3.ActionClickListener
import com.android.launcher3.DialogClickHandler
import com.android.launcher3.DialogClickHandler2
import com.android.launcher3.DrawerCustomizeBinding
import com.android.launcher3.DrawerTabListener
import com.android.launcher3.DrawerTabAdapter
import com.android.launcher3.ItemSourceImpl
import com.android.launcher3.DrawerFolderSwipeCallback
import com.android.launcher3.ViewUtils
import com.android.launcher3.setup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.roundToInt
import projekt.launcher.R
import projekt.launcher.fragments.PaddedListFragment
import projekt.launcher.providers.DrawerFolderInfo

class DrawerTabFragment : Fragment() {
    /**
     * Set in onCreateView before anything reads it; applyInsets and the inset listener use it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DrawerCustomizeBinding

    /**
     * Loaded once, on first access, into a fresh mutable copy; it lives as long as the fragment
     * instance, so a recreated view reuses the edited list rather than reloading.
     */
    val items: DrawerTabAdapter<DrawerFolderInfo> by lazy {
        ItemSourceImpl(LauncherUtils.loadDrawerTabs().toMutableList())
    }
    @JvmField var selectedPosition = -1

    /** A tab row, as the tab list's own row setup (TabItemInitializer) makes it. */
    class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val titleView: TextView = itemView.findViewById(R.id.title)
        @JvmField val handleView: ImageView = itemView.findViewById(R.id.handle)
    }

    class DrawerTabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val handleView: ImageView = itemView.findViewById(R.id.handle)
    }

    /**
     * Lint warns because the handle's touch listener starts a drag without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment manager attaches the returned view; the root is
        // later cast to RelativeLayout, so the layout's root must be one or creation fails with
        // ClassCastException.
        val layout = inflater.inflate(R.layout.drawer_customize_fragment, container, false)

        // Looks up a required child view and fails with its resource name when it is absent
        fun <T : View> requireChildView(id: Int): T =
            ViewUtils.findDescendantById<T>(layout, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layout.resources.getResourceName(id)
                )

        // Each lookup throws at once if the layout lacks that id, so removing a view from the
        // layout fails here and not at a later use.
        binding = DrawerCustomizeBinding(
            config = requireChildView<FrameLayout>(R.id.config),
            createButton = requireChildView<FloatingActionButton>(R.id.create_button),
            emptyText = requireChildView<TextView>(R.id.empty_text),
            recyclerView = requireChildView<RecyclerView>(R.id.recycler_view),
            root = layout as RelativeLayout
        )

        binding.createButton.setOnClickListener(
            ActionClickListener(this)
        )

        // Gives the button and list their base spacing before any insets arrive; the listener
        // below redoes it with the real system-bar sizes.
        applyInsets(PaddedListFragment.emptyPadding)
        ViewCompat.setOnApplyWindowInsetsListener(binding.createButton) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            applyInsets(
                Insets.of(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            )
            // Returned unconsumed so sibling views still receive the same insets.
            windowInsets
        }

        val swipeCallback = DrawerFolderSwipeCallback(
            requireContext(),
            items
        ) {
            // The swipe only opens this dialog. OK hands the swiped argument to
            // DialogClickHandler2, and cancel just dismisses it.
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.pages_drawer_tab_remove)
                .setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove)
                .setPositiveButton(
                    android.R.string.ok,
                    DialogClickHandler2(this, it)
                )
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            false
        }
        val helper = ItemTouchHelper(swipeCallback)
        helper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.setup {
            withDataSource(items)
            withEmptyView(binding.emptyText)
            withItem<DrawerFolderInfo, DrawerTabViewHolder>(R.layout.drawer_tab_item) {
                onBind(::DrawerTabViewHolder) { _, item ->
                    titleView.text = item.folderName
                    // Set on every bind, so a recycled holder replaces its old listener;
                    // ACTION_DOWN starts the drag at once and consumes the event, while other
                    // actions pass through.
                    handleView.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            helper.startDrag(this)
                            true
                        } else false
                    }
                }
                TabItemInitializer(helper, this@DrawerTabFragment).invoke(this)
            }
        }

        return binding.root
    }

    // Keeps the create button and the list clear of the given insets
    fun applyInsets(insets: Insets) {
        val lp = binding.createButton.layoutParams as RelativeLayout.LayoutParams
        val margin = resources.getDimensionPixelSize(R.dimen.fab_padding)
        // Only the right and bottom margins track the insets: with fab_padding at 16 px and a 48
        // px bottom inset, the bottom margin becomes 64 px, and the left and top margins stay as
        // they are.
        lp.setMargins(
            lp.leftMargin,
            lp.topMargin,
            insets.right + margin,
            insets.bottom + margin
        )
        binding.createButton.layoutParams = lp

        // The extra 88 dp of bottom padding leaves room so the last rows can scroll out from under
        // the floating button.
        binding.recyclerView.setPadding(
            insets.left,
            binding.recyclerView.paddingTop,
            insets.right,
            LauncherUtils.dpToPxDefault(88f).roundToInt() + insets.bottom
        )
    }

    override fun onStart() {
        super.onStart()

        // Results from the app picker (a page beside this one) arrive under "selected_items" and are
        // applied at the position in selectedPosition, which stays -1 until a row is chosen.
        parentFragmentManager.setFragmentResultListener("selected_items", this) { _, bundle ->
            DrawerTabListener(this, 0).onFragmentResult("selected_items", bundle)
        }
        // Stops the keyboard from resizing or panning this screen while it is visible; onStop puts
        // back the unspecified mode.
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
        // A new settings pane replaces any earlier one in the config container on each start, so
        // repeated starts never stack copies.
        childFragmentManager.commit { replace(R.id.config, DrawerTabSettingsFragment()) }
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.setSoftInputMode(SOFT_INPUT_STATE_UNSPECIFIED)
    }

    companion object {
        // The all-apps tab comes first; stored tabs follow it.
        const val DEFAULT_TAB_INDEX = 0
    }

    // Persists the current drawer tabs
    fun saveTabs() {
        // Reading items here loads them first if the view was never built.
        LauncherUtils.saveDrawerFolders(items.getList())
    }

    class DrawerTabSettingsFragment : PaddedListFragment(false, false, false, false),
        Preference.OnPreferenceChangeListener {

        override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean = true

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.drawer_tabs_fragment_prefs)

            // Both keys must exist in drawer_tabs_fragment_prefs, or the non-null assertion
            // throws.
            val showZerothTab = findPreference<SwitchPreference>("pref_show_zeroth_tab")!!
            val hideAppsMainPage = findPreference<SwitchPreference>("pref_hide_apps_main_page")!!

            // The hide switch mirrors the show switch at creation; the listener below keeps it in
            // step, so turning the show switch on also checks the hide switch, and returning true
            // lets the change stand.
            hideAppsMainPage.isChecked = showZerothTab.isChecked

            showZerothTab.setOnPreferenceChangeListener { _, newValue ->
                hideAppsMainPage.isChecked = newValue as Boolean
                true
            }
        }
    }
}
