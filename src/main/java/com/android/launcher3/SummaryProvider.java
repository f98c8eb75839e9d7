/*
 * One shared listener that sets a list preference's summary to the displayed entry of the new
 * choice before the choice is saved; other preference types pass through unchanged.
 */
package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/** Change listener that shows a list preference's newly chosen entry as its summary and lets it be saved. */
public final class SummaryProvider implements Preference.OnPreferenceChangeListener {
    public static final SummaryProvider INSTANCE = new SummaryProvider();

    private SummaryProvider() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            // The new value is compared as a string against the entry values; an unknown value
            // gives -1 and clears the summary.
            int index = list.findIndexOfValue(String.valueOf(newValue));
            list.setSummary(index >= 0 ? list.getEntries()[index] : null);
        }
        // Always true, so the change is saved whatever the summary became.
        return true;
    }
}
