/*
 * Builds the launcher's gesture and lock-screen settings screen, sending each gesture's custom
 * choice through a selection screen before it is stored. Eight gesture list preferences each carry
 * in their extras, under ACTION_PACKAGE, the name of the stored-preference key that holds their
 * chosen app component or shortcut URI, and the summary provider reads that key back to name the
 * choice. Choosing custom_app or custom_shortcut opens a selection fragment and returns false, so
 * the list value is set only when a result comes back. Shortcut results pass through an
 * activity-result contract that remembers the requesting preference and keeps its key in saved
 * state across recreation.
 */
package projekt.launcher.fragments.behaviour

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.android.launcher3.LauncherUtils
import com.android.launcher3.LevelConfig
import com.android.launcher3.WindowInsetsListener
import com.android.launcher3.compat.LauncherAppsCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.fragments.PaddedListFragment

import java.io.File
import java.net.URISyntaxException

/**
 * The lazy preference fields use findPreference with !!, so they may only be touched after
 * addPreferencesFromResource has run in onCreatePreferences; touching them earlier throws.
 */
class GesturesFragment : PaddedListFragment() {

    /**
     * Used only on the shortcut path to turn the picked ShortcutInfo into the intent handed to
     * shortcutPickerLauncher.
     */
    private val contextProvider by lazy { LauncherAppsCompat.getInstance(requireContext()) }

