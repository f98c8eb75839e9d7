/*
 * Adapts SearchController.search to Runnable, so the search can be posted to a handler such as the
 * controller's worker.
 */
package com.android.launcher3;

/**
 * The search of a SearchController, as posted to its worker.
 */
public final class SearchRunnable implements Runnable {
    public final SearchController controller;

    public SearchRunnable(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.search();
    }
}
