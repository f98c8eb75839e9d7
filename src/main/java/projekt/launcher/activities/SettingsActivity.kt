/*
 * Hosts the launcher's settings screens in a navigation host and builds the custom toolbar above
 * them. onCreate first requires a running launcher with a device profile; without one it starts
 * ProjektLauncher and finishes. Otherwise it styles the window through ThemeController, shows the
 * dialogs that flags in App.storage ask for, wires the toolbar's back, save, search and title
 * views, and navigates to a start page chosen by the launch intent. Fragments then adjust the
 * toolbar through the public methods that toggle the save and search buttons and swap their click
 * listeners. A local RELOAD broadcast or an accent colour change recreates the activity, and
 * onDestroy undoes both registrations and empties the shared preferenceIds map.
 */
package projekt.launcher.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.android.launcher3.LauncherUtils
import com.android.launcher3.LauncherAppState
import com.android.launcher3.BaseActivity
import com.android.launcher3.CancelDialogListeners
import com.android.launcher3.ClickHandler
import com.android.launcher3.DialogClickHandler
import com.android.launcher3.DialogClickListener
import com.android.launcher3.SharedPrefsExt
import com.android.launcher3.StringDecryptor
import com.android.launcher3.ThemeController
import com.android.launcher3.TitleDestinationListener
import com.android.launcher3.SettingsClickListener
import com.android.launcher3.ToolbarLongClickListener
import com.android.launcher3.ViewUtils
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.fragments.advanced.DebuggingFragment
import projekt.launcher.fragments.advanced.IntegrationsFragment
import projekt.launcher.fragments.behaviour.AnimationsFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.GridFragment
import projekt.launcher.fragments.layout.InterfaceFragment
import projekt.launcher.fragments.layout.WidgetFragment
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.widgets.Qsb
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.fragments.theming.TypographyFragment
import java.util.HashMap
import java.util.LinkedHashMap

class SettingsActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate only after the launcher check passes, so the early-return path leaves it
     * uninitialised; onResume reads it only after repeating that same check.
     */
    lateinit var toolbarController: ThemeController

    /**
     * Registered with LocalBroadcastManager at the end of onCreate and unregistered in onDestroy,
     * so it only hears broadcasts sent inside this app process while this instance exists.
     */
    @JvmField
    val reloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Repeats the action test even though the IntentFilter already names this action; any
            // other action is ignored.
            if (action == "projekt.launcher.activity.action.RELOAD") {
                recreate()
            }
        }
    }

    /**
     * Looks up the save button on the current custom toolbar, and does nothing if there is no
     * action bar or custom view. A null listener installs a SettingsClickListener built with 2,
     * unlike the 1 that onCreate attaches.
     */
    fun setSaveClickListener(listener: View.OnClickListener?) {
        val r = supportActionBar
        val save = r?.customView?.findViewById<ImageView?>(R.id.save)
        save?.setOnClickListener(listener ?: SettingsClickListener(this, 2))
    }

    /**
     * Makes the save button visible and takes the search button off screen. hidden=true keeps the
     * search button's space (INVISIBLE), while false removes it from the layout (GONE).
     */
    fun setSearchHidden(hidden: Boolean) {
        val r = supportActionBar
        if (r != null) {
            val save = r.customView.findViewById<ImageView>(R.id.save)
            val search = r.customView.findViewById<ImageView>(R.id.search)
            search.visibility = if (hidden) View.INVISIBLE else View.GONE
            save.visibility = View.VISIBLE
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The null-safe chain yields false when the app state, the launcher or its device profile
        // is missing, and any of these sends the user back to the launcher.
        val homeValid = LauncherAppState.getInstance()?.launcher?.getDeviceProfile() != null

        // Passing null when the activity is about to finish keeps the fragment manager from
        // restoring saved fragments that would need the missing launcher.
        super.onCreate(if (!homeValid) null else savedInstanceState)
        if (!homeValid) {
            startActivity(Intent(this, ProjektLauncher::class.java))
            finish()
            return
        }

        toolbarController = ThemeController(this)
        toolbarController.applyThemeStyle()
        toolbarController.applySystemBarColors()
        toolbarController.applyLayoutFlags()

        setContentView(R.layout.settings_activity)

        val storage = App.storage
        // Both flags are read under decrypted keys. The dialog appears only when the first is true
        // and the second is false, and the flag written below is committed synchronously before
        // the dialog is built.
        if (storage.prefs.getBoolean(StringDecryptor.decrypt(-7010062860024L), false)
            && !storage.prefs.getBoolean(StringDecryptor.decrypt(-7229106192120L), false)
        ) {
            val prefs = SharedPrefsExt.edit(
                -7315005538040L, storage.prefs
            )
            prefs.putBoolean(StringDecryptor.decrypt(-7370840112888L), true)
            prefs.commit()

            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.pro_purchase_verified)
            builder.setMessage(R.string.pro_purchase_verified_message)
            builder.setPositiveButton(R.string.ok, DialogClickListener(this))
            builder.setNegativeButton(R.string.later, DialogClickHandler.DISMISS)
            builder.show()
        }

        // The storage flag is reset before the dialog is shown. setCancelable(false) blocks
        // back-press and outside taps, so only the retry button closes it.
        if (storage.prefs.getBoolean(StringDecryptor.decrypt(-7456739458808L), false)) {
            storage.setPlusVerificationError(false)

            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.plus_verification_error_title)
            builder.setMessage(R.string.plus_verification_error_message)
            builder.setPositiveButton(R.string.retry, CancelDialogListeners.RETRY)
            builder.setCancelable(false)
            builder.show()
        }

        // Same pattern as above: reset through storage, then show a non-cancelable dialog whose
        // only button runs DISMISS_WITH_INTERFACE.
        if (storage.prefs.getBoolean(StringDecryptor.decrypt(-7761682136824L), false)) {
            storage.setPlusVerificationFailed(false)

            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.plus_verification_failed_title)
            builder.setMessage(R.string.plus_verification_failed_message)
            builder.setPositiveButton(R.string.ok, DialogClickHandler.DISMISS_WITH_INTERFACE)
            builder.setCancelable(false)
            builder.show()
        }

        // The unchecked cast throws if the layout has no NavHostFragment under nav_host_fragment.
        // The host is shared by the search button and the intent routing below.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val r = supportActionBar
        if (r != null) {
            LauncherUtils.styleActionBar(this, supportActionBar)

            // Every view of the custom toolbar has to be present
            val view = LayoutInflater.from(this)
                .inflate(R.layout.settings_toolbar, findViewById<ViewGroup>(R.id.action_bar_container), false)
            // Returning Nothing lets each elvis below give a non-null view, and getResourceName
            // puts the full resource name of the missing id into the exception message.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val back = ViewUtils.findDescendantById<ImageView?>(view, R.id.back) ?: missingView(R.id.back)
            val save = ViewUtils.findDescendantById<ImageView?>(view, R.id.save) ?: missingView(R.id.save)
            val search = ViewUtils.findDescendantById<ImageView?>(view, R.id.search) ?: missingView(R.id.search)
            if (ViewUtils.findDescendantById<TextView?>(view, R.id.subtitle) == null) {
                missingView(R.id.subtitle)
            }
            val titleSwitcher = ViewUtils.findDescendantById<TextSwitcher?>(view, R.id.title)
                ?: missingView(R.id.title)
            if (ViewUtils.findDescendantById<LinearLayout?>(view, R.id.title_container) == null) {
                missingView(R.id.title_container)
            }
            // The inflated root must itself be a LinearLayout, or this cast throws a
            // ClassCastException.
            val layout = view as LinearLayout

            r.setDisplayOptions(16)
            r.setCustomView(layout)
            titleSwitcher.setOnLongClickListener(ToolbarLongClickListener(this))
            back.setOnClickListener(SettingsClickListener(this, 0))
            save.setOnClickListener(SettingsClickListener(this, 1))
            // The search handler gets the NavHostFragment, which gives it access to navigation,
            // while back and save receive only this activity plus a number.
            search.setOnClickListener(ClickHandler(this, host))

            val controller = host.navController
            val listener = TitleDestinationListener(this, titleSwitcher)
            // The listener receives the title switcher and is called on every destination change.
            // NavController also calls it at once for the current destination when one already
            // exists.
            controller.addOnDestinationChangedListener(listener)
        }

        if (intent != null) {
            // The bundle always carries both first_run and key_preference_load_start. Since args
            // only ever holds first_run, key_preference_load_start is written as false and
            // first_run mirrors the intent extra, e.g. an extra of true navigates with
            // first_run=true.
            if (intent.action == "ninja.sesame.app.action.CONFIG_INTEGRATION") {
                val args = HashMap<String, Boolean>()
                args["first_run"] = intent.getBooleanExtra("first_run", false)
                val controller = host.navController
                val bundle = Bundle()

                if (args.containsKey("first_run")) {
                    bundle.putBoolean("first_run", args["first_run"] ?: false)
                } else {
                    bundle.putBoolean("first_run", false)
                }
                if (args.containsKey("key_preference_load_start")) {
                    bundle.putBoolean("key_preference_load_start", args["key_preference_load_start"] ?: false)
                } else {
                    bundle.putBoolean("key_preference_load_start", false)
                }

                controller.navigate(R.id.action_homeFragment_to_integrationsFragment, bundle)
            } else if (intent.getBooleanExtra("launch_widgets_fragment", false)) {
                val controller = host.navController
                controller.navigate(R.id.action_homeFragment_to_widgetFragment, null)
            }
        }

        ProjektLauncher.settingsOpen = true
        // A new settings screen has no preloaded pages yet: the first search loads them.
        ProjektLauncher.settingsPreloadPending = true

        LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver,
            IntentFilter("projekt.launcher.activity.action.RELOAD"))
        // A new accent colour rebuilds the screen in it (onSharedPreferenceChanged).
        App.defaultPrefs.registerOnSharedPreferenceChangeListener(this)
    }

    public override fun onDestroy() {
        // preferenceIds lives in the companion object and outlives each instance. Clearing it here
        // also empties it for the new instance that recreate() builds after destroying this one.
        preferenceIds.clear()
        // Runs even after the early return in onCreate, where neither listener was registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver)
        App.defaultPrefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (intent != null) {
            // An activity opened straight to the widget page ends its whole task affinity as soon
            // as it pauses, instead of staying behind in the back stack.
            if (intent.getBooleanExtra("launch_widgets_fragment", false)) {
                finishAffinity()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The launcher can disappear while settings are in the background, so the onCreate check
        // is repeated on every resume before toolbarController is touched.
        val homeValid = LauncherAppState.getInstance()?.launcher?.getDeviceProfile() != null
        if (!homeValid) {
            startActivity(Intent(this, ProjektLauncher::class.java))
            finish()
            return
        }

        toolbarController.applySystemBarColors()
        ProjektLauncher.settingsOpen = false
        // The check above has just seen a non-null instance and launcher, so the call chain is not
        // null-guarded here.
        LauncherAppState.getInstance().launcher.setBlurView(this)
    }

    /**
     * Only the accent colour key rebuilds the screen; any other key, or a null key, is ignored.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        if (key == "pref_launcher_accent_color") {
            recreate()
        }
    }

    /**
     * The save button becomes INVISIBLE rather than GONE, so it keeps its space and the toolbar
     * layout does not shift when the two buttons trade places.
     */
    fun showSearchButton() {
        val r = supportActionBar
        if (r != null) {
            val layout = r.customView
            val save = layout.findViewById<ImageView>(R.id.save)
            val search = layout.findViewById<ImageView>(R.id.search)
            search.visibility = View.VISIBLE
            save.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows or hides the toolbar's search button. The search screen hides it while its own search
     * field is open; showSearchButton brings it back when the search closes.
     */
    fun setToolbarVisible(visible: Boolean) {
        // Returns quietly when there is no action bar, custom view or search button.
        val search = supportActionBar?.customView?.findViewById<ImageView>(R.id.search) ?: return
        search.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets what the toolbar's save button does and shows the button; null hides it again. The app
     * choosers use it to save the apps picked in their list.
     */
    fun setActionClickListener(listener: View.OnClickListener?) {
        val save = supportActionBar?.customView?.findViewById<ImageView>(R.id.save) ?: return
        save.setOnClickListener(listener)
        // INVISIBLE rather than GONE keeps the toolbar's spacing unchanged while the button is
        // hidden.
        save.visibility = if (listener != null) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        /**
         * Holds 15 fragment classes as a static array that Java code can read directly.
         */
        @JvmField
        val fragmentClasses: Array<Class<*>> = arrayOf(
            AnimationsFragment::class.java, ColorFragment::class.java,
            DebuggingFragment::class.java, InterfaceDesktopFragment::class.java, InterfaceDockFragment::class.java,
            InterfaceDrawerFragment::class.java, GesturesFragment::class.java, GridFragment::class.java,
            IconographyFragment::class.java, InterfaceFragment::class.java, Qsb::class.java,
            Smartspace::class.java, TypographyFragment::class.java, WidgetFragment::class.java,
            IntegrationsFragment::class.java)
        /**
         * A LinkedHashMap keeps its entries in insertion order, and it is emptied each time an
         * activity instance is destroyed.
         */
        @JvmField
        val preferenceIds: LinkedHashMap<Preference, Int> = LinkedHashMap()
    }
}