    /**
     * The extras entry names the stored-preference key where this gesture's app component or
     * shortcut URI is kept; the summary provider, the change listener and the shortcut callback
     * all read it back from pref.extras.
     */
    private val doubleTapPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_DOUBLE_TAP_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_DOUBLE_TAP_PACKAGE)
        }
    }

    private val twoFingerDoubleTapPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_TWO_FINGER_DOUBLE_TAP_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_TWO_FINGER_DOUBLE_TAP_PACKAGE)
        }
    }

    private val swipeUpPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_SWIPE_UP_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_SWIPE_UP_PACKAGE)
        }
    }

    private val twoFingerSwipeUpPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_TWO_FINGER_SWIPE_UP_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_TWO_FINGER_SWIPE_UP_PACKAGE)
        }
    }

    private val swipeDownPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_SWIPE_DOWN_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_SWIPE_DOWN_PACKAGE)
        }
    }

    private val twoFingerSwipeDownPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_TWO_FINGER_SWIPE_DOWN_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_TWO_FINGER_SWIPE_DOWN_PACKAGE)
        }
    }

    private val homeDownPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_HOME_DOWN_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_HOME_DOWN_PACKAGE)
        }
    }

    private val backDownPref: ListPreference by lazy {
        findPreference<ListPreference>(KEY_BACK_DOWN_ACTION)!!.apply {
            extras.putString(ACTION_PACKAGE, KEY_BACK_DOWN_PACKAGE)
        }
    }

    /**
     * Key of the preference whose shortcut request is in flight, set in
     * PreferenceResultContract.createIntent; after recreation, parseResult uses it to find the
     * preference again.
     */
    private var pendingPrefKey: String? = null

    /**
     * Pairs with the restore in onCreatePreferences so that a shortcut result arriving after
     * recreation can still be matched to its preference.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PENDING_PREF, pendingPrefKey)
    }

    private val lockScreenModePref: ListPreference by lazy {
        findPreference(KEY_LOCK_SCREEN_MODE)!!
    }

    /**
     * The shortcut of the result (shortcutOf: the older answer's shortcut intent, or the shortcut
     * of an accepted pin request) is stored as a URI under the gesture's package key, with the
     * value "custom_shortcut", which the gesture's action runs.
     */
    @JvmField val shortcutPickerLauncher = registerForActivityResult(PreferenceResultContract()) { (pref, data) ->
        val shortcut = LauncherAppsCompat.getInstance(pref.context).launcherApps!!.shortcutOf(data)
        // A null shortcut leaves everything as it was, because the change listener returned false
        // when the picker opened.
        if (shortcut != null) {
            Toast.makeText(pref.context, R.string.home_shortcut_pref_success, Toast.LENGTH_LONG).show()
            // Assigning value directly does not pass through the change listener, so this does not
            // reopen the picker.
            App.storage.prefs.edit().putString(pref.extras.getString(ACTION_PACKAGE), shortcut.toUri(0)).apply(); pref.value = "custom_shortcut"
        }
    }

    /**
     * addPreferencesFromResource must come first, since every lazy preference field below looks
     * itself up in the inflated hierarchy.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.gestures_preferences)
        pendingPrefKey = savedInstanceState?.getString(STATE_PENDING_PREF)

        /*
         * Lockscreen
         */
        lockScreenModePref.apply {
            // Names and values are parallel lists, so index i of one must match index i of the
            // other; device admin is always index 0.
            val screenLockNames = mutableListOf(getText(R.string.pages_lock_mode_device_admin))

            val screenLockPrefValues = mutableListOf(
                "screen_lock_device_admin"
            )

            // Do not add accessibility as an option if it is not enabled.
            if (LauncherUtils.isAtLeastP) {
                screenLockNames.add(getText(R.string.pages_lock_mode_accessibility))
                screenLockPrefValues.add("screen_lock_accessibility")
            }

            // Do not add root as an option if it is not available.
            if (System.getenv("PATH")?.split(":".toRegex())?.dropLastWhile { it.isEmpty() }?.any {
                    // Each PATH entry is checked for an executable su file and the search stops at
                    // the first hit; an unset PATH leaves the chain null, and null == true is
                    // false, so the root option is skipped.
                    File(it, "su").canExecute()
                } == true) {
                screenLockNames.add(getText(R.string.pages_lock_mode_root))
                screenLockPrefValues.add("screen_lock_rooted")
            }

            entries = screenLockNames.toTypedArray()
            entryValues = screenLockPrefValues.toTypedArray()
            // Device admin is answered with a dialog instead of being stored. Every other value is
            // passed to WindowInsetsListener, whose Boolean result decides whether it is saved.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                if (newValue == "screen_lock_device_admin") {
                    MaterialAlertDialogBuilder(requireContext())
                        .setIcon(R.drawable.ic_info_no_shadow)
                        .setTitle(R.string.derm)
                        .setMessage(R.string.derm_desc2)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            val intent = Intent(
                                DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN
                            ).apply {
                                putExtra(
                                    DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                    ComponentName(requireContext(), DeviceAdminHandler::class.java)
                                )
                            }
                            startActivity(intent)
                        }
                        .show()

                    // Returning false leaves the preference on its previous value, so picking
                    // device admin again shows the dialog again.
                    false
                } else WindowInsetsListener(this@GesturesFragment).onPreferenceChange(this, newValue)
            }

            // Only one option remains when the Android P check fails and no su was found; the list
            // is then disabled, and its summary names the forced mode.
            if (screenLockNames.size == 1) {
                isEnabled = false
                summary = requireContext().resources.getString(
                    R.string.pages_lock_mode_default_forced,
                    screenLockNames[0]
                )
            }
        }

        /*
         * Gestures
         */
        arrayOf(
            doubleTapPref,
            twoFingerDoubleTapPref,
            swipeUpPref,
            twoFingerSwipeUpPref,
            swipeDownPref,
            twoFingerSwipeDownPref,
            homeDownPref,
            backDownPref
        ).forEach {
            // Every branch returns except the custom_app lookup that fails with
            // NameNotFoundException, which resets the value and falls through to the final
            // pref.entry.
            it.summaryProvider = Preference.SummaryProvider<ListPreference> { pref ->
                val option = pref.value

                when (option) {
                    "custom_app" -> {
                        val packageId = pref.extras.getString(ACTION_PACKAGE)
                        // No package key in the extras, or nothing stored under it, leads to the
                        // else branch, which shows the plain entry label.
                        val packageName = packageId?.let { id -> App.storage.prefs.getString(id, null) }

                        if (packageId != null && packageName != null) {
                            try {
                                val applicationInfo = requireActivity().packageManager.getApplicationInfo(packageName, 0)
                                val appName = applicationInfo.loadLabel(requireActivity().packageManager)

                                return@SummaryProvider String.format(getString(R.string.gesture_action_custom_app_dynamic), appName)
                            } catch (e: PackageManager.NameNotFoundException) {
                                pref.value = "" // Reset
                            }
                        } else {
                            return@SummaryProvider pref.entry
                        }
                    }

                    "custom_shortcut" -> {
                        val intentUri = pref.extras.getString(ACTION_PACKAGE)
                        val intentComp = intentUri?.let { uri -> App.storage.prefs.getString(uri, null) }

                        if (intentUri != null && intentComp != null) {
                            return@SummaryProvider try {
                                val intent = Intent.parseUri(intentComp, 0)
                                // The shortcut's own name extra wins; otherwise the label of the
                                // activity the intent resolves to is used, and if neither exists
                                // the entry label is returned.
                                val intentName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)
                                val humanReadableName = intentName
                                    ?: requireActivity().packageManager.resolveActivity(intent, 0)?.loadLabel(requireActivity().packageManager)?.toString()
                                    ?: return@SummaryProvider pref.entry

                                String.format(getString(R.string.gesture_action_custom_app_dynamic), humanReadableName)
                            } catch (e: URISyntaxException) {
                                // An unparsable stored URI resets the value and shows the entry
                                // label.
                                pref.value = "" // Reset
                                pref.entry
                            }
                        } else {
                            return@SummaryProvider pref.entry
                        }
                    }

                    else -> return@SummaryProvider pref.entry
                }

                pref.entry
            }
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { pref, newValue ->
                when (newValue) {
                    "custom_app" -> {
                        val appListFragment = AppSelectionFragment().apply {
                            // The selection screen receives the gesture's current entry label as
                            // its description.
                            arguments = bundleOf(KEY_DESC to (pref as ListPreference).entry)
                        }

                        (requireActivity() as MainActivity).navigateTo(appListFragment)

                        // Captured by both the result listener and the lifecycle observer; it
                        // stays empty unless a component name arrives.
                        var handle = ""

                        appListFragment.setFragmentResultListener(AppSelectionFragment.REQUEST_KEY) { key, bundle ->
                            when (key) {
                                AppSelectionFragment.REQUEST_KEY -> {
                                    val cn = bundle.getString(KEY_CN)
                                    // The component is stored under this gesture's own package
                                    // key, and the value is set directly, which does not call this
                                    // listener again.
                                    if (cn != null) { handle = cn; App.storage.prefs.edit().putString(pref.extras.getString(ACTION_PACKAGE), cn).apply(); (pref as ListPreference).value = "custom_app" }
                                }
                            }
                        }

                        // Runs when the selection fragment is destroyed. An empty handle means no
                        // component name came back from the selection screen.
                        val observer = object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                // There is no acquired package name, inform the user
                                if (handle.isEmpty()) {
                                    Toast.makeText(pref.context, R.string.custom_app_none_acquired, Toast.LENGTH_LONG).show()
                                    return
                                }

                                // At this point we should have an acquired package name, save it
                                App.storage.prefs.edit().putString(KEY_ACTION_PACKAGE, handle).apply()
                                // The summary provider names the chosen app; setting it again
                                // shows the new choice also when the value stays "custom_app".
                                (pref as ListPreference).summaryProvider = pref.summaryProvider
                            }
                        }

                        // The observer is tied to the selection fragment, so onDestroy runs when
                        // that screen is torn down, whether or not a choice was made.
                        appListFragment.lifecycle.addObserver(observer)

                        // False keeps the old value until the result listener sets custom_app.
                        false
                    }

                    "custom_shortcut" -> {
                        val shortcutListFragment = ShortcutSelectionFragment()

                        (requireActivity() as MainActivity).navigateTo(shortcutListFragment)

                        // The ShortcutInfo under "message" is acted on only when the delivered key
                        // equals "key"; a missing parcel does nothing.
                        shortcutListFragment.setFragmentResultListener(ShortcutSelectionFragment.REQUEST_KEY) { key, bundle ->
                            when (key) {
                                "key" -> {
                                    bundle.getParcelable<ShortcutInfo>("message")?.let { targetShortcut ->
                                        val options = ActivityOptionsCompat.makeBasic()
                                        // The preference travels with the intent so that
                                        // PreferenceResultContract can return it to the
                                        // shortcutPickerLauncher callback.
                                        shortcutPickerLauncher.launch((pref as ListPreference) to contextProvider.launcherApps!!.createShortcutIntent(targetShortcut), options)
                                    }
                                }
                            }
                        }

                        false
                    }

                    else -> {
                        // Reset the value
                        App.storage.prefs.edit().putString(KEY_ACTION_PACKAGE, "").apply()
                        // True lets the list store the new value; the gesture's own key named in
                        // its extras is left unchanged here.
                        true
                    }
                }
            }
        }

        // Walk every stored preference key except the ignored ones.
        val allPrefs = requireContext().getSharedPreferences("${requireContext().packageName}_preferences", Context.MODE_PRIVATE)
        // Reads every key in the app's default preferences file, drops those in ignoredKeys and
        // removes duplicates through the HashSet, then sets each matching preference's enabled
        // state.
        allPrefs.all.keys
            .filterTo(HashSet()) { key ->
                ignoredKeys.none { it == key }
            }
            .forEach {
                val level = LauncherUtils.getStateValue()
                LevelConfig.LEVEL.toInt()
                // True is passed only when the state value equals LevelConfig.LEVEL as an Int; the
                // same comparison is made for every key.
                LauncherUtils.setPreferenceEnabled(requireActivity(), findPreference<Preference>(it), level == LevelConfig.LEVEL.toInt())
            }
    }

    /**
     * The receiver component named in the ACTION_ADD_DEVICE_ADMIN intent; onDisableRequested
     * returns the text shown when the user asks to turn off device admin, with the app name filled
     * in.
     */
    class DeviceAdminHandler : DeviceAdminReceiver() {

        override fun onDisableRequested(context: Context, intent: Intent): CharSequence {
            return String.format(
                context.getString(R.string.device_admin_request_desc),
                context.getString(R.string.app_name)
            )
        }
    }

    /**
     * Inner so that createIntent can write the fragment's pendingPrefKey; one instance is created
     * at registration, so preferenceToUpdate is lost when the fragment is recreated.
     */
    inner class PreferenceResultContract : ActivityResultContract<Pair<ListPreference, Intent>, Pair<ListPreference, Intent?>>() {
        private lateinit var preferenceToUpdate: ListPreference

        override fun createIntent(context: Context, input: Pair<ListPreference, Intent>): Intent {
            // Keep a reference of the preference we're requesting the activity for.
            preferenceToUpdate = input.first
            // Written before launch so that onSaveInstanceState can keep it if the fragment is
            // destroyed while the picker is open.
            pendingPrefKey = input.first.key

            // The given intent is launched unchanged.
            return input.second
        }

        /**
         * When createIntent did not run in this instance, the preference is looked up by the key
         * kept in the fragment's saved state.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<ListPreference, Intent?> {
            // Return the preference we saved when launching the activity along with the result intent.
            if (!::preferenceToUpdate.isInitialized) preferenceToUpdate = findPreference<ListPreference>(pendingPrefKey!!)!!
            // resultCode is not checked, so the callback gets the returned intent, possibly null,
            // whatever the outcome.
            return Pair(preferenceToUpdate, intent)
        }
    }

    companion object {
        /**
         * Bundle key under which pendingPrefKey is saved and restored; ignoredKeys holds one key,
         * KEY_HOME_DOWN_ACTION, which the enabled-state walk skips.
         */
        private const val STATE_PENDING_PREF = "pending_gesture_pref"

        /* Keys left out when walking the stored preferences */
        private val ignoredKeys = arrayOf(
            KEY_HOME_DOWN_ACTION
        )
    }
}
