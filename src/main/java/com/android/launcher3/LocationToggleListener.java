/*
 * Handles the location switch in the weather dialog. When the user taps it on, the app asks for
 * fine location permission through Dexter and passes the binding and Smartspace to a
 * LocationPermissionListener. Any other change copies the switch state to the auto and manual
 * radio buttons and the manual city field.
 */
package com.android.launcher3;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.karumi.dexter.Dexter;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class LocationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Smartspace smartspace;
    public final WeatherDialogBinding binding;

    public LocationToggleListener(Smartspace smartspace, WeatherDialogBinding binding) {
        this.smartspace = smartspace;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Smartspace smartspace = this.smartspace;
        WeatherDialogBinding binding = this.binding;
        int DEFAULT_FLAGS = Smartspace.DEFAULT_FLAGS;
        // These checks throw if a captured field or the button is null, before any view is
        // touched.
        Intrinsics.checkNotNullParameter(smartspace, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(button, "button");
        // Only a user tap that turns location on asks for the permission first
        if (isChecked && button.isPressed()) {
            LocationPermissionListener listener =
                    new LocationPermissionListener(binding, smartspace);
            // On this path the radios and city field are not changed here, because the permission
            // listener handles the result.
            Dexter.withContext(smartspace.getContext())
                    .withPermission("android.permission.ACCESS_FINE_LOCATION")
                    .withListener(listener)
                    .check();
        } else {
            ((RadioButton) binding.radioAuto).setChecked(isChecked);
            ((RadioButton) binding.radioManual).setChecked(!isChecked);
            ((EditText) binding.manualCityName).setEnabled(!isChecked);
        }
    }
}
