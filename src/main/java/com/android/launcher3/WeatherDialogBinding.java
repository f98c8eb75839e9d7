/*
 * Inflates the weather dialog's layout and collects its three required views, failing early with a
 * named error when one is absent. bind checks the views in a fixed order and remembers which id it
 * is on, so the error names the first missing one.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import projekt.launcher.R;

/**
 * Views of R.layout.weather_dialog, the weather location dialog: automatic or manual location, and
 * the city name used for the manual one.
 */
public final class WeatherDialogBinding {
    public final LinearLayout root;
    public final RadioButton radioAuto;
    public final RadioButton radioManual;
    public final EditText manualCityName;

    public WeatherDialogBinding(LinearLayout root, RadioButton radioAuto, RadioButton radioManual,
            EditText manualCityName) {
        this.root = root;
        this.radioAuto = radioAuto;
        this.radioManual = radioManual;
        this.manualCityName = manualCityName;
    }

    public static WeatherDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand, because inflate with attach
        // set would return the parent, while bind needs the layout's own root. parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.weather_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Fails with the resource name of the first required view the layout lacks. */
    public static WeatherDialogBinding bind(View view) {
        // missingId always holds the id being looked up next, so when a lookup returns null the
        // throw below reports exactly that view.
        int missingId = R.id.radio_auto;
        RadioButton radioAuto = ViewUtils.findDescendantById(view, R.id.radio_auto);
        if (radioAuto != null) {
            missingId = R.id.radio_manual;
            RadioButton radioManual = ViewUtils.findDescendantById(view, R.id.radio_manual);
            if (radioManual != null) {
                missingId = R.id.manual_city_name;
                EditText manualCityName = ViewUtils.findDescendantById(view, R.id.manual_city_name);
                if (manualCityName != null) {
                    // The root is cast to LinearLayout, so a layout whose root is another type
                    // fails here with a ClassCastException instead of the named error.
                    return new WeatherDialogBinding((LinearLayout) view, radioAuto, radioManual, manualCityName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
