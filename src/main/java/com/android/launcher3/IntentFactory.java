/*
 * Builds intents for a caller to start. create wraps the encoded query in a market search URI and
 * adds FLAG_ACTIVITY_NEW_TASK only when the context is not an activity. createSearchIntent puts
 * the query in the SearchManager.QUERY extra of an ACTION_WEB_SEARCH intent.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents to the app store and to web search.
 */
public final class IntentFactory {

    /**
     * A store search for the query, such as "icon pack", to be started from context. Starting it
     * throws ActivityNotFoundException when no store is installed.
     */
    public static Intent create(Context context, String query) {
        // Uri.encode escapes the query, so "icon pack" becomes "icon%20pack" and a character such
        // as & cannot break the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)));
        // Outside an activity the store needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** A web search for the query, as the system's search or the Google app asked for it. */
    public static Intent createSearchIntent(Context context, String query) {
        return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(android.app.SearchManager.QUERY, query);
    }
}
