/*
 * One shared click listener that copies a row's summary text through PackageNameClickListener's
 * clipboard helper.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.TextView;

/**
 * Copies the version shown in the app info sheet to the clipboard. The clicked view is the version
 * row, whose summary holds the version text.
 */
public final class VersionClickListener implements View.OnClickListener {
    public static final VersionClickListener INSTANCE = new VersionClickListener();

    private VersionClickListener() {
    }

    @Override
    public void onClick(View view) {
        // findViewById searches the clicked view and its children; a row without an
        // android.R.id.summary child gives null, and the next line then throws
        // NullPointerException.
        TextView summary = view.findViewById(android.R.id.summary);
        PackageNameClickListener.copyToClipboard(view.getContext(), summary.getText());
    }
}
