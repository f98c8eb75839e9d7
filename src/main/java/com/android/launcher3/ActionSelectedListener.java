/*
 * Keeps the add-action dialog's spinner choice in the fragment's selectedAction field. It reads
 * the choice from availableActions by the selected position and clears it to null when nothing is
 * selected.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.AdapterView;

import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

/**
 * The action chosen in the add-action dialog of the overview customization; OK then adds it.
 */
public final class ActionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final OverviewCustomizationFragment fragment;

    public ActionSelectedListener(OverviewCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    /** The dialog lists the fragment's available actions in order, so position indexes them. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position must lie within availableActions, or the array lookup throws.
        fragment.selectedAction = fragment.availableActions[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        fragment.selectedAction = null;
    }
}
