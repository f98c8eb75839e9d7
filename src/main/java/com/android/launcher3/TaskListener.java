/*
 * Pairs the API client of a location request with the holder that the request's result completes.
 */
package com.android.launcher3;

/**
 * The listener registered for a location request; source is completed with what it receives.
 */
public final class TaskListener {

    public final ApiClient client;
    public final CompletionHolder<?> source;

    public TaskListener(ApiClient client, CompletionHolder<?> source) {
        this.client = client;
        this.source = source;
    }
}
