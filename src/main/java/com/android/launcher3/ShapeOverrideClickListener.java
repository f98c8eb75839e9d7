/*
 * Handles a pick in the icon-shape dialog. It saves the chosen shape value to the app's shared
 * preferences, refreshes the fragment's settings and shows the matching summary on the preference.
 * The chosen index selects from two arrays, so shapeValues and shapeSummaries must be parallel and
 * at least which + 1 long.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.App;
import projekt.launcher.fragments.theming.IconographyFragment;

public final class ShapeOverrideClickListener implements DialogInterface.OnClickListener {
    public final String[] shapeValues;

    public final IconographyFragment fragment;
    public final String[] shapeSummaries;
    public final Preference preference;

    public ShapeOverrideClickListener(String[] shapeValues,
                                      IconographyFragment fragment,
                                      Preference preference,
                                      String[] shapeSummaries) {
        this.shapeValues = shapeValues;
        this.fragment = fragment;
        this.preference = preference;
        this.shapeSummaries = shapeSummaries;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] shapeValues = this.shapeValues;
        IconographyFragment fragment = this.fragment;
        Preference preference = this.preference;
        String[] shapeSummaries = this.shapeSummaries;
        int flags = IconographyFragment.DEFAULT_FLAGS;
        // These Kotlin null checks fail fast, naming the value that was missing, before anything
        // is written.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "$iconShapeOverride");
        AppPreferences preferences = App.Companion.getStorage();
        // The index from the dialog picks the stored value, and an index outside the array throws
        // before any preference changes.
        String shapeValue = shapeValues[which];
        Intrinsics.checkNotNullExpressionValue(shapeValue, "shapeValues[position]");
        Objects.requireNonNull(preferences);
        Intrinsics.checkNotNullParameter(shapeValue, "value");
        // Edits the SharedPreferences held by the app-wide storage object returned by
        // App.Companion.getStorage().
        SharedPreferences.Editor editor = preferences.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("pref_override_icon_shape", shapeValue);
        // commit writes synchronously, so the new shape is stored before settings.refresh() runs.
        editor.commit();
        fragment.settings.refresh();
        // The same index picks the summary, so it matches the value that was just saved.
        preference.setSummary(shapeSummaries[which]);
    }
}
