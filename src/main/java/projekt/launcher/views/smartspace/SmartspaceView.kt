/*
 * Shows a launcher "smartspace" strip as a FrameLayout that holds either a single-line clock or,
 * when a calendar event exists, a two-line event title and time range, each optionally with
 * weather. Inflation binds child views and registers the settings listener. Attaching to the
 * window starts the calendar-change receiver and runs updateCalendar. updateCalendar picks the
 * layout, swaps it through replaceContentLayout and bindViews when the mode changes, fills in text
 * and listeners, asks updateWeather for weather, and registers a once-a-minute time tick receiver.
 * The child view fields are shared state that bindViews re-reads after every layout swap, so any
 * code that uses them must run after that rebinding.
 */
package projekt.launcher.views.smartspace

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.launcher3.LauncherUtils
import projekt.launcher.ProjektLauncher
import com.android.launcher3.BubbleTextView
import com.android.launcher3.FontManager
import com.android.launcher3.ItemInfo
import com.android.launcher3.LocationClient
import com.android.launcher3.PrefsListener
import com.android.launcher3.SmartspaceCalendar
import com.android.launcher3.SmartspaceClickListener
import com.android.launcher3.SmartspacePopupItem
import com.android.launcher3.SmartspaceUpdateReceiver
import com.android.launcher3.TimeTickReceiver
import com.android.launcher3.UnknownValueException
import com.android.launcher3.WeatherListener
import com.android.launcher3.WeatherProvider
import com.android.launcher3.getTemperatureIndex
import com.android.launcher3.popup.PopupContainerWithArrow
import com.android.launcher3.popup.PopupItem
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.utils.weather.OwmWeatherProvider

/**
 * The Runnable side lets the view be posted as a task; run simply repeats updateCalendar.
 */
