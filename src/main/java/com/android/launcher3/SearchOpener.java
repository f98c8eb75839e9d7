/*
 * Starts voice search or the assistant through implicit intents, sharing one start path that adds
 * the new-task flag and shows a toast when no activity handles the intent.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import projekt.launcher.R;

/**
 * Opens the system's search screens: the voice search behind the search bar's microphone and the
 * assistant.
 */
public final class SearchOpener {

    private SearchOpener() {
    }

    /** Opens voice search, as the microphone of the search bar does. */
    public static void open(Context context) {
        start(context, new Intent(RecognizerIntent.ACTION_WEB_SEARCH));
    }

    /** Opens the assistant. */
    public static void openAssistant(Context context) {
        start(context, new Intent(Intent.ACTION_ASSIST));
    }

    private static void start(Context context, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device with no voice search or assistant gets a short message instead of a crash.
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
