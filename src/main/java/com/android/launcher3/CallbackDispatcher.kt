/*
 * Routes many unrelated launcher and settings callbacks through one object that holds a numeric
 * kind and two untyped references. Each constructor fixes the kind together with the pair it
 * stores. Each interface method casts target and extra back to the types of one constructor before
 * forwarding the event. Only onPreferenceChange reads kind, to choose among the preference kinds 5
 * to 9. The object keeps no state beyond its three final fields, so the one ordering rule is that
 * an instance must be registered only for the callback that matches how it was built.
 */
package com.android.launcher3

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.core.content.edit
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.fragments.SearchFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.payments.PlayBillingManager
import projekt.launcher.preferences.SeekBarPreference
import projekt.launcher.views.smartspace.SmartspaceView

/**
 * Implements seven callback interfaces, but an instance answers correctly only for the interface
 * its constructor belongs to. Calling any other method casts target or extra to the wrong type and
 * throws ClassCastException.
 */
class CallbackDispatcher : Workspace.ItemOperator, AsyncResult.Callback, StateHolder.Listener<Any>,
    SearchView.OnCloseListener, Preference.OnPreferenceChangeListener,
    OnCompleteListener<Any?>, SkuDetailsResponseListener {

    /**
     * Code set by the constructor: 0 item filter, 1 batch task, 2 listener pair, 3 pending result,
     * 4 search close, 5 gestures, 6 dimmer, 7 dock indicator, 8 drawer divider, 9 weather
     * location, 10 billing, 11 location task.
     */
    @JvmField
    val kind: Int
    /**
     * Primary object that receives the forwarded event.
     */
    @JvmField
    val target: Any
    /**
     * Second value used alongside target; its type depends on kind.
     */
    @JvmField
    val extra: Any

    constructor(fragment: GesturesFragment, pref: ListPreference) {
        kind = 5
        target = fragment
        extra = pref
    }

    constructor(search: SearchFragment, header: WindowInsetsControllerCompat) {
        kind = 4
        target = search
        extra = header
    }

    constructor(views: BatchTask, hideViews: Iterable<View?>) {
        kind = 1
        target = views
        extra = hideViews
    }

    constructor(managerBase17: PendingResult, query: Query) {
        kind = 3
        target = managerBase17
        extra = query
    }

    constructor(first: StateHolder.Listener<*>, second: StateHolder.Listener<*>) {
        kind = 2
        target = first
        extra = second
    }

    constructor(dockIndicatorStyle: Preference, dockIndicatorAnimation: Preference) {
        kind = 7
        target = dockIndicatorStyle
        extra = dockIndicatorAnimation
    }

    constructor(drawerFragment: InterfaceDrawerFragment, predictionDivider: ListPreference) {
        kind = 8
        target = drawerFragment
        extra = predictionDivider
    }

    constructor(filter: ItemFilter, views: ArrayList<View?>) {
        kind = 0
        target = filter
        extra = views
    }

    constructor(dimmerStrength: SeekBarPreference, desktopFragment: InterfaceDesktopFragment) {
        kind = 6
        target = dimmerStrength
        extra = desktopFragment
    }

    constructor(snapshotManager: PlayBillingManager, activity: Activity) {
        kind = 10
        target = snapshotManager
        extra = activity
    }

    constructor(smartspace: Smartspace, weatherLocation: Preference) {
        kind = 9
        target = smartspace
        extra = weatherLocation
    }

    constructor(task: Task<*>, smartspaceView: SmartspaceView) {
        kind = 11
        target = task
        extra = smartspaceView
    }

    /**
     * Kind 1 only. Hands the whole collection of views to the batch task's consumer in one call
     * and returns null as the Callable result.
     */
    override fun run(): Any? {
        val target = target as BatchTask
        val hideViews = extra as Iterable<View?>
        target.consumer.acceptAll(hideViews)
        return null
    }

    /**
     * Only valid for kind 4. Leaves search by going back, restores the search button, then hides
     * the soft keyboard (type 8 is ime). Returning true reports the close as handled.
     */
    override fun onClose(): Boolean {
        val target = target as SearchFragment
        val header = extra as WindowInsetsControllerCompat
        val activity = target.requireActivity() as SettingsActivity
        activity.onBackPressed()
        activity.showSearchButton()
        header.hide(WindowInsetsCompat.Type.ime())
        return true
    }

    /**
     * Kind 3 only. A non-null exception is passed to the pending result as its failure; otherwise
     * the pending result is asked for storage for the stored query, so exactly one of the two
     * happens per call.
     */
    fun onComplete(exception: Exception?) {
        val target = target as PendingResult
        val query = extra as Query
        if (exception != null) target.setException(exception)
        else target.getStorage(query)
    }

    /**
     * Handles a change of the bound preference.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return when (kind) {
            // Kind 7: the same boolean value shows or hides both dock indicator preferences
            // together, and returning true lets the toggle store it. A non-Boolean newValue makes
            // the cast throw.
            7 -> {
                val target = target as Preference
                val extra = extra as Preference
                val value = newValue as Boolean
                target.setVisible(value)
                extra.setVisible(value)
                true
            }

            // Kind 5: choosing "custom_app" or "custom_shortcut" starts a chooser on the IO
            // dispatcher within the fragment's lifecycle scope and returns false, so the
            // preference framework does not store the value yet; any other value returns true and
            // is stored as usual.
            5 -> {
                val target = target as GesturesFragment
                val pref = extra as ListPreference
                when (newValue) {
                    "custom_app" -> target.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = { target.showPackageChooser(pref) }
                    )

                    "custom_shortcut" -> target.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = { showShortcutCreatorChooser(target, pref) }
                    )

                    else -> return true
                }
                return false
            }

            6 -> {
                val target = target as SeekBarPreference
                val extra = extra as InterfaceDesktopFragment
                // Compared with true instead of cast, so a null or non-Boolean value counts as off
                // rather than throwing.
                val blur = newValue == true
                target.setEnabled(blur)
                // commit = true writes synchronously, so the flag is stored before the launcher is
                // asked to update the dimmer below; when there is no launcher, the ?. call skips
                // that update.
                App.storage.prefs.edit(commit = true) {
                    putBoolean("wallpaper_dimmer_toggle", blur)
                }
                (LauncherAppState.getInstance().launcher as ProjektLauncher?)?.updateWallpaperDimmer()
                true
            }

            8 -> {
                val target = target as InterfaceDrawerFragment
                val extra = extra as ListPreference
                val enable = newValue as Boolean
                // Kind 8: turning the toggle on adds the divider preference to the drawer category
                // and turning it off removes it, so the divider option is listed only while
                // enabled.
                if (enable) target.getDrawerCategory().addPreference(extra)
                else target.getDrawerCategory().removePreference(extra)
                true
            }

            else -> {
                // Reached by kind 9, and by any unmatched kind, where these casts fail. The
                // temperature unit and location preferences are shown or hidden together by the
                // toggle.
                val target = target as Smartspace
                val extra = extra as Preference
                val enable = newValue as Boolean
                target.getTemperatureUnitPreference().setVisible(enable)
                extra.setVisible(enable)
                true
            }
        }
    }

    override fun apply(info: ItemInfo, view: View): Boolean {
        val target = target as ItemFilter
        val views = extra as ArrayList<View?>
        // Kind 0: only BubbleTextView items are considered; a view is added when its item info is
        // contained in the filter's items, so matches accumulate in the list given at
        // construction.
        if (view is BubbleTextView) {
            if (target.items.contains(info)) views.add(view)
        }
        // Returns false for every item; matches are reported through the list, not the return
        // value.
        return false
    }

    /**
     * Kind 2: forwards the same event to both listeners, target first and then extra, so two
     * listeners can be registered where only one is accepted.
     */
    override fun onStateChanged(state: StateEvent) {
        val target = target as StateHolder.Listener<*>
        val extra = extra as StateHolder.Listener<*>
        target.onStateChanged(state)
        extra.onStateChanged(state)
    }

    /**
     * Only valid for kind 11. The completed task passed in is not read; weather is updated from
     * the task's own result, and nothing happens when that result is null.
     */
    override fun onComplete(location: Task<Any?>) {
        val target = target as Task<*>
        val extra = extra as SmartspaceView
        // Collect the latest location and update the weather accordingly.
        (target.result as Location?)?.let { loc ->
            extra.weatherProvider.getWeatherByLocation(
                LatLon(loc.latitude, loc.longitude), extra.weatherListener
            )
        }
    }

    /** Starts billing flow.  */
    override fun onSkuDetailsResponse(billingResult: BillingResult, paramsList: MutableList<SkuDetails>?) {
        // Kind 10 only.
        val target = target as PlayBillingManager
        val activity = extra as Activity
        StringDecryptor.decrypt(-713640804088L)
        // When the store returns no details list, no billing flow is started.
        if (paramsList != null) {
            val upgradeSkusVrs = ArrayList<SkuDetails?>()
            // Only the first entry of the returned list is used.
            upgradeSkusVrs.add(paramsList[0] as SkuDetails?)
            if (upgradeSkusVrs.isEmpty()) {
                throw IllegalArgumentException("SkuDetails must be provided.")
            }
            if (upgradeSkusVrs.any { it == null }) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            // The store builds the purchase screen from the first SKU and starts it from the
            // activity.
            val result = target.billingClient.launchBillingFlow(
                activity, BillingFlowParams.newBuilder().setSkuDetails(upgradeSkusVrs[0]!!).build()
            )
            // Response code 7: the item is already owned.
            if (result.responseCode == 7) {
                // An already-owned item is handled by passing null to handlePurchases.
                target.handlePurchases(null)
            }
        }
    }
}
