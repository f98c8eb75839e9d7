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
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails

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
 * One object stands in for several listener interfaces; kind records which constructor built it,
 * and each callback casts target and extra to the types that constructor stored, so a callback
 * invoked on an instance of another kind fails with a ClassCastException.
 */
class CallbackDispatcher : Workspace.ItemOperator, AsyncResult.Callback, StateHolder.Listener<Any>,
    SearchView.OnCloseListener, Preference.OnPreferenceChangeListener,
    TaskCancelListener {

    /**
     * Set once per constructor: 0 filter/views, 1 batch hide, 2 paired state listeners, 3 pending
     * result, 4 search close, 5 gesture list, 6 dimmer, 7 dock indicator, 8 drawer divider, 9
     * smartspace weather, 10 billing, 11 location.
     */
    @JvmField
    val kind: Int
    @JvmField
    val target: Any
    @JvmField
    val extra: Any

    constructor(fragment: GesturesFragment, pref: ListPreference) {
        kind = 5
        target = fragment
        extra = pref
    }

    constructor(search: SearchFragment, header: SearchHeader) {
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

    constructor(filter: Workspace.ItemFilter, views: ArrayList<View?>) {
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

    constructor(task: LocationTask, smartspaceView: SmartspaceView) {
        kind = 11
        target = task
        extra = smartspaceView
    }

    /**
     * Only valid for kind 1; hands every view in hideViews to the task's consumer in one call and
     * returns null as the Callable result.
     */
    override fun run(): Any? {
        val target = target as BatchTask
        val hideViews = extra as Iterable<View?>
        target.consumer.acceptAll(hideViews)
        return null
    }

    /**
     * Only valid for kind 4. Leaves search by going back, restores the search button, then hides
     * the header bar; 8 is View.GONE. Returning true reports the close as handled.
     */
    override fun onClose(): Boolean {
        val target = target as SearchFragment
        val header = extra as SearchHeader
        val activity = target.requireActivity() as SettingsActivity
        activity.onBackPressed()
        activity.showSearchButton()
        header.bar.setVisibility(8)
        return true
    }

    /**
     * Only valid for kind 3. A non-null exception fails the pending result; otherwise the query is
     * passed on to getStorage.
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
        // Kinds 5 to 8 each have a branch; every other kind falls into the final branch, which
        // assumes a Smartspace target, so this listener must only be registered for kinds 5, 6, 7,
        // 8 or 9.
        return when (kind) {
            7 -> {
                val target = target as Preference
                val extra = extra as Preference
                // The cast throws if the new value is not a Boolean, so this branch suits only a
                // switch-style preference.
                val value = newValue as Boolean
                target.setVisible(value)
                extra.setVisible(value)
                true
            }

            5 -> {
                val target = target as GesturesFragment
                val pref = extra as ListPreference
                // Choosing a custom app or shortcut starts a picker coroutine on the IO
                // dispatcher, and the change is rejected so the list keeps its old value until the
                // picker stores the result; any other choice is accepted at once.
                when (newValue) {
                    "custom_app" -> target.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = PackageChooserCoroutine(pref, target, null)
                    )

                    "custom_shortcut" -> target.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = ShortcutChooserCoroutine(target, pref, null)
                    )

                    else -> return true
                }
                return false
            }

            6 -> {
                val target = target as SeekBarPreference
                val extra = extra as InterfaceDesktopFragment
                // Comparing with true rather than casting means a null or non-Boolean value counts
                // as off instead of throwing.
                val blur = newValue == true
                target.setVisible(blur)
                // commit = true writes the preference synchronously, so the value is on disk
                // before the launcher's content observer is refreshed below.
                App.storage.prefs.edit(commit = true) {
                    putBoolean("wallpaper_dimmer_toggle", blur)
                }
                (LauncherAppState.getInstance().launcher as ProjektLauncher?)?.updateContentObserver()
                true
            }

            8 -> {
                val target = target as InterfaceDrawerFragment
                val extra = extra as ListPreference
                val enable = newValue as Boolean
                // A true value runs one drawer-category call on the divider list and false runs
                // the other; the preference change is always accepted.
                if (enable) target.getDrawerCategory().addPreference(extra)
                else target.getDrawerCategory().removePreference(extra)
                true
            }

            else -> {
                val target = target as Smartspace
                val extra = extra as Preference
                val enable = newValue as Boolean
                target.temperatureUnitPref.setVisible(enable)
                extra.setVisible(enable)
                true
            }
        }
    }

    /**
     * Adds an icon view to views only when the filter holds its item. Returning false never stops
     * the workspace walk, so every item is visited.
     */
    override fun collectViews(info: ItemInfo, view: View): Boolean {
        val target = target as Workspace.ItemFilter
        val views = extra as ArrayList<View?>
        if (view is ItemIconView) {
            if (target.items.contains(info)) views.add(view)
        }
        return false
    }

    /**
     * Fans one state event out to both listeners, first target then extra.
     */
    override fun onStateChanged(state: StateEvent) {
        val target = target as StateHolder.Listener<*>
        val extra = extra as StateHolder.Listener<*>
        target.onStateChanged(state)
        extra.onStateChanged(state)
    }

    /**
     * Only valid for kind 11. The incoming location is cast but unused; weather is updated from
     * the task's own result, and nothing happens when that result is null.
     */
    override fun onLocationChanged(location: Any?) {
        val target = target as LocationTask
        val extra = extra as SmartspaceView
        val newLoc = location as Location
        // Collect the latest location and update the weather accordingly.
        (target.result() as Location?)?.let { loc ->
            extra.weatherProvider.updateWeather(
                Coordinates(loc.latitude, loc.longitude), extra.weatherCallback
            )
        }
    }

    /** Starts billing flow.  */
    fun launchBillingFlow(billingResult: BillingResult?, paramsList: List<*>?) {
        // Only valid for kind 10; extra is the activity the proxy billing screen is started from.
        val target = target as PlayBillingManager
        val activity = extra as Activity
        StringDecoder.decode(-713640804088L)
        // A null paramsList skips the whole flow, including the already-owned check at the end.
        if (paramsList != null) {
            val upgradeSkusVrs = ArrayList<SkuDetails?>()
            // Only the first entry of paramsList is used, so the list holds exactly one SKU, the
            // empty check cannot trip, and the multi-SKU checks below never run from this path.
            upgradeSkusVrs.add(paramsList[0] as SkuDetails?)
            if (upgradeSkusVrs.isEmpty()) {
                throw IllegalArgumentException("SkuDetails must be provided.")
            }
            if (upgradeSkusVrs.any { it == null }) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if (upgradeSkusVrs.size > 1) {
                val skuDetailsParams0 = upgradeSkusVrs[0]!!
                val productType = skuDetailsParams0.type
                upgradeSkusVrs.forEach {
                    // SKUs of mixed type are allowed only when either side is play_pass_subs;
                    // otherwise all must share the first SKU's type, and the next loop applies the
                    // same rule to package names.
                    if (productType != "play_pass_subs" && it!!.type != "play_pass_subs" &&
                        productType != it.type
                    ) throw IllegalArgumentException("SKUs should have the same type.")
                }

                val packageName = skuDetailsParams0.skuPackageName()
                upgradeSkusVrs.forEach {
                    if (productType != "play_pass_subs" && it!!.type != "play_pass_subs" &&
                        packageName != it.skuPackageName()
                    ) throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
            val params = PurchaseParams()
            // A non-empty SKU package name counts as an extra parameter, so a client without
            // extra-params support rejects the purchase further down.
            params.hasSkuPackageName = !upgradeSkusVrs[0]!!.skuPackageName().isEmpty()
            params.accountId = null
            params.obfuscatedProfileId = null
            params.oldSku = null
            params.oldSkuPurchaseToken = null
            params.prorationMode = 0
            params.skuDetailsList = upgradeSkusVrs
            params.vrPurchaseFlow = false
            StringDecoder.decode(-756590477048L)
            val client = target.billingClient as BillingConnectionImpl

            // Every branch yields a result for the owned-item check below; each failure branch
            // also notifies the purchases listener with that same result before returning it.
            val result = run flow@{
                if (!client.isReady()) {
                    val notReady = BillingResults.DISCONNECTED
                    (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                        .notifyPurchases(notReady, null)
                    return@flow notReady
                }
                val skuDetailsList = ArrayList<SkuDetails>()
                skuDetailsList.addAll(params.skuDetailsList)
                val skuDetails = skuDetailsList[0]
                val productType = skuDetails.type
                val oldSku = params.oldSku
                // The checks run in this order and the first failing one wins: subscriptions,
                // subscription update, extra params, multi-item.
                if (productType == "subs" && !client.supportsSubscriptions) {
                    BillingLogger.warn(
                        "BillingClient",
                        "Current client doesn't support subscriptions."
                    )
                    val unsupported = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED
                    (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                        .notifyPurchases(unsupported, null)
                    unsupported
                } else if (oldSku != null && !client.supportsSubscriptionUpdate) {
                    BillingLogger.warn(
                        "BillingClient",
                        "Current client doesn't support subscriptions update."
                    )
                    val unsupported = BillingResults.SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED
                    (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                        .notifyPurchases(unsupported, null)
                    unsupported
                } else if ((params.vrPurchaseFlow || params.accountId != null || params.obfuscatedProfileId != null
                            || params.prorationMode != 0
                            || params.hasSkuPackageName
                            ) && !client.supportsExtraParams
                ) {
                    BillingLogger.warn(
                        "BillingClient",
                        "Current client doesn't support extra params for buy intent."
                    )
                    val unsupported = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED
                    (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                        .notifyPurchases(unsupported, null)
                    unsupported
                } else if (skuDetailsList.size > 1 && !client.supportsMultiItem) {
                    BillingLogger.warn(
                        "BillingClient",
                        "Current client doesn't support multi-item purchases."
                    )
                    val unsupported = BillingResults.MULTI_ITEM_NOT_SUPPORTED
                    (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                        .notifyPurchases(unsupported, null)
                    unsupported
                } else {
                    val oldSkusString = skuDetailsList.joinToString(", ") {
                        it.toString()
                    }

                    BillingLogger.debug(
                        "BillingClient",
                        "Constructing buy intent for $oldSkusString, item type: $productType"
                    )

                    // Clients with extra-params support get a bundle built from the params; others
                    // fall back to the plain buy-intent call, with or without an old SKU.
                    val doBuy: Callable<*> = if (client.supportsExtraParams) {
                        val extraParams = Bundle()
                        extraParams.putString(
                            "playBillingLibraryVersion",
                            client.libraryVersion
                        )
                        if (params.prorationMode != 0) {
                            extraParams.putInt("prorationMode", params.prorationMode)
                        }
                        if (!TextUtils.isEmpty(params.accountId)) {
                            extraParams.putString("accountId", params.accountId)
                        }
                        if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                            extraParams.putString("obfuscatedProfileId", params.obfuscatedProfileId)
                        }
                        if (params.vrPurchaseFlow) {
                            extraParams.putBoolean("vr", true)
                        }
                        if (!TextUtils.isEmpty(params.oldSku)) {
                            extraParams.putStringArrayList(
                                "skusToReplace",
                                ArrayList(listOf(params.oldSku))
                            )
                        }
                        if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
                            extraParams.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken)
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("oldSkuPurchaseId", null)
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("paymentsPurchaseParams", null)
                        }
                        if (client.supportsApiVersion9 && client.pendingPurchasesEnabled) {
                            extraParams.putBoolean("enablePendingPurchases", true)
                        }
                        val skuDetailsTokens = ArrayList<String?>()
                        val skuOfferIdTokenList = ArrayList<String?>()
                        var hasIdentifierInOfferIdTokenList = false
                        val skuOfferIdList = ArrayList<String>()
                        var hasIdentifierInOfferIdList = false
                        val skuOfferTypeList = ArrayList<Int?>()
                        var hasIdentifierInOfferTypeList = false
                        // The three offer lists stay the same length as skuDetailsList, one slot
                        // per SKU even when its value is empty, so index i always matches SKU i;
                        // each list is sent only if at least one entry is set.
                        skuDetailsList.forEach {
                            val skuDetailsToken = it.json.optString("skuDetailsToken")
                            if (!skuDetailsToken.isNullOrEmpty()) {
                                skuDetailsTokens.add(skuDetailsToken)
                            }
                            var offerIdToken = ""
                            // Unparsable original JSON leaves the offer id token empty instead of
                            // failing the purchase.
                            try {
                                val offerDetails = JSONObject(
                                    it.originalJson
                                )
                                offerIdToken = offerDetails.optString("offer_id_token")
                            } catch (e: JSONException) {
                            }
                            val offerId = it.json.optString("offer_id")
                            val offerType = it.json.optInt("offer_type")
                            skuOfferIdTokenList.add(offerIdToken)
                            hasIdentifierInOfferIdTokenList =
                                hasIdentifierInOfferIdTokenList or !TextUtils.isEmpty(
                                    offerIdToken
                                )
                            skuOfferIdList.add(offerId)
                            hasIdentifierInOfferIdList =
                                hasIdentifierInOfferIdList or !TextUtils.isEmpty(offerId)
                            skuOfferTypeList.add(offerType)
                            hasIdentifierInOfferTypeList =
                                hasIdentifierInOfferTypeList or (offerType != 0)
                        }
                        if (skuDetailsTokens.isNotEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                        }
                        // An offer id token the client cannot accept aborts the whole flow rather
                        // than dropping the token.
                        if (hasIdentifierInOfferIdTokenList) {
                            if (!client.supportsOfferIdToken) {
                                val unsupported = BillingResults.OFFER_ID_TOKEN_NOT_SUPPORTED
                                (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                                    .notifyPurchases(unsupported, null)
                                return@flow unsupported
                            }
                            extraParams.putStringArrayList(
                                "SKU_OFFER_ID_TOKEN_LIST",
                                skuOfferIdTokenList
                            )
                        }
                        if (hasIdentifierInOfferIdList) {
                            extraParams.putStringArrayList(
                                "SKU_OFFER_ID_LIST",
                                skuOfferIdList
                            )
                        }
                        if (hasIdentifierInOfferTypeList) {
                            extraParams.putIntegerArrayList(
                                "SKU_OFFER_TYPE_LIST",
                                skuOfferTypeList
                            )
                        }
                        var preferredSkuPackageName: String? = ""
                        if (!TextUtils.isEmpty(skuDetails.skuPackageName())) {
                            preferredSkuPackageName = skuDetails.skuPackageName()
                            extraParams.putString(
                                "skuPackageName",
                                skuDetails.skuPackageName()
                            )
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("accountName", null)
                        }
                        if (skuDetailsList.size > 1) {
                            val additionalSkus =
                                ArrayList<String?>(skuDetailsList.size - 1)
                            val additionalSkuTypes =
                                ArrayList<String>(skuDetailsList.size - 1)
                            // Index 0 is the primary SKU; the rest are sent as additional SKUs.
                            for (i in 1 until skuDetailsList.size) {
                                additionalSkus.add(
                                    skuDetailsList[i].sku
                                )
                                additionalSkuTypes.add(skuDetailsList[i].type)
                            }
                            extraParams.putStringArrayList("additionalSkus", additionalSkus)
                            extraParams.putStringArrayList(
                                "additionalSkuTypes",
                                additionalSkuTypes
                            )
                        }
                        // The proxy package and its version are forwarded when the launching
                        // intent names one; a package that is not installed is reported as
                        // "package not found" instead of throwing.
                        if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                            val proxyPackageName = activity.intent.getStringExtra("PROXY_PACKAGE")
                            extraParams.putString("proxyPackage", proxyPackageName)
                            try {
                                val proxyPackageVersionName =
                                    client.context.packageManager.getPackageInfo(
                                        proxyPackageName!!, 0
                                    ).versionName
                                extraParams.putString(
                                    "proxyPackageVersion",
                                    proxyPackageVersionName
                                )
                            } catch (e: PackageManager.NameNotFoundException) {
                                extraParams.putString("proxyPackageVersion", "package not found")
                            }
                        }
                        // First match wins: 15 needs API 15 support and a SKU package name, then
                        // 9, then 7 for the VR flow, else 6.
                        val offerFlag = when {
                            client.supportsApiVersion15 &&
                                    !preferredSkuPackageName.isNullOrEmpty() -> 15
                            client.supportsApiVersion9 -> 9
                            params.vrPurchaseFlow -> 7
                            else -> 6
                        }
                        BuyIntentExtraParamsCallable(
                            client,
                            offerFlag,
                            skuDetails,
                            productType,
                            params,
                            extraParams
                        )
                    } else {
                        if (oldSku != null) {
                            BuyIntentCallable(client, params, skuDetails)
                        } else {
                            BuyIntentCallable(client, skuDetails, productType)
                        }
                    }
                    // The call and the wait both use 5000 ms; a timeout or cancellation is
                    // reported as TIMEOUT, any other exception as DISCONNECTED.
                    val future: Future<*>? = client.executeAsync(doBuy, 5000L, null)
                    try {
                        val buyIntentBundle = future!!.get(
                            5000L, TimeUnit.MILLISECONDS
                        ) as Bundle?
                        val responseCode =
                            BillingLogger.getResponseCode(
                                buyIntentBundle, "BillingClient"
                            )
                        BillingLogger.getDebugMessage(
                            buyIntentBundle,
                            "BillingClient"
                        )
                        // A non-zero response code is posted to the client and returned; zero
                        // forwards the buy PendingIntent to ProxyBillingActivity and returns OK.
                        if (responseCode != 0) {
                            BillingLogger.warn(
                                "BillingClient",
                                "Unable to buy item, Error response code: $responseCode"
                            )
                            val result = BillingResult.newBuilder().setResponseCode(responseCode).build()
                            client.postResult(result)
                            result
                        } else {
                            val proxyActivity =
                                Intent(activity, ProxyBillingActivity::class.java)
                            proxyActivity.putExtra(
                                "BUY_INTENT",
                                buyIntentBundle!!.getParcelable<PendingIntent>(
                                    "BUY_INTENT"
                                )
                            )
                            activity.startActivity(proxyActivity)
                            BillingResults.OK
                        }
                    } catch (e: TimeoutException) {
                        BillingLogger.warn(
                            "BillingClient",
                            "Time out while launching billing flow: ; for sku: $oldSkusString; try to reconnect"
                        )
                        val timeout = BillingResults.TIMEOUT
                        (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                            .notifyPurchases(timeout, null)
                        timeout
                    } catch (e: CancellationException) {
                        BillingLogger.warn(
                            "BillingClient",
                            "Time out while launching billing flow: ; for sku: $oldSkusString; try to reconnect"
                        )
                        val timeout = BillingResults.TIMEOUT
                        (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                            .notifyPurchases(timeout, null)
                        timeout
                    } catch (e: Exception) {
                        BillingLogger.warn(
                            "BillingClient",
                            "Exception while launching billing flow: ; for sku: $oldSkusString; try to reconnect"
                        )
                        val failure = BillingResults.DISCONNECTED
                        (client.purchasesBroadcast.receiver as PurchasesReceiver).listener
                            .notifyPurchases(failure, null)
                        failure
                    }
                }
            }
            // Response code 7: the item is already owned.
            if (result.responseCode == 7) {
                target.handlePurchases(null)
            }
        }
    }
}
