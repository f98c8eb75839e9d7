/*
 * Handles the result of a storage permission request made for the dock blur setting of an
 * InterfaceDockFragment. A permanent denial shows an explanatory dialog whose OK button goes to
 * DialogClickListener. A rationale request shows OK and Cancel buttons that each receive the
 * permission token. A grant applies the switch value: the blur strength preference is first added
 * or removed to match it, and then the switch is set.
 */
package com.android.launcher3

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.R
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment

class StoragePermissionListener2(
    private val enabledValue: Any?,
    private val fragment: InterfaceDockFragment
) : PermissionListener {
    /**
     * A denial that is not permanent does nothing here.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        if (response.isPermanentlyDenied) {
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.permission_storage_required)
                .setMessage(R.string.permission_storage_blur_rationale)
                .setPositiveButton(android.R.string.ok, DialogClickListener(fragment))
                .show()
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // enabledValue must be a non-null Boolean or this cast throws; true adds the blur strength
        // preference to the dock category and false removes it, so that preference follows the
        // switch.
        if (enabledValue as Boolean) {
            fragment.getDockCategory().addPreference(fragment.getDockBlurStrength())
        } else fragment.getDockCategory().removePreference(fragment.getDockBlurStrength())
        fragment.getDockBlurSwitch().isChecked = enabledValue as Boolean
    }

    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest,
        token: PermissionToken
    ) {
        // Both buttons get the same token, told apart only by the code passed to their listener.
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.permission_storage_required)
            .setMessage(R.string.permission_storage_blur_rationale)
            .setPositiveButton(
                android.R.string.ok,
                PermissionDialogClickListener(token, 2)
            )
            .setNegativeButton(
                android.R.string.cancel,
                PermissionDialogClickListener(token, 3)
            )
            .show()
    }
}
