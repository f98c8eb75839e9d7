/*
 * Shows a live preview of the hotseat search bar inside a settings row. Each bind clears the
 * container and inflates the search bar layout again with a shared inflater. That inflater is
 * themed from the launcher activity and forced to portrait. The preview gets a palette-derived
 * background and is set up as a horizontal, non-clickable search bar.
 */
package projekt.launcher.preferences

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.TypedArrayUtils
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.launcher3.HotseatQsbViews
import com.android.launcher3.LauncherAppState
import com.android.launcher3.compatuioverrides.dynamicui.DynamicUiOverrides
import projekt.launcher.R
import projekt.launcher.views.qsb.HotseatQsbWidget

class QsbPreviewPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyle, defStyleRes) {

    init {
        layoutResource = R.layout.widget_preview_container
    }

    /**
     * Built on first use and then kept, so the launcher activity must exist by the first bind.
     * Later theme or configuration changes are not picked up.
     */
    private val inflater by lazy(QsbInflaterSupplier)

    private object QsbInflaterSupplier : () -> LayoutInflater {
        override fun invoke(): LayoutInflater {
            val activity = LauncherAppState.getInstance().activity
            // Copies the configuration so the activity's own is not changed. Forcing portrait
            // makes the preview use portrait resources whatever the current orientation.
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

        // Uses the color of palette entry 1, or black when that entry or its color is null.
        val backgroundColor = DynamicUiOverrides.getPalette(context)[1]?.color
        container.setBackgroundColor(backgroundColor ?: Color.BLACK)

        // Without clearing, each rebind would stack another preview in the container.
        container.removeAllViews()

        val root = inflater.inflate(R.layout.search_container_hotseat, container, false)
        container.addView(root)

        // The inflated root must be a HotseatQsbWidget, otherwise the cast throws. The same widget
        // fills both slots of the views pair.
        val qsb = root as HotseatQsbWidget
        val views = HotseatQsbViews(qsb, qsb)
        views.first.init()
        views.first.isHorizontalSearch = true
        views.second.isClickable = false
    }

}