class SmartspaceView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs, DEFAULT_FLAGS), ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
    View.OnLongClickListener, Runnable {

    /**
     * The id resource for the background drawable
     */
    val backgroundRes = R.drawable.bg_smartspace

    /**
     * The onClickListener for the clock, title and subtitle
     */
    val textClickListener: View.OnClickListener = SmartspaceClickListener(this, context, 0)

    @JvmField val weatherClickListener: View.OnClickListener = SmartspaceClickListener(this, context, 1)
    /**
     * The content child that replaceContentLayout removes and replaces; bindViews looks it up
     * again after each swap.
     */
    var smartspaceContent: ViewGroup? = null
    /**
     * Re-read by bindViews; it is reported visible only in single-line mode.
     */
    var clockView: IcuDateTextView? = null
    var subtitleText: TextView? = null
    @JvmField
    var titleText: TextView? = null
    var subtitleIcon: ImageView? = null
    /**
     * Anchor view for the long-click popup; it is also the view that loses focus when a popup is
     * already open.
     */
    var dummyBubbleTextView: BubbleTextView? = null
    @JvmField var subtitleSeparator: View? = null
    @JvmField var titleSeparator: View? = null
    @JvmField var subtitleWeatherIcon: ImageView? = null
    @JvmField var titleWeatherIcon: ImageView? = null
    @JvmField var subtitleWeatherText: TextView? = null
    @JvmField var titleWeatherText: TextView? = null
    /**
     * Non-null exactly while registered: updateCalendar creates it once outside preview, and
     * onDetachedFromWindow unregisters it and sets it back to null so the next attach registers it
     * again.
     */
    var timeTickReceiver: BroadcastReceiver? = null
    @JvmField var subtitleWeatherContent: ViewGroup? = null
    @JvmField var titleWeatherContent: ViewGroup? = null
    /**
     * True while a calendar event is shown; it decides which layout replaceContentLayout inflates.
     */
    @JvmField var twoLines = false
    @JvmField
    val calendar = SmartspaceCalendar(context)
    /**
     * Set through bindViews(preview); while true, long click shows no popup and no time tick
     * receiver is registered.
     */
    var inPreview = false

    /**
     * Whether the view is attached; the update receiver refreshes the event only then
     */
    @JvmField var active = false
    /**
     * Registered on the application context in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    val updateReceiver = SmartspaceUpdateReceiver(this)

    /**
     * Determines if Smartspace is enabled
     */
    val smartspaceEnabled =
        App.storage.prefs.getBoolean(
            "pref_smartspace",
            false
        ) || App.storage.isSmartspaceInDock

    /**
     * Provides weather updates
     */
    @JvmField var weatherProvider: WeatherProvider =
        OwmWeatherProvider(context)

    /**
     * Provides user location updates
     */
    @JvmField
    var locationClient = LocationClient(context)

    /**
     * Listens for changes in weather
     */
    @JvmField val weatherListener = WeatherListener(this)

    /**
     * Listens for changes in settings
     */
    val prefsListener: SharedPreferences.OnSharedPreferenceChangeListener = PrefsListener(this)

    /**
     * Redraws on every animator frame so anything animated through this listener is repainted.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        invalidate()
    }

    /**
     * updateCalendar installs this view as its own click listener, so a click on the container is
     * consumed and does nothing; the text views use textClickListener.
     */
    override fun onClick(v: View) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
        // Must be looked up before the long-click handler runs, because it is the popup anchor.
        dummyBubbleTextView = findViewById(R.id.dummyBubbleTextView)

        // Tags the anchor with an ItemInfo whose getTargetComponent builds a ComponentName on this
        // view's context.
        dummyBubbleTextView
            ?.setTag(object : ItemInfo() {
                override fun getTargetComponent(): ComponentName =
                    ComponentName(context, "")
            })

        dummyBubbleTextView?.contentDescription = ""

        // Registering here means settings changes reach PrefsListener from inflation onward, even
        // before the view is attached.
        App.storage.registerListener(prefsListener)
    }

    /**
     * In preview the long click is consumed without a popup. If a popup is already open, the
     * anchor's focus is cleared and false is returned so the click is not consumed. Otherwise a
     * popup with one SmartspacePopupItem and two empty lists is shown on the anchor.
     */
    override fun onLongClick(view: View): Boolean {
        if (!inPreview) {
            val launcher = ProjektLauncher.getLauncher(context)

            if (PopupContainerWithArrow.getOpen(launcher) != null) {
                dummyBubbleTextView?.clearFocus()
                return false
            } else {
                // Inflated against the drag layer with attachToRoot false, so it gets that
                // parent's layout params while show handles placing it.
                val popup = launcher.layoutInflater
                    .inflate(
                        R.layout.popup_container,
                        launcher.dragLayer,
                        false
                    ) as PopupContainerWithArrow
                // The capacity is 1 because exactly one item is added.
                val items: MutableList<PopupItem> = ArrayList(1)
                items.add(SmartspacePopupItem(1))
                popup.show(
                    dummyBubbleTextView,
                    ArrayList(),
                    ArrayList(),
                    items,
                    false
                )
            }
        }

        return true
    }

    /**
     * Updates the clock visibility
     */
    fun updateClockVisibility(visible: Boolean) {
        // View.onVisibilityAggregated exists only from API 24 (Android N), so older releases skip
        // the call.
        if (!LauncherUtils.isAtLeastN) return
        // The clock counts as visible only in single-line mode; for example, with twoLines true
        // this passes false even when visible is true.
        clockView?.onVisibilityAggregated(visible && !twoLines)
    }

    /**
     * Updates the Smartspace calendar event
     */
    fun updateCalendar() {
        // When disabled, nothing is bound, no listeners are set and no time tick receiver is
        // registered.
        if (!smartspaceEnabled) return

        // All four must hold: calendar permission, the show-events setting, not in the dock, and
        // at least one event. The && short-circuits, so getEvents runs only when the first three
        // pass, and any exception it throws counts as no event.
        val hasCalendarEvent = ContextCompat
            .checkSelfPermission(context, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED
                && App.storage.isSmartspaceShowEvents
                && !App.storage.isSmartspaceInDock
                && (try {
                    calendar.getEvents().isNotEmpty()
                } catch (e: Exception) {
                    false
                })

        // The layout is swapped only when the mode changes, so minute ticks do not re-inflate it;
        // after a swap the fields used below point into the new layout.
        if (twoLines != hasCalendarEvent) {
            twoLines = hasCalendarEvent
            replaceContentLayout()
        }

        setOnClickListener(this)
        setOnLongClickListener(this)

        if (twoLines) {
            val event = calendar
            if (smartspaceEnabled) {
                // The background shows only in two-line mode; the single-line branch clears it
                // with resource 0.
                setBackgroundResource(backgroundRes)
                titleText?.apply {
                    text = event.getTitle()
                    // A marquee scrolls only when the TextView is selected and single-line, which
                    // is why both are set next.
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    isSelected = true
                    isSingleLine = true
                    setOnLongClickListener(this@SmartspaceView)
                    setOnClickListener(textClickListener)
                }

                subtitleText?.apply {
                    // Length of the first event in whole hours, using integer division of
                    // milliseconds. A 90-minute event gives 5,400,000 / 3,600,000 = 1, so a
                    // start–end range is shown. Anything of 24 hours or more shows the all-day
                    // string.
                    val duration =
                        (event.getEvents()[0].endTime.time - event.getEvents()[0].startTime.time) / (60 * 60 * 1000)
                    // Start and end are formatted with the event's 24-hour or 12-hour format,
                    // chosen by the system 24-hour setting on the event's context.
                    text = if (duration >= 24) {
                        event.context.getString(R.string.smartspace_all_day)
                    } else {
                        ((if (DateFormat.is24HourFormat(event.getEvents()[0].context))
                            event.getEvents()[0].timeFormat24 else
                            event.getEvents()[0].timeFormat12).format(event.getEvents()[0].startTime.time)) +
                                " - " + ((if (DateFormat.is24HourFormat(event.getEvents()[0].context))
                            event.getEvents()[0].timeFormat24 else
                            event.getEvents()[0].timeFormat12).format(event.getEvents()[0].endTime.time)
                                )
                    }

                    setOnLongClickListener(this@SmartspaceView)
                    setOnClickListener(textClickListener)
                }

                subtitleIcon?.apply {
                    setImageDrawable(context.getDrawable(R.drawable.smartspace_calendar))
                    setOnLongClickListener(this@SmartspaceView)
                    setOnClickListener(textClickListener)
                }

                // With weather on, this branch only adds the long-click listener and loads
                // weather; with weather off, it hides both the subtitle weather block and its
                // separator.
                if (App.storage.prefs
                        .getBoolean(
                            "pref_smartspace_show_weather", false
                        )
                ) {
                    subtitleWeatherContent?.setOnLongClickListener(this)
                    updateWeather()
                } else {
                    subtitleWeatherContent?.visibility = GONE
                    subtitleSeparator?.visibility = GONE
                }
            }
        } else {
            if (smartspaceEnabled) {
                setBackgroundResource(0)
                clockView?.apply {
                    setOnClickListener(textClickListener)
                    setOnLongClickListener(this@SmartspaceView)
                    // Runs on this SmartspaceView, not on the clock; since twoLines is false here,
                    // the clock is marked visible.
                    updateClockVisibility(true)
                }

                if (App.storage.prefs
                        .getBoolean(
                            "pref_smartspace_show_weather", false
                        )
                ) {
                    // Single-line mode sets the title weather block visible again before loading,
                    // since it may have been hidden by an earlier update.
                    titleWeatherContent?.visibility = VISIBLE
                    updateWeather()
                } else {
                    titleWeatherContent?.visibility = GONE
                    titleSeparator?.visibility = GONE
                }
            }
        }

        // ACTION_TIME_TICK is broadcast once a minute and can only be received through a receiver
        // registered at run time; the null check keeps it to one registration.
        if (!inPreview && timeTickReceiver == null) {
            timeTickReceiver = TimeTickReceiver(this)

            context.registerReceiver(
                timeTickReceiver,
                IntentFilter("android.intent.action.TIME_TICK")
            )
        }
    }

    /**
     * Update the weather info
     */
    @SuppressLint("MissingPermission")
    fun updateWeather() {
        // Uses the device location only when auto location is on and fine-location permission is
        // granted; otherwise it uses the saved location. With auto off and no saved location,
        // nothing is loaded.
        val context = context
        if (App.storage.prefs
                .getBoolean(
                    "pref_weather_location_auto", false
                ) && ContextCompat
                .checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
        ) {
            // A null or non-Location result returns without loading. Coordinates are sent as
            // "lat|lon"; for example, 52.5 and 13.4 become "52.5|13.4".
            locationClient
                .lastLocation
                .addOnCompleteListener { task ->
                    val location = task.result as? Location ?: return@addOnCompleteListener
                    weatherProvider.loadWeather(
                        "${location.latitude}|${location.longitude}",
                        weatherListener
                    )
                }
        } else {
            val savedLocation = App.storage.weatherOwmLocation
            if (!savedLocation.isNullOrBlank()) {
                weatherProvider.loadWeather(
                    savedLocation,
                    weatherListener
                )
            }
        }
    }

    /**
     * Swaps the content layout between the single line and two lines variants
     */
    fun replaceContentLayout() {
        // The old index is kept so the new layout takes the same slot. indexOfChild returns -1
        // when the view is absent, and addView with -1 appends at the end.
        val childIndex = indexOfChild(smartspaceContent)
        removeView(smartspaceContent)

        val layoutRes = if (twoLines)
            R.layout.smartspace_twolines else
            R.layout.smartspace_singleline

        // Inflated with attachToRoot false so it gets this parent's layout params, and is then
        // inserted at the saved index.
        val view = LayoutInflater.from(context).inflate(
            layoutRes, this, false
        )

        addView(view, childIndex)

        // Required after the swap: the old field references point into the removed layout.
        bindViews()
    }

    override fun run() = updateCalendar()

    /** Shows the current content again: the date or event line and the weather. */
    fun refresh() = updateCalendar()

    /** Binds the views as [bindViews] does, for a Smartspace that is a preview when [preview] is set. */
    fun bindViews(preview: Boolean) {
        // The flag is set before binding so that later updates see the preview state.
        inPreview = preview
        bindViews()
    }

    /**
     * Shows the current content once on the screen, and follows calendar changes while there.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        active = true
        // Calendar provider changes arrive as ACTION_PROVIDER_CHANGED on content URIs of the
        // com.android.calendar authority.
        val calendarChanges = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        calendarChanges.addDataScheme("content")
        calendarChanges.addDataAuthority("com.android.calendar", null)
        // Registered on the application context and exported, since the broadcast comes from the
        // calendar provider rather than this app.
        ContextCompat.registerReceiver(context.applicationContext, updateReceiver, calendarChanges, ContextCompat.RECEIVER_EXPORTED)
        updateCalendar()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistered on the same context updateCalendar registered it on.
        timeTickReceiver?.let { context.unregisterReceiver(it) }
        timeTickReceiver = null
        // The active flag makes a second detach skip unregistering a receiver that is already
        // removed.
        if (!active) return
        active = false
        try {
            context.applicationContext.unregisterReceiver(updateReceiver)
        } catch (e: IllegalArgumentException) {
            // The application forgot its receivers already (it is gone, e.g. between test runs).
        }
    }

    /**
     * Every call sets all four paddings to zero, whatever values are passed in.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(0, 0, 0, 0)
    }

    /**
     * Initializes views
     */
    fun bindViews() {
        // When disabled, every field stays null; all later uses are null-safe.
        if (!smartspaceEnabled) return

        titleText = findViewById(R.id.title_text)
        subtitleText = findViewById(R.id.subtitle_text)
        subtitleIcon = findViewById(R.id.subtitle_icon)
        titleWeatherIcon = findViewById(R.id.title_weather_icon)
        subtitleWeatherIcon = findViewById(R.id.subtitle_weather_icon)
        smartspaceContent = findViewById(R.id.smartspace_content)
        titleWeatherContent = findViewById(R.id.title_weather_content)
        subtitleWeatherContent = findViewById(R.id.subtitle_weather_content)
        titleWeatherText = findViewById(R.id.title_weather_text)
        subtitleWeatherText = findViewById(R.id.subtitle_weather_text)
        titleSeparator = findViewById(R.id.title_sep)
        subtitleSeparator = findViewById(R.id.subtitle_sep)

        val context = context
        // Temperature index 0, 1 or 2 selects the kelvin, celsius or fahrenheit string; any other
        // index throws UnknownValueException.
        val tempUnit =
            App.storage.temperatureUnitCode
        val defaultText =
            context.getString(
                when (tempUnit.getTemperatureIndex()) {
                    0 -> R.string.weather_degrees_kelvin
                    1 -> R.string.weather_degrees_celsius
                    2 -> R.string.weather_degrees_fahrenheit
                    else -> throw UnknownValueException(2)
                }
            )

        // "--" fills the unit string as a placeholder until weather arrives.
        val defaultWeatherText = String.format(defaultText, "--")
        titleWeatherText?.text = defaultWeatherText

        subtitleWeatherText?.text = defaultWeatherText

        // The old clock is marked hidden before the field is replaced, then the new clock gets the
        // visibility for the current mode.
        updateClockVisibility(false)
        clockView = findViewById(R.id.clock)
        updateClockVisibility(true)

        // Seven entries, matching the 0..6 loop below; TextViews get the text color and other
        // views, such as the separators, get it as background.
        val views = arrayOf<View?>(
            titleText, subtitleText,
            titleWeatherText, subtitleWeatherText,
            clockView, titleSeparator, subtitleSeparator
        )
        val storage = App.storage
        val smartspaceColor = storage.prefs.getBoolean("pref_smartspace_color_toggle", false)
        // -1 means no custom color, so a stored color of -1 (opaque white, 0xFFFFFFFF) is handled
        // the same as the toggle being off.
        val color = if (smartspaceColor) {
            storage.prefs.getInt("pref_smartspace_color", -1)
        } else {
            -1
        }
        if (color != -1) {
            for (i in 0..6) {
                val view = views[i]
                if (view is TextView) {
                    view.setTextColor(color)
                } else {
                    view?.setBackgroundColor(color)
                }
            }
        }

        val updateFont = arrayOf(
            titleText, subtitleText,
            titleWeatherText, subtitleWeatherText,
            clockView
        )

        // The typeface is applied in the callback to the five text-bearing views; any of them
        // still null are skipped.
        FontManager.getSmartspaceTypeface { typeface ->
            updateFont.forEach { it?.typeface = typeface }
        }
    }

    companion object {
        /**
         * Passed as FrameLayout's defStyleAttr; 0 means no default style attribute.
         */
        const val DEFAULT_FLAGS = 0
    }
}
