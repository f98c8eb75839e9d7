/*
 * Handles the outcome of a Dexter location permission request for a weather form. When Dexter asks
 * for a rationale, it shows a dialog whose two buttons act on the request's token. A grant selects
 * the automatic radio button and disables manual city entry. A denial selects manual entry
 * instead. A permanent denial also shows a one-button dialog handled by a SmartspaceClickListener.
 */
package com.android.launcher3;

import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class LocationPermissionListener implements PermissionListener {
    /**
     * The form's radioAuto, radioManual and manualCityName views are cast to RadioButton and
     * EditText each time a result arrives.
     */
    public final WeatherDialogBinding binding;

    public final Smartspace smartspace;

    public LocationPermissionListener(WeatherDialogBinding binding, Smartspace smartspace) {
        this.binding = binding;
        this.smartspace = smartspace;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Kotlin null checks: a null request or token throws at once, before any dialog is built.
        Intrinsics.checkParameterIsNotNull(request, "request");
        Intrinsics.checkParameterIsNotNull(token, "token");
        // Dialogs are built on the Smartspace view's context; the binding is not used for them.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(smartspace.getContext());
        dialogBuilder.setTitle(R.string.permission_location_required);
        dialogBuilder.setMessage(R.string.permission_location_weather_rationale);
        // Both buttons share the same token and differ only by the second argument: 8 for OK and 9
        // for Cancel.
        dialogBuilder.setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(token, 8))
                .setNegativeButton(android.R.string.cancel, new PermissionDialogClickListener(token, 9))
                .show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Checked before the form is touched, so a null response leaves the radio buttons
        // unchanged.
        Intrinsics.checkParameterIsNotNull(response, "response");
        ((RadioButton) binding.radioAuto).setChecked(true);
        ((RadioButton) binding.radioManual).setChecked(false);
        ((EditText) binding.manualCityName).setEnabled(false);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        ((RadioButton) binding.radioAuto).setChecked(false);
        ((RadioButton) binding.radioManual).setChecked(true);
        ((EditText) binding.manualCityName).setEnabled(true);
        // An ordinary denial only switches the form to manual entry; a permanent one also shows
        // the rationale dialog again, this time with OK alone.
        if (response.isPermanentlyDenied()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(smartspace.getContext());
            dialogBuilder.setTitle(R.string.permission_location_required);
            dialogBuilder.setMessage(R.string.permission_location_weather_rationale);
            // No permission token is passed to this method, so the OK button is handled by a
            // SmartspaceClickListener built from the Smartspace and 0.
            dialogBuilder.setPositiveButton(android.R.string.ok, new SmartspaceClickListener(smartspace, 0))
                    .show();
        }
    }
}
