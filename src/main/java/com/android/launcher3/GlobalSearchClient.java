/*
 * Starts the device's global search screen for a search bar. It asks SearchManager which activity
 * handles global search, and sends the caller's extras and on-screen bounds to that activity.
 * Every failure comes back as false, never as an exception.
 */
package com.android.launcher3;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

/**
 * Starts the system's global search screen (the one the search provider app, such as Google,
 * offers) for a search bar of the launcher.
 */
public final class GlobalSearchClient {

    private final Context context;

    public GlobalSearchClient(Context context) {
        this.context = context;
    }

    /**
     * Opens the global search screen with the extras of request, from sourceBounds. False when the
     * device has no global search screen or it could not be started.
     */
    public boolean startSearch(Bundle request, Rect sourceBounds) {
        SearchManager searchManager = context.getSystemService(SearchManager.class);
        // A missing SearchManager and a device with no global search activity give the same
        // result: false, and nothing is started.
        ComponentName activity = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
                .setComponent(activity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(request);
        // Passes on the rectangle of the bar that started the search, so the started screen can
        // know where on screen it came from.
        intent.setSourceBounds(sourceBounds);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
