/*
 * Forwards a compound button's checked state to one of two targets, chosen by the constructor
 * used. Variant 0 keeps a weather dialog's manual-city field and auto radio button consistent. Any
 * other variant passes the state to an EditBottomSheet as its all-apps-hidden setting.
 */
package com.android.launcher3;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.views.EditBottomSheet;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int variant;

    public CheckedChangeHandler(WeatherDialogBinding binding) {
        this.variant = 0;
        this.target = binding;
    }

    public CheckedChangeHandler(EditBottomSheet sheet) {
        this.variant = 1;
        this.target = sheet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only 0 and 1 are ever assigned, so default handles exactly the EditBottomSheet case.
        switch (this.variant) {
            case 0: {
                final WeatherDialogBinding weatherDialogBinding = (WeatherDialogBinding) this.target;
                final int default_FLAGS = Smartspace.DEFAULT_FLAGS;
                // Intrinsics throws if the binding or the button is null, before any view is
                // touched.
                Intrinsics.checkNotNullParameter((Object) weatherDialogBinding, "$binding");
                Intrinsics.checkNotNullParameter(compoundButton, "button");
                // The auto radio button is flipped to the opposite state only on a press, since
                // isPressed is false when the change comes from code. The city field, however,
                // follows b on every change.
                if (compoundButton.isPressed()) {
                    ((RadioButton) weatherDialogBinding.radioAuto).setChecked(b ^ true);
                }
                ((EditText) weatherDialogBinding.manualCityName).setEnabled(b);
                break;
            }
            default: {
                final EditBottomSheet editBottomSheet = (EditBottomSheet) this.target;
                final int flags_NONE = EditBottomSheet.FLAGS_NONE;
                // Like the check above, this fails fast if the sheet is null.
                Intrinsics.checkNotNullParameter((Object) editBottomSheet, "");
                editBottomSheet.setAllAppsHidden(b);
                break;
            }
        }
    }
}
