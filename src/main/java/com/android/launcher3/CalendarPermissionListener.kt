/*
 * Reacts to the result of a calendar permission request made for the smartspace widget settings.
 * Dexter calls one of three callbacks. A permanent denial or a rationale request shows an alert
 * dialog whose buttons are handled by separate click listeners. A grant applies the stored switch
 * value to the preferences and loads calendar event ids into the smartspace fragment. The
 * constructor captures the switch value and every affected preference, so the grant path needs no
 * further lookups.
 */
package com.android.launcher3

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.R
import projekt.launcher.fragments.layout.widgets.Smartspace

class CalendarPermissionListener(
    private val primaryPreference: SwitchPreference,
    private val enabledValue: Any?,
    private val secondaryPreference: SwitchPreference,
    private val smartspace: Smartspace,
    private val widgetProvider: SmartspaceCalendar,
    private val contentPreference: Preference,
    private val toggle: SwitchPreference
) : PermissionListener {
    /**
     * Only a permanent denial shows a dialog; an ordinary denial leaves every preference
     * unchanged.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        if (response.isPermanentlyDenied)
            AlertDialog.Builder(smartspace.requireContext())
                .setTitle(R.string.permission_calendar_required)
                .setMessage(R.string.permission_calendar_smartspace_rationale)
                .setPositiveButton(android.R.string.ok, SmartspaceClickListener(smartspace, 1))
                .show()
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // enabledValue must be a non-null Boolean or this cast throws; the primary and secondary
        // preferences take the opposite state, so turning the switch on disables them.
        primaryPreference.isEnabled = !(enabledValue as Boolean)
        secondaryPreference.isEnabled = !(enabledValue as Boolean)
        // Event ids are loaded before the content preference is set because its state depends on
        // them; for example, enabledValue true with no events leaves it disabled.
        smartspace.calendarEventIds = widgetProvider.getEventIds()
        contentPreference.isEnabled = enabledValue && smartspace.calendarEventIds.isNotEmpty()
        toggle.isChecked = enabledValue as Boolean
    }

    /**
     * Both buttons receive the same token, and the two listeners differ only by the code each is
     * built with.
     */
    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest,
        token: PermissionToken
    ) {
        AlertDialog.Builder(smartspace.requireContext())
            .setTitle(R.string.permission_calendar_required)
            .setMessage(R.string.permission_calendar_smartspace_rationale)
            .setPositiveButton(
                android.R.string.ok,
                PermissionDialogClickListener(token, 10)
            )
            .setNegativeButton(
                android.R.string.cancel,
                PermissionDialogClickListener(token, 11)
            )
            .show()
    }
}
