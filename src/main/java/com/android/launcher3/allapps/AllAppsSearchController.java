/*
 * Holds the drawer's two search flags and resets the search through the container it was built
 * with. It first clears the search UI's text and fallback search, when that UI exists, and then
 * resets the apps container.
 */
package com.android.launcher3.allapps;

/**
 * The state of the apps drawer's search: whether a search is active, and whether clearing its
 * results was put off until it ends.
 */
public class AllAppsSearchController {

    private final AllAppsContainerView container;

    /** Set while a search is shown in the drawer. */
    public boolean isActive;

    /** Set when the results were to be cleared while the search was active. */
    public boolean hasPendingClear;

    public AllAppsSearchController(AllAppsContainerView container) {
        this.container = container;
    }

    /** Clears the search text and its results, and shows all apps from the top again. */
    public void clearSearchResults() {
        if (container.searchUiManager != null) {
            container.searchUiManager.clearSearchText();
            container.searchUiManager.resetFallbackSearch();
        }
        // This runs even when there is no search UI, so the list still returns to all apps.
        container.appsContainer.reset();
    }
}
