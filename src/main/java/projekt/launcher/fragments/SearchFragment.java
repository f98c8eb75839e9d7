/*
 * Filters the settings screen's preferences by the text typed into a toolbar SearchView and lists
 * the matches, each labelled with the title of the section it belongs to. onCreateView builds the
 * list and its adapter and turns on the options menu. onCreateOptionsMenu then inflates the
 * SearchView, tints it, registers this fragment as its query listener and shows the keyboard. Each
 * text change scans SettingsActivity.preferenceIds into an ordered map of matches and switches
 * between the list and a not-found message. It then diffs that map against the adapter's map with
 * ResultDiffCallback and copies the new entries into the adapter, which binds rows by position and
 * gives each row a ClickHandler with its section id.
 */
package projekt.launcher.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ClickHandler;
import com.android.launcher3.ColorExtractor;
import projekt.launcher.ProjektLauncher;
import com.android.launcher3.CallbackDispatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * Fragment for {@link projekt.launcher.activities.SettingsActivity} used to
 * search preferences and open their setting categories.
 *
 */
public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * searchView is set in onCreateOptionsMenu, and the other three fields are set in
     * onCreateView. onQueryTextChange needs recyclerView, notFoundContainer and resultAdapter, so
     * it depends on the view having been created.
     */
    public SearchView searchView;
    public RecyclerView recyclerView;
    public LinearLayout notFoundContainer;
    public SearchResultAdapter resultAdapter;

    // Section fragment ids, titles
    public static Map<Integer, Integer> subcategoryTitles = new HashMap<>();

    static {
        // Keys are the section ids stored as values in SettingsActivity.preferenceIds, and values
        // are string resources shown as each result's summary. A section missing from this map
        // gets an empty summary in onBindViewHolder.
        subcategoryTitles.put(R.id.iconographyFragment, R.string.home_category_theme_subcategory_iconography);
        subcategoryTitles.put(R.id.colorFragment, R.string.home_category_theme_subcategory_colors);
        subcategoryTitles.put(R.id.typographyFragment, R.string.home_category_theme_subcategory_typography);
        subcategoryTitles.put(R.id.gridFragment, R.string.home_category_layout_subcategory_grids);
        subcategoryTitles.put(R.id.interfaceFragment, R.string.home_category_layout_subcategory_interface);
        subcategoryTitles.put(R.id.interfaceDockFragment, R.string.section_dock);
        subcategoryTitles.put(R.id.interfaceDesktopFragment, R.string.section_desktop);
        subcategoryTitles.put(R.id.interfaceDrawerFragment, R.string.section_drawer);
        subcategoryTitles.put(R.id.integrationsFragment, R.string.home_category_integrations);
        subcategoryTitles.put(R.id.widgetFragment, R.string.home_category_layout_subcategory_widgets);
        subcategoryTitles.put(R.id.animationsFragment, R.string.home_category_behaviour_subcategory_animations);
        subcategoryTitles.put(R.id.gesturesFragment, R.string.home_category_behaviour_subcategory_gestures);
        subcategoryTitles.put(R.id.debuggingFragment, R.string.home_category_advanced_subcategory_debugging);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This callback runs only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.search_menu_activity, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast assumes the menu item's action view is an appcompat SearchView.
        searchView = (SearchView) searchItem.getActionView();

        // textColor is used for the hint, the typed text and the selection handles, and
        // searchColor for the close button and the search plate.
        final @ColorInt int textColor = ColorExtractor.getTextColor(requireContext());
        final @ColorInt int searchColor = getResources().getColor(R.color.settings_icon_color);

        // search_close_btn and search_src_text are appcompat's own ids for the SearchView's child
        // views.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        SearchView.SearchAutoComplete searchText = searchView.findViewById(R.id.search_src_text);

        closeButton.setColorFilter(searchColor);
        searchText.setHintTextColor(textColor);
        searchText.setTextColor(textColor);

        // Reads SearchView's private mSearchPlate field to tint its background. Any failure, such
        // as a missing field or a null background, is swallowed, so only the tint is lost.
        try {
            Field field = SearchView.class.getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            Drawable searchPlate = ((View) field.get(searchView)).getBackground();
            searchPlate.setTint(searchColor);
        } catch (Exception ignored) {
        }

        // Sets the selection handle in three dependent steps: read TextView's handle resource id,
        // read its editor object, then write a tinted drawable into the editor's
        // mSelectHandleCenter. An exception at any step abandons the rest and leaves the default
        // handle.
        try {
            final String mTextSelectHandleRes = "mTextSelectHandleRes";
            final String mEditor = "mEditor";
            final String mSelectHandleCenter = "mSelectHandleCenter";

            Field field;
            field = TextView.class.getDeclaredField(mTextSelectHandleRes);
            field.setAccessible(true);
            int res = field.getInt(searchText);

            field = TextView.class.getDeclaredField(mEditor);
            field.setAccessible(true);
            Object editor = field.get(searchText);
            Drawable handle = ContextCompat.getDrawable(searchText.getContext(), res);
            handle.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            // The same tinted drawable fills both slots of the two-element array.
            Drawable[] handles = new Drawable[]{handle, handle};

            field = editor.getClass().getDeclaredField(mSelectHandleCenter);
            field.setAccessible(true);
            field.set(editor, handles);
        } catch (Exception ignored) { }

        // Keyboard control for the search view
        WindowInsetsControllerCompat helper = new WindowInsetsControllerCompat(getActivity().getWindow(), searchView);
        // The close listener receives both this fragment and the insets controller that is created
        // just above for the search view.
        searchView.setOnCloseListener(new CallbackDispatcher(this, helper));

        // Modify SearchView layout parameters
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // The query listener is registered before the view is expanded.
        // setIconifiedByDefault(true) followed by setIconified(false) opens the field immediately,
        // and requestFocusFromTouch focuses the text so the keyboard shown next types into it.
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        // Show the soft keyboard
        helper.show(WindowInsetsCompat.Type.ime());
    }

    @Override
    public void onPause() {
        ((SettingsActivity) getActivity()).setSearchHidden(false);
        super.onPause();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu would not be invoked and searchView would stay
        // null.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.search_fragment, container, false);

        Context context = requireContext();
        // Gives a vertical, non-reversed list.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        resultAdapter = new SearchResultAdapter();

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(resultAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with PaddedListFragment.emptyPadding. The insets listener below replaces it with
        // the system bar insets whenever insets are dispatched.
        recyclerView.setPadding(PaddedListFragment.emptyPadding.left, PaddedListFragment.emptyPadding.top,
                PaddedListFragment.emptyPadding.right, PaddedListFragment.emptyPadding.bottom);

        // The insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        notFoundContainer = view.findViewById(R.id.search_not_found_container);
        return view;
    }

    /**
     * Returning false leaves the submit to the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting from the IME needs no handling
        return false;
    }

    /**
     * Matching is a case-insensitive substring test on titles. For example, typing "Grid" becomes
     * "grid" and matches a title "Grid size". Results keep the iteration order of
     * SettingsActivity.preferenceIds.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // toLowerCase() uses the default locale for both the query and the titles.
        String lowerText = newText.toLowerCase();
        // The insertion order of this LinkedHashMap becomes the adapter's row order.
        LinkedHashMap<Preference, Integer> results = new LinkedHashMap<>();

        for (Map.Entry<Preference, Integer> entry : SettingsActivity.preferenceIds.entrySet()) {
            Preference p = entry.getKey();
            Integer parent = entry.getValue();

            if (p != null) {
                // Without a launcher every preference is skipped, otherwise defaults are skipped
                boolean shouldSkip = true;

                // The launcher is looked up again for every preference.
                ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
                if (launcher != null) {
                    ProjektLauncher pl = (ProjektLauncher) launcher;
                    shouldSkip = false;
                    // The default-preference keys are copied into a new set for each preference
                    // and cast to String. A preference with a null key never matches, so it is not
                    // skipped.
                    for (Object defaultKey : new HashSet<>(pl.defaultPreferences.keySet())) {
                        if (((String) defaultKey).equals(p.getKey())) {
                            shouldSkip = true;
                            break;
                        }
                    }
                }

                // Should we omit this preference from search results?
                if (shouldSkip) { continue; }

                CharSequence title = p.getTitle();
                // A null title becomes an empty string, which the check below never accepts.
                String titleLower = title != null ? title.toString().toLowerCase() : "";

                if (!TextUtils.isEmpty(lowerText) && !TextUtils.isEmpty(titleLower)
                        && titleLower.contains(lowerText) && !results.containsKey(p)) {
                    results.put(p, parent);
                }
            }
        }

        // There are three view states. Empty text shows the list with no rows. Text with no
        // matches hides the list and shows the not-found message, which includes the raw typed
        // text. Any match shows the list.
        if (TextUtils.isEmpty(newText)) {
            results.clear();

            recyclerView.setVisibility(View.VISIBLE);
            notFoundContainer.setVisibility(View.GONE);
        } else if (results.isEmpty() && !TextUtils.isEmpty(newText)) {
            recyclerView.setVisibility(View.GONE);
            notFoundContainer.setVisibility(View.VISIBLE);
            TextView t = notFoundContainer.findViewById(R.id.search_not_found);
            t.setText(getResources().getString(R.string.pref_search_not_found, newText));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            notFoundContainer.setVisibility(View.GONE);
        }

        // The diff compares the adapter's current map, as the old list, with the new matches and
        // sends insert, remove and change notifications to the adapter.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new ResultDiffCallback(resultAdapter.results, results));
        result.dispatchUpdatesTo(resultAdapter);

        // The map is refilled in place, so the adapter keeps the same instance. After this,
        // getItemCount and onBindViewHolder read the new entries.
        resultAdapter.results.clear();
        resultAdapter.results.putAll(results);
        return true;
    }

    /**
     * Positions are indices into each map's key order. Every comparison rebuilds the key lists,
     * which costs time linear in the result count per call.
     */
    public static class ResultDiffCallback extends DiffUtil.Callback {

        public final LinkedHashMap<Preference, Integer> oldResults;
        public final LinkedHashMap<Preference, Integer> newResults;

        public ResultDiffCallback(LinkedHashMap<Preference, Integer> oldResults,
                LinkedHashMap<Preference, Integer> newResults) {
            this.oldResults = oldResults;
            this.newResults = newResults;
        }

        @Override
        public int getOldListSize() {
            return oldResults.size();
        }

        @Override
        public int getNewListSize() {
            return newResults.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            List<Preference> oldKeys = new ArrayList<>(oldResults.keySet());
            List<Preference> newKeys = new ArrayList<>(newResults.keySet());

            Preference oldItemPref = oldKeys.get(oldPosition);
            Preference newItemPref = newKeys.get(newPosition);

            // Two rows are the same item when their Preference objects are equal.
            return oldItemPref.equals(newItemPref);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            List<Preference> oldKeys = new ArrayList<>(oldResults.keySet());
            List<Preference> newKeys = new ArrayList<>(newResults.keySet());

            Preference oldItemPref = oldKeys.get(oldPosition);
            Preference newItemPref = newKeys.get(newPosition);

            // Contents are treated as unchanged when both preferences have the same key.
            return oldItemPref.getKey().equals(newItemPref.getKey());
        }
    }

    /**
     * Holds no view references, so onBindViewHolder looks up the title, summary and icon views on
     * every bind.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {

        public ResultViewHolder(View view) {
            super(view);
        }
    }

    public class SearchResultAdapter extends RecyclerView.Adapter {
        public final SearchFragment fragment = SearchFragment.this;


        /**
         * onQueryTextChange clears and refills this map, and its key order defines row positions.
         */
        public LinkedHashMap<Preference, Integer> results = new LinkedHashMap<>();

        @Override
        public int getItemCount() {
            return results.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getLayoutInflater here is the enclosing fragment's, since the adapter itself has no
            // such method.
            View view = getLayoutInflater().inflate(R.layout.search_item, parent, false);
            return new ResultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ResultViewHolder resultHolder = (ResultViewHolder) holder;
            // A LinkedHashMap iterates its keys and values in the same order, so index position
            // picks a matching preference and section id.
            List<Preference> keys = new ArrayList<>(results.keySet());
            List<Integer> values = new ArrayList<>(results.values());

            Preference pref = keys.get(position);
            Integer sectionId = values.get(position);
            // For example, a preference under R.id.gridFragment gets the grids subcategory title
            // as its summary.
            Integer stringId = subcategoryTitles.get(sectionId);

            String title = stringId != null ? getString(stringId) : "";
            Drawable drawable = pref.getIcon();

            CharSequence itemTitle = pref.getTitle();

            TextView titleTextView = resultHolder.itemView.findViewById(R.id.title);
            TextView summaryTextView = resultHolder.itemView.findViewById(R.id.summary);
            ImageView imageView = resultHolder.itemView.findViewById(R.id.icon);

            titleTextView.setText(itemTitle);
            summaryTextView.setText(title);
            imageView.setImageDrawable(drawable);

            // Each click handler receives this adapter and the row's section id.
            resultHolder.itemView.setOnClickListener(new ClickHandler(this, sectionId));
        }
    }
}
