/*
 * A ButtonEnableWatcher fixed to one dialog, built with null as its first argument.
 */
package com.android.launcher3;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.fragments.layout.pages.ButtonEnableWatcher;

/** Keeps the OK button of a title dialog enabled only while the title is not empty. */
public final class TitleTextWatcher extends ButtonEnableWatcher {
    public TitleTextWatcher(AlertDialog dialog) {
        super(null, dialog);
    }
}
