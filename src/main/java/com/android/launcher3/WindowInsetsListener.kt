/*
 * Routes many unrelated callback interfaces through one object: each secondary constructor stores
 * a fixed integer kind with its target, and each overridden method casts target to the type it
 * expects. Methods shared by several targets branch on kind, while the rest cast unconditionally,
 * so a caller must pass the instance to the interface that matches the target it was built with.
 * Data moves one way, from the incoming callback argument to the target: insets become padding,
 * task results release a latch or trigger file deletion, preference values drive actions, and
 * cursor rows or requests are turned into maps or HTTP responses.
 */
package com.android.launcher3

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.CancellationSignal
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip
import com.android.launcher3.folder.Folder
import com.android.launcher3.notification.NotificationEntryHolder
import com.android.launcher3.notification.NotificationFooterLayout
import com.android.quickstep.views.TaskView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.ChooseIconActivity
import projekt.launcher.fragments.PaddedListFragment
import projekt.launcher.fragments.SearchFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.OverviewCustomizationFragment
import projekt.launcher.utils.services.ProjektAccessibilityService
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/** Shared callback implementation; [kind] selects how [target] is used. */
class WindowInsetsListener private constructor(
    val kind: Int,
    val target: Any
) : StateController.Listener,
    Preference.OnPreferenceChangeListener,
    FontManager.TypefaceCallback,
    ViewFinder.Filter,
    LauncherModel.CallbackTask,
    NotificationFooterLayout.Listener,
    Continuation<Any?, Any?>,
    PagedView.PageListener,
    OnApplyWindowInsetsListener,
    DeferredComponent.AvailabilityHandler,
    EventDatabase.Transform,
    EventDatabase.Producer,
    CriticalSectionGuard.CriticalSection,
    RemoteAnimatorFactory,
    SettingsHelper.Listener,
    RetryHelper.RetryFunction,
    SearchView.OnCloseListener,
    ActivityOptionsProvider,
    Preference.OnPreferenceClickListener {

    /**
     * Each constructor pins a kind code that the when branches below compare against, so a code
     * changed here must be changed in the matching branch too.
     */
    constructor(target: Activity) : this(1, target)
    constructor(target: SQLiteDatabase) : this(15, target)
    constructor(target: CancellationSignal) : this(8, target)
    constructor(target: ListPreference) : this(27, target)
    constructor(target: SwitchPreference) : this(29, target)
    constructor(target: SystemBarsHost) : this(23, target)
    constructor(target: LazyValue) : this(12, target)
    constructor(target: CctBackend) : this(11, target)
    constructor(target: StateController) : this(0, target)
    constructor(target: PersonalWorkSlidingTabStrip) : this(2, target)
    constructor(target: SettingsHelper) : this(20, target)
    constructor(target: ItemUpdater) : this(10, target)
    constructor(target: Folder.TitleCallback) : this(4, target)
    constructor(target: Folder) : this(3, target)
    constructor(target: JobRescheduler) : this(13, target)
    constructor(target: NotificationEntryHolder) : this(7, target)
    constructor(target: NativeComponentHolder) : this(17, target)
    constructor(target: CanvasRenderer) : this(5, target)
    constructor(target: ReportSender) : this(18, target)
    constructor(target: LayoutBackup) : this(14, target)
    constructor(target: TaskView) : this(9, target)
    constructor(target: ArrayList<*>) : this(6, target)
    /**
     * Kind 16 is consumed by transform, which casts the map to a MutableMap keyed by Long with
     * mutable sets, so the map passed here must actually be mutable.
     */
    constructor(target: Map<*, *>) : this(16, target)
    constructor(target: CountDownLatch) : this(19, target)
    constructor(target: ProjektLauncher) : this(21, target)
    constructor(target: ChooseIconActivity) : this(22, target)
    constructor(target: PaddedListFragment) : this(24, target)
    constructor(target: SearchFragment) : this(25, target)
    constructor(target: GesturesFragment) : this(26, target)
    constructor(target: OverviewCustomizationFragment) : this(28, target)

    /**
     * Kind 12 returns whatever the lazy value computes; every other kind treats target as a
     * JobRescheduler and returns null after scheduling.
     */
    override fun produce(): Any? = when (kind) {
        12 -> (target as LazyValue).compute()
        else -> {
            val rescheduler = target as JobRescheduler
            // Every active context loaded from the event store is handed to the scheduler with 1
            // as the second argument; an empty result schedules nothing.
            rescheduler.eventStore.loadActiveContexts().forEach { context ->
                rescheduler.scheduler.schedule(context, 1)
            }
            null
        }
    }

    override fun onClose(): Boolean {
        (target as ChooseIconActivity).resetSearch(true)
        // Returning false lets SearchView go on with its default close handling after the search
        // has been reset.
        return false
    }

    /**
     * Kind 18 reacts to a report-enqueue task, and any other kind just counts down the latch so a
     * waiting thread can proceed, returning null.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        18 -> {
            val sender: ReportSender = target as ReportSender
            // On success the session id from the result is logged when debug logging is enabled,
            // and then that session's report files are removed.
            if (task.isSuccessful()) {
                (task.getResult() as SessionReport).getSessionId().let { reportId ->
                    Log.isLoggable("FirebaseCrashlytics", 3).let { show ->
                        if (show) "Crashlytics report successfully enqueued to DataTransport: $reportId".also { msg ->
                            Log.d("FirebaseCrashlytics", msg, null)
                        }
                    }
                    // Files matching the session filter are gathered from the priority, regular
                    // and native report directories, combined into one list and each one is
                    // deleted.
                    val filter = SessionFileFilter(reportId)
                    sender.fileStore.let { store ->
                        ReportFileStore.combine(
                            ReportFileStore.listFiles(store.priorityReportsDir, filter),
                            ReportFileStore.listFiles(store.reportsDir, filter),
                            ReportFileStore.listFiles(store.nativeReportsDir, filter)
                        ).forEach { report -> report.delete() }
                    }
                }
                // The Boolean result becomes the continuation's value, telling the next stage
                // whether enqueueing worked.
                true
            } else {
                // On failure nothing is deleted, so the report files stay on disk.
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
                false
            }
        }
        else -> {
            (target as CountDownLatch).countDown()
            null
        }
    }

    override fun onTypefaceLoaded(typeface: Typeface?) {
        when (kind) {
            // Only Button children of the tab container get the typeface, other children are
            // skipped, and a null container leaves everything unchanged.
            2 -> (target as PersonalWorkSlidingTabStrip).tabContainer?.let { linear -> for (idx in 0 until linear.childCount) (linear.getChildAt(idx) as? Button)?.typeface = typeface }
            // Kind 3 sets the folder title directly, while the else branch reaches the same field
            // on the outer Folder through the title callback.
            3 -> (target as Folder).folderName.typeface = typeface
            else -> (target as Folder.TitleCallback).`this$0`.folderName.typeface = typeface
        }
    }

    /**
     * The insets are returned unchanged, so nothing is consumed here.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Type mask 7 selects the system bars insets.
        when (kind) {
            23 -> (target as SystemBarsHost).onInsetsChanged(windowInsets.getInsets(7))
            24 -> (target as PaddedListFragment).apply {
                // The insets are written to a static field shared by all PaddedListFragment
                // instances. Each side is applied only if its pad flag is set: top 63 and bottom
                // 48 with only padTop set give padding (0, 63, 0, 0).
                PaddedListFragment.emptyPadding = windowInsets.getInsets(7)
                view.setPadding(
                    (if (padLeft) PaddedListFragment.emptyPadding.left else 0),
                    (if (padTop) PaddedListFragment.emptyPadding.top else 0),
                    (if (padRight) PaddedListFragment.emptyPadding.right else 0),
                    (if (padBottom) PaddedListFragment.emptyPadding.bottom else 0)
                )
            }
            25 -> (target as SearchFragment).apply {
                val pa = windowInsets.getInsets(7)
                // The padding goes on the fragment's recyclerView, not on the view that received
                // the insets.
                recyclerView.setPadding(pa.left, pa.top, pa.right, pa.bottom)
            }
            else -> (target as OverviewCustomizationFragment).applyWindowInsets(windowInsets.getInsets(7))
        }
        return windowInsets
    }

    /**
     * The method always returns true, so the new value is stored whichever branch runs.
     */
    override fun onPreferenceChange(preference: Preference, obj: Any): Boolean {
        when (kind) {
            26 -> (target as GesturesFragment).apply {
                // For kind 26 the new value is a string naming the chosen screen-lock method; any
                // other string does nothing.
                when (obj as String) {
                    "screen_lock_rooted" -> requireContext().let { RootUtils.requestRoot(it) }
                    "screen_lock_device_admin" -> {
                        // The !! throws if the policy service cannot be obtained. The admin
                        // request is launched only while the component is not yet an active admin,
                        // and its explanation formats the request text with the app name.
                        val manager: DevicePolicyManager = ContextCompat.getSystemService(requireContext(), DevicePolicyManager::class.java)!!
                        val cName = ComponentName(requireContext(), GesturesFragment.DeviceAdminHandler::class.java)
                        if (!manager.isAdminActive(cName)) {
                            requireContext().startActivity(Intent("android.app.action.ADD_DEVICE_ADMIN").apply {
                                putExtra("android.app.extra.DEVICE_ADMIN", cName)
                                putExtra("android.app.extra.ADD_EXPLANATION", requireContext().getString(R.string.device_admin_request_desc)
                                    .format(requireContext().getString(R.string.app_name)))
                            })
                        }
                    }
                    "screen_lock_accessibility" -> requireContext().apply {
                        // Settings are opened only when no service instance is registered. The
                        // new-task flag is added on that intent, and the long toast is shown after
                        // launching.
                        if (ProjektAccessibilityService.instance == null) startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).also { Toast.makeText(requireContext(), R.string.accessibility_service_toast, Toast.LENGTH_LONG).show() }
                    }
                }
            }
            // The held list preference is disabled only when the new value equals "hidden" and is
            // enabled for any other value.
            27 -> { (target as ListPreference).setEnabled(obj != "hidden") }
            else -> (target as SwitchPreference).let { swp -> (obj as Boolean).let { value -> swp.setEnabled(value).also { _ -> if (!value) swp.setChecked(false) } } }
        }
        return true
    }

    override fun handle(provider: ComponentProvider) {
        (target as NativeComponentHolder).apply {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
            // The provider's value is cast to NativeComponent and stored in nativeComponent; the
            // cast throws if it is another type.
            nativeComponent.set(provider.get() as NativeComponent)
        }
    }

    /**
     * All the work is delegated to ActivityOptionsDefaults, which gets this object, the handler
     * and the duration.
     */
    override fun getActivityOptions(handler: Handler, duration: Long): ActivityOptions? = ActivityOptionsDefaults.getActivityOptions(this, handler, duration)

    /**
     * A child passes the filter only when it is not GONE and is not the TaskView itself.
     */
    override fun test(child: View): Boolean = (target as TaskView).run { child.visibility != View.GONE && child != this }

    /**
     * The signal is cancelled first. The returned set plays one animator running from 1 to 0,
     * whose update listener is given the remote targets.
     */
    override fun createAnimator(targets: Array<RemoteTarget>): AnimatorSet = (target as CancellationSignal).cancel().run {
        AnimatorSet().apply { play(ValueAnimator.ofFloat(1f, 0f).apply { addUpdateListener(RemoteTargetFadeListener(targets)) }) }
    }

    /**
     * The stored list is passed unchanged to the bindItems method of callbacks.
     */
    override fun execute(callbacks: LauncherModel.Callbacks) = callbacks.bindItems(target as ArrayList<*>)

    /**
     * The renderer draws one frame on the given canvas with 1f as its second argument.
     */
    override fun draw(canvas: Canvas) = (target as CanvasRenderer).drawFrame(canvas, 1f)

    /**
     * Kind 11 sends a request and maps the outcome to an HttpResponse. Any other kind folds cursor
     * rows into the target map and returns null.
     */
    override fun transform(obj: Any): Any? {
        return when (kind) {
            // The connect timeout is 30 seconds and the read timeout comes from the backend. The
            // body is gzip-compressed JSON, and the API key header is sent only when non-null.
            // Redirects are not followed automatically, so 3xx codes are handled below.
            11 -> (target as CctBackend).run {
                obj as CctBackend.HttpRequest
                TransportLog.d("CctTransportBackend", "Making request to: %s", obj.url)
                (obj.url.openConnection() as HttpURLConnection).apply {
                    connectTimeout = 30000
                    readTimeout = readTimeoutMillis
                    setRequestProperty("User-Agent", "datatransport/%s android/".format("3.0.0"))
                    setRequestProperty("Content-Encoding", "gzip")
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Accept-Encoding", "gzip")
                    obj.apiKey?.let { setRequestProperty("X-Goog-Api-Key", it) }
                    doOutput = true
                    instanceFollowRedirects = false
                    requestMethod = "POST"
                    // Failures while writing the body become synthetic responses. Connection and
                    // unknown-host errors give 500, while encoding errors and other IOExceptions
                    // give 400. The two connection cases must come before IOException because both
                    // are IOException subclasses.
                    try {
                        outputStream.use { connectionStream ->
                            GZIPOutputStream(connectionStream).use { gZIPOutputStream ->
                                (dataEncoder as JsonDataEncoder).encode(obj.requestBody, BufferedWriter(OutputStreamWriter(gZIPOutputStream)))
                            }
                        }
                    } catch (e: ConnectException) {
                        TransportLog.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                        return CctBackend.HttpResponse(500, null, 0L)
                    } catch (e: UnknownHostException) {
                        TransportLog.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                        return CctBackend.HttpResponse(500, null, 0L)
                    } catch (e: EncodingException) {
                        TransportLog.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                        return CctBackend.HttpResponse(400, null, 0L)
                    } catch (e: IOException) {
                        TransportLog.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                        return CctBackend.HttpResponse(400, null, 0L)
                    }
                    // Reading responseCode completes the request, and the status and two response
                    // headers are logged before branching.
                    responseCode.let { status ->
                        TransportLog.i("CctTransportBackend", "Status Code: $status")
                        TransportLog.i("CctTransportBackend", "Content-Type: ${getHeaderField("Content-Type")}")
                        TransportLog.i("CctTransportBackend", "Content-Encoding: ${getHeaderField("Content-Encoding")}")
                        when (status) {
                            // For 301, 302 and 307 the Location header becomes the redirect URL,
                            // with a wait of 0.
                            302, 301, 307 -> return CctBackend.HttpResponse(status, URL(getHeaderField("Location")), 0L)
                            // The body is gunzipped only when Content-Encoding is exactly "gzip".
                            // It is then parsed as a LogResponse, and its nextRequestWaitMillis is
                            // carried in the response.
                            200 -> inputStream.use { input ->
                                (if ("gzip" == getHeaderField("Content-Encoding")) GZIPInputStream(input) else input).use { responseStream ->
                                    (LogResponse.fromJson(BufferedReader(InputStreamReader(responseStream))) as LogResponse).nextRequestWaitMillis.let { return CctBackend.HttpResponse(status, null, it) }
                                }
                            }
                            else -> return CctBackend.HttpResponse(status, null, 0L)
                        }
                    }
                }
            }
            else -> (target as MutableMap<Long, MutableSet<EventDatabase.Metadata>>).let { metadataByEvent ->
                obj as Cursor
                // Rows are grouped by the event id in column 0, and a set is created the first
                // time an id appears. For example, rows (5,a,b), (5,c,d), (7,e,f) leave id 5 with
                // two entries and id 7 with one.
                while (obj.moveToNext()) {
                    val eventId = obj.getLong(0)
                    var entries = metadataByEvent[eventId]
                    if (entries == null) {
                        entries = HashSet()
                        metadataByEvent[eventId] = entries
                    }
                    entries.add(EventDatabase.Metadata(obj.getString(1), obj.getString(2), null))
                }
                null
            }
        }
    }

    /**
     * The click opens a dialog with a store button, a refresh button and a cancel button. The
     * store and refresh buttons use DialogActionListener with codes 0 and 3, and cancel dismisses
     * the dialog.
     */
    override fun onPreferenceClick(preference: Preference): Boolean = (target as Activity).let { activity ->
        MaterialAlertDialogBuilder(activity).run {
            setTitle(R.string.pro_title)
            setMessage(R.string.pro_title_description)
            setPositiveButton(R.string.play_store, DialogActionListener(activity, 0)).setNegativeButton(android.R.string.cancel, DialogClickHandler.DISMISS).setNeutralButton(R.string.pro_title_refresh, DialogActionListener(activity, 3)).show()
            // The method returns false once the dialog is shown.
            false
        }
    }
}
