package projekt.launcher

import android.annotation.SuppressLint
import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.CountDownTimer
import com.android.launcher3.AppPreferences
import com.android.launcher3.ColorExtractor
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.NetworkStateReceiver
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete
import projekt.launcher.payments.PlayBillingManager
import java.io.File
import java.util.Locale

/**
 * The main class to initialize everything.
 */
open class App : Application() {

    companion object {
        /**
         * A singleton instance of [App].
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App
            private set

        /** The manager for in-app billing. */
        @SuppressLint("StaticFieldLeak")
        lateinit var paymentManager: PlayBillingManager

        /**
         * A cache of flags.
         */
        val flagCache = hashMapOf<String, Boolean>()

        /**
         * Active countdown timers.
         */
        val activeTimers = hashSetOf<CountDownTimer>()

        /**
         * Callbacks dispatched when Sesame connects or disconnects.
         */
        val initCallbacks = hashSetOf<SesameInitOnComplete>()

        /**
         * The application storage in neat accessible objects.
         */
        @JvmStatic
        val storage: AppPreferences by lazy { AppPreferences(ActivityThread.currentApplication()) }

        /**
         * The launcher settings in neat accessible objects.
         */
        val settings: AppPreferences by lazy { AppPreferences(ActivityThread.currentApplication()) }

        /** Get the default [SharedPreferences]. */
        @JvmStatic
        val defaultPrefs: SharedPreferences
            get() = storage.prefs

        /**
         * Removing a callback that was never added does nothing.
         */
        @JvmStatic
        fun removeInitCallback(callback: SesameInitOnComplete) {
            initCallbacks.remove(callback)
        }

        /**
         * The context in English while the interface page's "Use English" switch
         * (force_english_locale) is on, else [base] itself; the app and its activities are made
         * on it. The preferences are read from [base], since the app is not there yet.
         */
        @JvmStatic
        fun withForcedLocale(base: Context): Context {
            if (!base.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE)
                    .getBoolean("force_english_locale", false)) return base
            Locale.setDefault(Locale.ENGLISH)
            val config = Configuration(base.resources.configuration)
            config.setLocale(Locale.ENGLISH)
            return base.createConfigurationContext(config)
        }

        /**
         * Resets version dependent preferences when needed and asks the launcher to reload.
         */
        fun reloadLauncher() {
            // Does nothing when no launcher state or launcher exists yet, so no preferences are
            // reset and no reload is broadcast.
            val appState = LauncherAppState.getInstanceNoCreate() ?: return
            // The cast throws if the running launcher is not a ProjektLauncher.
            val launcher = (appState.launcher ?: return) as ProjektLauncher
            val currentVersion = LauncherUtils.prefsVersion
            // storedVersion starts at -1, so this comparison differs until storedVersion is set to
            // the current version.
            if (instance.storedVersion != currentVersion.toInt()) {
                ProjektLauncher.shownDialogs.remove("show_purchase_dialog")
                val editor = defaultPrefs.edit()
                editor.remove("review_later")
                editor.remove("has_shown_pro_dialog")
                // Repeats the version check, so only the reset_after_restart flag decides whether
                // defaults are restored.
                if (instance.storedVersion != currentVersion.toInt()
                    && defaultPrefs.getBoolean("reset_after_restart", false)
                ) {
                    // Restore every preference that differs from the launcher defaults.
                    for ((key, value) in launcher.defaultPreferences) {
                        when (value) {
                            // A null default means the key has no default, so any stored value is
                            // dropped.
                            null -> editor.remove(key)
                            is String -> if (defaultPrefs.getString(key, value) != value) editor.putString(key, value)
                            is Boolean -> if (defaultPrefs.getBoolean(key, value) != value) editor.putBoolean(key, value)
                            is Int -> if (defaultPrefs.getInt(key, value) != value) editor.putInt(key, value)
                            is Set<*> -> {
                                @Suppress("UNCHECKED_CAST")
                                val set = value as Set<String>
                                // This compares references, not contents, so a stored set equal to
                                // the default but not the same instance is still rewritten.
                                if (defaultPrefs.getStringSet(key, set) !== set) editor.putStringSet(key, set)
                            }
                        }
                    }
                    // Deleting the custom font files lets the launcher fall back to its default
                    // fonts after the reset.
                    File(instance.filesDir, "primary_font.ttf").delete()
                    File(instance.filesDir, "secondary_font.ttf").delete()
                    File(instance.filesDir, "smartspace_font.ttf").delete()
                    // Clearing the flag makes the reset happen once per request rather than on
                    // every reload.
                    editor.putBoolean("reset_after_restart", false)
                }
                // commit writes synchronously, so the reload broadcast below sees the edited
                // values.
                editor.commit()
            }
            // The reload is sent even when the version matched and nothing was edited.
            LocalBroadcastManager.getInstance(launcher)
                .sendBroadcast(Intent("projekt.launcher.activity.action.RELOAD"))
        }
    }

    /** A cache of the shared preferences version. */
    @JvmField var storedVersion = -1

    /** Receives when packages are added, changed, removed or replaced. */
    val packageReceiver = PackageChangeReceiver()

    /** Whether we are initialized and ready to go. */
    @JvmField var ready = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(withForcedLocale(base))
    }

    override fun onCreate() {
        // Set before super.onCreate so code running during initialization can already reach
        // instance.
        instance = this
        super.onCreate()

        // Setup the billing manager.
        paymentManager = PlayBillingManager(this).apply {
            startConnection(PurchaseResultListener())
        }

        // Setup the Sesame connection callback.
        initCallbacks.clear()
        // Callbacks are cleared first so callbacks from an earlier process state are not invoked
        // on connect.
        SesameFrontend.init(this, SesameConnectionDispatcher())

        // Setup package change broadcasts.
        val packageFilter = IntentFilter()
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED)
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        // Package broadcasts carry a package: URI, so without this scheme the filter matches none
        // of them.
        packageFilter.addDataScheme("package")
        registerReceiver(packageReceiver, packageFilter)

        // Setup network change broadcasts.
        registerReceiver(NetworkStateReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Keep the preferences version in line with the cached value.
        val isNew = LauncherUtils.prefsVersion == 2
        // Index 0 pins the preferences version to 1, indices 1 to 3 pin it to 2, and any other
        // index leaves it unchanged.
        when (ColorExtractor.getNightModeSetting(this)) {
            0 -> if (isNew) LauncherUtils.setPrefsVersion(1)
            1, 2, 3 -> if (!isNew) LauncherUtils.setPrefsVersion(2)
        }
    }

}
