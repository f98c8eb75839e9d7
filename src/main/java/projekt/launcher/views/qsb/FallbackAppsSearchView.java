/*
 * Filters the drawer in place: every text change runs refreshSearchResult, which writes the
 * matching apps into the AppsList (null for no filter) and scrolls the list back to the top.
 * initialize must be called first, since filtering does nothing until appsList is set. A search
 * key press with an active search that shows no apps starts the intent IntentFactory builds from
 * the typed text instead.
 */
package projekt.launcher.views.qsb;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.IntentFactory;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.AppsList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import projekt.launcher.ProjektLauncher;

/**
 * The drawer search bar's own search field, used when no search app takes the search: what is typed
 * filters the drawer's apps by title.
 */
public class FallbackAppsSearchView extends ExtendedEditText {

    /** Runs the search as the text changes. */
    public final class SearchBarController implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSearchResult();
        }

        /** Empties the field, which ends the search, and puts the keyboard away. */
        public void reset() {
            // Emptying the text fires afterTextChanged, so the drawer goes back to all apps
            // through refreshSearchResult.
            setText("");
            hideKeyboard();
            clearFocus();
        }
    }

    public AllAppsContainerView appsContainerView;
    public SearchBarController searchBarController;
    private AllAppsQsbLayout searchBar;
    private AppsList appsList;
    private AllAppsRecyclerView recyclerView;

    public FallbackAppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Connects the field to the bar it shows in and to the drawer list it filters. */
    public void initialize(AllAppsQsbLayout searchBar, AppsList appsList, AllAppsRecyclerView recyclerView) {
        this.searchBar = searchBar;
        this.appsList = appsList;
        this.recyclerView = recyclerView;
        // The watcher is added only once, so calling initialize again does not run each search
        // twice.
        if (searchBarController == null) {
            searchBarController = new SearchBarController();
            addTextChangedListener(searchBarController);
        }
    }

    /** Shows all apps in the drawer again and puts the keyboard away. */
    public void clearSearchResult() {
        if (appsList != null) {
            appsList.setSearchResults(null);
        }
        hideKeyboard();
    }

    /** Filters the drawer's apps by the typed text again; empty text shows all apps. */
    public void refreshSearchResult() {
        if (appsList == null) {
            return;
        }
        // Trimmed and lowercased, so "  Maps " searches for "maps" and text of only spaces counts
        // as empty.
        String query = getText().toString().trim().toLowerCase(Locale.getDefault());
        if (query.isEmpty()) {
            appsList.setSearchResults(null);
        } else {
            List<AppShortcutInfo> results = new ArrayList<>();
            // Results keep the order of getApps(), and apps without a title never match.
            for (AppShortcutInfo app : appsList.getApps()) {
                if (app.title != null && matches(app.title.toString().toLowerCase(Locale.getDefault()), query)) {
                    results.add(app);
                }
            }
            appsList.setSearchResults(results);
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (searchBar != null) {
            // The list starts at the top again, so the bar's scroll shadow goes.
            searchBar.setShadowAlpha(0);
        }
    }

    /** Searching for text that no app matches goes on in the app store's search. */
    @Override
    public void onEditorAction(int actionCode) {
        // This branch runs only when a search is active and shows nothing. An empty field, or a
        // search with matches, falls through to the normal editor action.
        if (actionCode == EditorInfo.IME_ACTION_SEARCH && appsList != null && appsList.hasSearchResults()
                && appsList.getShownApps().isEmpty()) {
            ProjektLauncher launcher = ProjektLauncher.getLauncher(getContext());
            launcher.startActivitySafely(this, IntentFactory.create(launcher, getText().toString().trim()), null);
            return;
        }
        super.onEditorAction(actionCode);
    }

    /** Whether a word of the title starts with the query. */
    private static boolean matches(String title, String query) {
        // Each occurrence is tried from one past the previous start, so overlapping occurrences
        // count too. For the title "google maps", the query "ma" matches at 7 after a space, while
        // "aps" occurs only at 8 after "m" and so fails.
        for (int i = title.indexOf(query); i >= 0; i = title.indexOf(query, i + 1)) {
            if (i == 0 || !Character.isLetterOrDigit(title.charAt(i - 1))) {
                return true;
            }
        }
        return false;
    }
}
