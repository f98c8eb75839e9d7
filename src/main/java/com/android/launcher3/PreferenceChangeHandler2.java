/*
 * Click listener shared by several preference screens, with switchId choosing the behaviour. Cases
 * 0 and 1 tie a pair of icon-colour options: the first preference is enabled only while the second
 * is unchecked. Case 2 and the default tie the smartspace time and date switches: when the first
 * is checked, the second is unchecked and its stored flag is written as false. The icon cases
 * report the click as handled; the smartspace cases do not.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.App;
import projekt.launcher.fragments.layout.widgets.Qsb;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class PreferenceChangeHandler2 implements Preference.OnPreferenceClickListener {
    /**
     * 0 and 1 select the two icon-colour directions, 2 selects time-over-date, and any other
     * value, including negatives, selects date-over-time.
     */
    public final int switchId;
    public final SwitchPreference firstPreference;
    public final SwitchPreference secondPreference;

    public PreferenceChangeHandler2(SwitchPreference firstPreference, SwitchPreference secondPreference, int switchId) {
        this.switchId = switchId;
        this.firstPreference = firstPreference;
        this.secondPreference = secondPreference;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        switch (switchId) {
            case 0:
                {
                    Preference firstPreference = this.firstPreference;
                    TwoStatePreference secondPreference = this.secondPreference;
                    int i = Qsb.DEFAULT_FLAGS;
                    // Throws if either preference is null; the label only names the parameter in
                    // the error.
                    Intrinsics.checkNotNullParameter(firstPreference, "$originalColoredIcons");
                    Intrinsics.checkNotNullParameter(secondPreference, "$accentColoredIcons");
                    // Only one of the two icon color options can be active
                    firstPreference.setEnabled(!secondPreference.isChecked());
                    return true;
                }
            case 1:
                {
                    Preference firstPreference = this.firstPreference;
                    TwoStatePreference secondPreference = this.secondPreference;
                    int i = Qsb.DEFAULT_FLAGS;
                    // Mirror of case 0 with the roles swapped, so each icon option disables the
                    // other while it is checked.
                    Intrinsics.checkNotNullParameter(firstPreference, "$accentColoredIcons");
                    Intrinsics.checkNotNullParameter(secondPreference, "$originalColoredIcons");
                    firstPreference.setEnabled(!secondPreference.isChecked());
                    return true;
                }
            case 2:
                {
                    TwoStatePreference firstPreference = this.firstPreference;
                    TwoStatePreference secondPreference = this.secondPreference;
                    int resourceId = Smartspace.DEFAULT_FLAGS;
                    Intrinsics.checkNotNullParameter(firstPreference, "$timeInSmartspace");
                    Intrinsics.checkNotNullParameter(secondPreference, "$dateInSmartspace");
                    // Time and date are mutually exclusive in the smartspace
                    if (firstPreference.isChecked()) {
                        // If the first switch is unchecked, nothing changes and the click is still
                        // reported as not handled.
                        secondPreference.setChecked(false);
                        SharedPreferences.Editor editor = App.getDefaultPrefs().edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "editor");
                        editor.putBoolean("pref_smartspace_show_date", false);
                        // commit writes synchronously; its boolean result is ignored.
                        editor.commit();
                    }
                    return false;
                }
            default:
                {
                    TwoStatePreference firstPreference = this.firstPreference;
                    TwoStatePreference secondPreference = this.secondPreference;
                    int resourceId = Smartspace.DEFAULT_FLAGS;
                    Intrinsics.checkNotNullParameter(firstPreference, "$dateInSmartspace");
                    Intrinsics.checkNotNullParameter(secondPreference, "$timeInSmartspace");
                    if (firstPreference.isChecked()) {
                        secondPreference.setChecked(false);
                        SharedPreferences.Editor editor = App.getDefaultPrefs().edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "editor");
                        // Clears the time flag, matching case 2, which clears the date flag.
                        editor.putBoolean("pref_smartspace_show_time", false);
                        editor.commit();
                    }
                    return false;
                }
        }
    }
}
