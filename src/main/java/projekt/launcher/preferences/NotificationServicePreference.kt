/*
 * Shows a settings row for icon badging that reports one of three states: badging off, badging on
 * without notification listener access, or badging on with access. A content observer is
 * registered while the preference is attached and unregistered when it is detached. On each
 * settings callback it recomputes accessState, rebinds the row and updates dependent preferences.
 * Binding picks the summary text from accessState and shows the warning widget only when access is
 * missing. A tap on that widget, or the dialog confirmation, can open the system notification
 * access screen.
 */
package projekt.launcher.preferences

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.TypedArrayUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.launcher3.SettingsActionHandler
import com.android.launcher3.SettingsObservers
import com.android.launcher3.SettingsSupport
import com.android.launcher3.notification.NotificationListener
import projekt.launcher.R

class NotificationServicePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyle, defStyleRes) {

    /**
     * The context this preference was built with, as a field for the Java click handlers
     * (SettingsActionHandler) that read it directly. Set first: the
     * settings observer below reads it while this preference is built.
     */
    @JvmField
    val context: Context = context

    /**
     * Flattened component name of the launcher's NotificationListener. It is searched for in the
     * enabled listeners setting and also passed to the settings screen as an extra.
     */
    private val listenerComponentNameString =
        ComponentName(context, NotificationListener::class.java).flattenToString()

    private val settingsObserver = SettingsObserver()

    /**
     * Starts as BADGING_OFF, so until the first settings callback the summary shows the "off" text
     * and dependents stay disabled.
     */
    @JvmField var accessState = AccessState.BADGING_OFF

    init {
        // The warning layout goes into the widget frame; onBindViewHolder hides it unless access
        // is missing.
        widgetLayoutResource = R.layout.notification_pref_warning
        isSelectable = false
    }

    fun openNotificationAccessSettings() {
        // Returns early when SettingsSupport reports that no access settings exist. The catch
        // below covers a device where the check passes but no activity handles the intent.
        if (!SettingsSupport.hasNotificationAccessSettings) return
        // NEW_TASK is needed because context need not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(EXTRA_FRAGMENT_ARG_KEY, listenerComponentNameString)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No settings screen to open on this device
        }
    }

    /**
     * Positive button of the missing-access dialog (DialogClickListener): goes to the notification
     * access settings so the listener can be turned on.
     */
    fun onDialogConfirmed() {
        openNotificationAccessSettings()
    }

    /**
     * Both BADGING_OFF and MISSING_ACCESS disable dependents; only ENABLED leaves them on.
     */
    override fun shouldDisableDependents(): Boolean = accessState != AccessState.ENABLED

    override fun onDetached() {
        super.onDetached()
        // Pairs with the registration in onAttached, so a detached preference gets no more
        // callbacks.
        settingsObserver.resolver.unregisterContentObserver(settingsObserver)
    }

    override fun onAttached() {
        super.onAttached()
        settingsObserver.register(NOTIFICATION_BADGING, ENABLED_NOTIFICATION_LISTENERS)
    }

    override fun onBindViewHolder(viewHolder: PreferenceViewHolder) {
        super.onBindViewHolder(viewHolder)

        val widgetFrame = viewHolder.findViewById(android.R.id.widget_frame) as ViewGroup
        // The warning is visible only in MISSING_ACCESS; for example, in ENABLED the frame is
        // gone.
        widgetFrame.isGone = accessState != AccessState.MISSING_ACCESS

        val summary = viewHolder.findViewById(android.R.id.summary) as TextView
        summary.setText(
            when (accessState) {
                AccessState.BADGING_OFF -> R.string.icon_badging_desc_off
                AccessState.MISSING_ACCESS -> R.string.title_missing_notification_access
                AccessState.ENABLED -> R.string.icon_badging_desc_on
            }
        )
        // The text is set directly rather than through setSummary, so super may have hidden the
        // summary as empty; this shows it again.
        summary.isVisible = true

        // The handler is set again on every bind. The widget frame forwards its taps to it,
        // because the row itself is not selectable.
        onPreferenceClickListener = SettingsActionHandler(this)
        // The row is not selectable: a tap on its warning goes to the click listener.
        widgetFrame.setOnClickListener { onPreferenceClickListener?.onPreferenceClick(this) }
    }

    // Badging off, badging on without listener access, or badging on with access
    enum class AccessState { BADGING_OFF, MISSING_ACCESS, ENABLED }

    inner class SettingsObserver : SettingsObservers.ContentObserverCompat(context.contentResolver) {
        override fun onSettingChanged(enabled: Boolean) {
            // Example: badging on and the listener string contains our component, giving ENABLED.
            // Badging on but the string is null or lacks it, giving MISSING_ACCESS. Badging off
            // gives BADGING_OFF without reading the listener setting. The match is a substring
            // check.
            accessState = when {
                enabled -> {
                    val enabledListeners = Settings.Secure.getString(context.contentResolver, ENABLED_NOTIFICATION_LISTENERS)
                    val isEnabled = enabledListeners?.contains(listenerComponentNameString) == true
                    if (isEnabled) AccessState.ENABLED else AccessState.MISSING_ACCESS
                }
                else -> AccessState.BADGING_OFF
            }

            // notifyChanged makes the list rebind this row with the new state. The dependency call
            // then enables or disables dependent preferences to match.
            notifyChanged()
            notifyDependencyChange(shouldDisableDependents())
        }
    }

    companion object {
        /**
         * Secure setting names given to the observer. The listener list is also read directly in
         * onSettingChanged.
         */
        private const val NOTIFICATION_BADGING = "notification_badging"
        private const val ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners"
        /**
         * Extra key under which the component name is passed to the notification access screen.
         */
        private const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
    }

}
