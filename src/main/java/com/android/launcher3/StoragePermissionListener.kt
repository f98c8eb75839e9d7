/*
 * Receives the result of a single storage permission request for the drawer blur setting. A grant
 * applies the requested switch value and adds or removes the blur strength preference to match. A
 * permanent denial shows an explanatory dialog. A rationale request shows a dialog whose buttons
 * pass the permission token on.
 */
package com.android.launcher3

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.R
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment

/**
 * newValue must be a Boolean when permission is granted, or the casts in onPermissionGranted
 * throw.
 */
class StoragePermissionListener(val newValue: Any?, val fragment: InterfaceDrawerFragment) : PermissionListener {

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // A denial that can still be asked again shows nothing.
        if (!response.isPermanentlyDenied) {
            return
        }
        MaterialAlertDialogBuilder(fragment.requireContext()).run {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_blur_rationale)
            setPositiveButton(android.R.string.ok, DialogClickListener(fragment))
            show()
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        if (newValue as Boolean) {
            // True adds the blur strength preference to the drawer category and false removes it,
            // so the category matches the switch set below.
            fragment.getDrawerCategory().addPreference(fragment.getDrawerBlurStrength())
        } else {
            fragment.getDrawerCategory().removePreference(fragment.getDrawerBlurStrength())
        }
        fragment.getDrawerBlurSwitch().isChecked = newValue as Boolean
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
        MaterialAlertDialogBuilder(fragment.requireContext()).run {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_blur_rationale)
            // Both buttons pass the same token to the same listener type, and the codes 4 and 5
            // tell the positive and negative choices apart.
            setPositiveButton(android.R.string.ok, PermissionDialogClickListener(token, 4))
            setNegativeButton(android.R.string.cancel, PermissionDialogClickListener(token, 5))
            show()
        }
    }
}
