/*
 * Shows a live smartspace preview inside a settings row and rebuilds it when related settings
 * change. Once attached, it listens to the app's shared preferences. A change to any listed key
 * calls notifyChanged, which leads to a rebind. Each bind clears the container and inflates the
 * workspace smartspace layout with a portrait-forced, activity-themed inflater. It then marks the
 * view as a preview, refreshes it, binds it and applies a palette background.
 */
package projekt.launcher.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.TypedArrayUtils
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.launcher3.BubbleTextView
import com.android.launcher3.LauncherAppState
import com.android.launcher3.SmartspacePreviewViews
import com.android.launcher3.ViewUtils
import com.android.launcher3.compatuioverrides.dynamicui.DynamicUiOverrides
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.views.smartspace.SmartspaceView

class SmartspacePreviewPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyle, defStyleRes), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created on the first bind and reused afterwards, so the launcher activity must be available
     * at that point.
     */
    private val inflater by lazy(SmartspaceInflaterSupplier)

    init {
        layoutResource = R.layout.widget_preview_container
    }

    override fun onAttached() {
        super.onAttached()
        // Registers for every shared preference change; onSharedPreferenceChanged filters the
        // keys.
        App.storage.registerListener(this)
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        // A null key returns at once. Only the listed smartspace, weather, date, time and calendar
        // keys trigger a rebind; any other key is ignored.
        when (key ?: return) {
            "pref_smartspace_show_events",
            "pref_smartspace_show_weather",
            "pref_weather_owm_location",
            "pref_weather_location_auto",
            "pref_temperature_unit",
            "pref_smartspace_show_date",
            "pref_smartspace_show_time",
            "pref_calendar_app_name" -> notifyChanged()
        }
    }

    private object SmartspaceInflaterSupplier : () -> LayoutInflater {
        override fun invoke(): LayoutInflater {
            val activity = LauncherAppState.getInstance().activity
            // A copy of the activity configuration with portrait forced, so the preview keeps its
            // portrait layout in landscape.
            val config = Configuration(activity.resources.configuration)
            config.orientation = Configuration.ORIENTATION_PORTRAIT
            val themedContext = ContextThemeWrapper(activity, activity.theme)
            themedContext.applyOverrideConfiguration(config)
            return LayoutInflater.from(themedContext)
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val container = holder.findViewById(R.id.widget_preview_container) as LinearLayout
        // Clears the old preview so rebinds do not add a second one.
        container.removeAllViews()

        val root = inflater.inflate(R.layout.search_container_workspace, container, false)
        container.addView(root)

        val dummyBubbleTextView = ViewUtils.findDescendantById<BubbleTextView?>(root, R.id.dummyBubbleTextView)
        // The layout must contain dummyBubbleTextView. If it is missing, binding fails with an
        // exception that names the resource.
        if (dummyBubbleTextView == null) {
            val resourceName = root.resources.getResourceName(R.id.dummyBubbleTextView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The inflated root must itself be a SmartspaceView, or the cast throws.
        val smartspaceRoot = root as SmartspaceView
        val smartspace = SmartspacePreviewViews(smartspaceRoot, dummyBubbleTextView, smartspaceRoot).smartspace
        // The preview flag is set before refresh and bindViews, so both run with the view already
        // marked as a preview.
        smartspace.inPreview = true
        smartspace.refresh()
        smartspace.bindViews(true)

        // The background is set after the content is built, using palette entry 1 or black when
        // that entry or its color is null.
        val backgroundColor = DynamicUiOverrides.getPalette(context)[1]?.color
        container.setBackgroundColor(backgroundColor ?: Color.BLACK)
    }

}
