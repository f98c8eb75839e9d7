/*
 * Bundles seven callbacks into one class, chosen by which constructor built it: kind 0 posts the
 * start of a remote animation, kind 1 builds the pending animation, kind 2 stores an event and
 * schedules its upload, kind 3 reads stored events from a cursor, kind 4 writes one event to
 * SQLite, and kinds 5 and 6 react to preference changes. Each constructor saves its three
 * arguments in first, second and third, and each interface method casts them back to the types its
 * kind expects. Only onPreferenceChange and apply branch on kind; the other methods cast without
 * checking it. Kind 4 writes the events and event_payloads rows that kind 3 reads back.
 */
package com.android.launcher3

import android.animation.AnimatorSet
import android.app.ActivityOptions
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import android.os.Handler
import android.util.Base64
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import projekt.launcher.ProjektLauncher

/*
 * One class backing several callbacks. [kind] tells which constructor was used,
 * and so what the captured values in [first], [second] and [third] are.
 */
class KindedHandler : ProjektLauncher.StartCallback, RemoteAnimationFactory,
    FontTaskFactory.CriticalSection, DbUtils.AnimationFinishCallback, Preference.OnPreferenceChangeListener {

    /**
     * Set once by the constructor, from 0 to 6; onPreferenceChange and apply use it to pick a
     * branch.
     */
    @JvmField val kind: Int
    /**
     * Holds a value of the type its constructor took, stored as Any, so each method must be called
     * on an instance of the matching kind for its casts to succeed.
     */
    @JvmField val first: Any
    @JvmField val second: Any
    @JvmField val third: Any

    // kind=0: posts the start of a remote animation
    constructor(first: AnimationRunner, second: Array<AnimationTargetInfo>, third: RemoteAnimationCompat.AnimationFinishCallback) {
        this.kind = 0
        this.first = first
        this.second = second
        this.third = third
    }

    // kind=1: cancels the signal and builds the pending animation
    constructor(first: AnimationFactoryHolder, second: CancellationSignal, third: ProjektLauncher) {
        this.kind = 1
        this.first = first
        this.second = second
        this.third = third
    }

    // kind=2: persists an event and schedules its upload
    constructor(first: EventScheduler, second: TransportContext, third: TransportEvent) {
        this.kind = 2
        this.first = first
        this.second = second
        this.third = third
    }

    // kind=3: reads event rows from a cursor into a list
    constructor(first: DbUtils, second: MutableList<Any>, third: TransportContext) {
        this.kind = 3
        this.first = first
        this.second = second
        this.third = third
    }

    // kind=4: inserts an event into the database
    constructor(first: DbUtils, second: TransportContext, third: TransportEvent) {
        this.kind = 4
        this.first = first
        this.second = second
        this.third = third
    }

    // kind=5: app drawer background toggle
    constructor(first: PreferenceCategory, second: SeekBarPreference, third: ColorFragment) {
        this.kind = 5
        this.first = first
        this.second = second
        this.third = third
    }

    // kind=6: icon shape preference change
    constructor(first: IconographyFragment, second: ColorPickerPreference, third: SwitchPreference) {
        this.kind = 6
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 2: the event is persisted for its transport context first, and only then is upload work
     * scheduled for that same context; nothing is returned.
     */
    override fun execute(): Any? {
        val self = first as EventScheduler
        val transportContext = second as TransportContext
        val event = third as TransportEvent
        self.eventStore.persist(transportContext, event)
        self.workScheduler.schedule(transportContext, 1)
        return null
    }

    /**
     * Kind 0: the targets and finish callback are wrapped in an AnimationStartTask and handed to
     * LauncherUtils.postAsyncCallback with the controller's handler, not run on the calling
     * thread.
     */
    override fun run() {
        val self = first as AnimationRunner
        val targets = second as Array<AnimationTargetInfo>
        val cb = third as RemoteAnimationCompat.AnimationFinishCallback
        LauncherUtils.postAsyncCallback(self.controller.handler,
            AnimationStartTask(self, targets, cb))
    }

    /**
     * Preference change listener for kind 5; every other kind is handled as kind 6.
     */
    override fun onPreferenceChange(
        preference: Preference,
        o: Any?
    ): Boolean {
        when (kind) {
            5 -> {
                val catPref = first as PreferenceCategory
                val chromaBg = second as SeekBarPreference
                val colorFrag = third as ColorFragment
                // The new value of the toggle arrives as a Boolean, so a non-Boolean value would
                // fail this cast.
                val on = o as Boolean
                // Turning the toggle on adds both the seek bar and the custom background colour
                // preference to the category, and turning it off removes both, so they are shown
                // only while the toggle is on.
                if (on) {
                    catPref.addPreference(chromaBg)
                    catPref.addPreference(colorFrag.getCustomDrawerBackgroundColor())
                } else {
                    catPref.removePreference(chromaBg)
                    catPref.removePreference(colorFrag.getCustomDrawerBackgroundColor())
                }
                return true
            }
            else -> {
                val frag = first as IconographyFragment
                val iconTintPref = second as ColorPickerPreference
                val tintMatchSystemPref = third as SwitchPreference
                // Settings are refreshed before the tint preference is enabled or disabled.
                frag.settings.refresh()
                // For example, a new value of "static" with the switch checked enables the tint
                // picker, while any other value, or an unchecked switch, disables it.
                iconTintPref.isEnabled =
                    o == "static" &&
                    tintMatchSystemPref.isChecked
                // Returning true tells the preference framework to accept and store the new value.
                return true
            }
        }
    }

    /**
     * Kind 3 reads events from the given cursor; every other kind inserts an event
     * through the given database and returns its row id, or -1 when the store is full.
     */
    override fun apply(
        o: Any
    ): Any? {
        when (kind) {
            3 -> {
                val dbUtils = first as DbUtils
                val events = second as MutableList<Any>
                val transportContext = third as TransportContext
                val cursor = o as Cursor
                // Column order used below: 0 id, 1 transport name, 2 event time, 3 uptime, 4
                // payload encoding, 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // A nonzero column 7 means the whole payload sits in column 5; zero means it
                    // was split into event_payloads rows.
                    val valueEncoded = cursor.getInt(7) != 0
                    val builder = EventRecord.Builder()
                    builder.autoMetadata = HashMap()
                    builder.setTransportName(cursor.getString(1))
                    builder.setEventMillis(cursor.getLong(2))
                    builder.setUptimeMillis(cursor.getLong(3))
                    // A null encoding falls back to DbUtils.DEFAULT_ENCODING in both branches
                    // below.
                    val encoding = cursor.getString(4)
                    builder.setEncodedPayload(
                        if (valueEncoded) EncodedPayload(
                            if (encoding == null) DbUtils.DEFAULT_ENCODING else DbHelper(encoding),
                            cursor.getBlob(5)
                        ) else {
                            // The split payload is fetched by event id and ordered by sequence_num
                            // so the chunks come back in the order they were written, then passed
                            // to PayloadBytesReader.INSTANCE and cast to ByteArray.
                            val db = dbUtils.database()
                            EncodedPayload(
                                if (encoding == null) DbUtils.DEFAULT_ENCODING else DbHelper(encoding),
                                db.query(
                                    "event_payloads",
                                    arrayOf("bytes"),
                                    "event_id = ?",
                                    arrayOf(id.toString()),
                                    null,
                                    null,
                                    "sequence_num"
                                ).let { cursor2 ->
                                    DbUtils.useCursor(cursor2, PayloadBytesReader.INSTANCE) as ByteArray
                                }
                            )
                        }
                    )
                    // The code column may be null, in which case the builder's code is left unset.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    events.add(PersistedEvent(id, transportContext, builder.build()))
                }
                // Results are added to the caller's list, so this branch always returns null.
                return null
            }
            else -> {
                val dbUtils = first as DbUtils
                val transportContext = second as TransportContext
                val event = third as TransportEvent
                val sQLiteDatabase = o as SQLiteDatabase
                // Database size in bytes is page count times page size, for example 1000 pages of
                // 4096 bytes give 4,096,000.
                val j = dbUtils.database().compileStatement("PRAGMA page_count").simpleQueryForLong() *
                        dbUtils.database().compileStatement("PRAGMA page_size").simpleQueryForLong()
                // When that size has reached the configured limit, -1 is returned before any row
                // is written.
                if (j >= dbUtils.config.maxStorageSizeInBytes()) return -1L
                // An existing transport context row is reused; only when none is found is a new
                // one inserted.
                val existingContextId = dbUtils.getTransportContextId(sQLiteDatabase, transportContext)
                val contextId = if (existingContextId != null) {
                    existingContextId
                } else {
                    val contentValues = ContentValues()
                    contentValues.put("backend_name", transportContext.backendName())
                    contentValues.put("priority", PriorityMapping.toInt(transportContext.priority()))
                    contentValues.put("next_request_ms", 0)
                    if (transportContext.extras() != null) {
                        // Extras are optional and stored as Base64 text using flag 0, the default
                        // encoding.
                        contentValues.put("extras", Base64.encodeToString(transportContext.extras(), 0))
                    }
                    // The row id returned by insert becomes the context_id of the event below.
                    sQLiteDatabase.insert("transport_contexts", null, contentValues)
                }
                val maxBlobByteSizePerRow = dbUtils.config.maxBlobByteSizePerRow()
                val eventPayload = event.encodedPayload().bytes
                val size = eventPayload.size
                // A payload exactly as long as the per-row limit still counts as inline.
                val isInline = size <= maxBlobByteSizePerRow
                val contentValues = ContentValues()
                contentValues.put("context_id", contextId)
                contentValues.put("transport_name", event.transportName())
                contentValues.put("timestamp_ms", event.timestampMillis())
                contentValues.put("uptime_ms", event.uptimeMillis())
                contentValues.put("payload_encoding", event.encodedPayload().encoding.name)
                contentValues.put("code", event.code())
                contentValues.put("num_attempts", 0)
                contentValues.put("inline", isInline)
                // Out-of-line events keep an empty blob here, and their bytes go to
                // event_payloads.
                contentValues.put("payload", if (isInline) eventPayload else ByteArray(0))
                val longValue = sQLiteDatabase.insert("events", null, contentValues).toLong()
                if (!isInline) {
                    // Payloads too large for one row are split across event_payloads rows
                    val ceil = Math.ceil(size.toDouble() / maxBlobByteSizePerRow).toInt()
                    // For a 250-byte payload and a 100-byte limit, ceil gives 3 chunks: bytes 0 to
                    // 99 as sequence 1, 100 to 199 as sequence 2, and 200 to 249 as sequence 3,
                    // the last cut short by min.
                    for (i2 in 1..ceil) {
                        val copyOfRange = Arrays.copyOfRange(eventPayload, (i2 - 1) * maxBlobByteSizePerRow, Math.min(i2 * maxBlobByteSizePerRow, eventPayload.size))
                        val contentValues2 = ContentValues()
                        contentValues2.put("event_id", longValue)
                        contentValues2.put("sequence_num", Integer.valueOf(i2))
                        contentValues2.put("bytes", copyOfRange)
                        sQLiteDatabase.insert("event_payloads", null, contentValues2)
                    }
                }
                // Each metadata entry becomes its own event_metadata row tied to the new event id.
                for ((key, value) in Collections.unmodifiableMap(event.metadata())) {
                    val contentValues3 = ContentValues()
                    contentValues3.put("event_id", longValue.toLong())
                    contentValues3.put("name", key)
                    contentValues3.put("value", value)
                    sQLiteDatabase.insert("event_metadata", null, contentValues3)
                }
                // The returned value is the new event row id.
                return longValue
            }
        }
    }

    override fun toActivityOptions(
        handler: Handler,
        duration: Long
    ): ActivityOptions? {
        // Passes this instance as the animation factory, so the options it builds call back into
        // createAnimator.
        return RemoteAnimationOptions.createActivityOptions(this, handler, duration)
    }

    /**
     * Cancels the signal and builds the pending animation, if any and if enabled.
     */
    override fun createAnimator(
        targets: Array<AnimationTargetInfo>
    ): AnimatorSet? {
        val factoryHolder = first as AnimationFactoryHolder
        val signal = second as CancellationSignal
        val dragDropHolder = third as ProjektLauncher
        // The signal is cancelled first, whether or not an animation is produced.
        signal.cancel()
        val animatorSet = null
        val dropTargetOverlay = factoryHolder.pendingFactory
        // The pending factory is cleared as soon as it is taken, so a second call finds nothing
        // and returns null.
        factoryHolder.pendingFactory = null
        // With no pending factory, or with the owner's settings disabled, the result is null;
        // otherwise the pending factory builds the animator for the given targets.
        val alphaAnimator = if (dropTargetOverlay == null || !dragDropHolder.owner
                .settings.enabled
        ) {
            animatorSet
        } else {
            dropTargetOverlay.createAnimator(targets)
        }
        return alphaAnimator ?: animatorSet
    }
}
