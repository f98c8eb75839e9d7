/*
 * Shows a grid of icons to pick from: either the icons of an icon pack or the launcher icons of a
 * list of app packages. Icon-pack mode is used when the intent names a pack, and default mode when
 * it does not; useDefaultIcons records the choice and is read everywhere the lists are read. In
 * default mode onCreate fills defaultApps and calls showIcons at once. In icon-pack mode
 * SimilarAppsTask loads the pack's icon names off the UI thread, picks names resembling the app's
 * label, and then calls showIcons. showIcons builds an IconAdapter from the activity's three lists
 * and fades the grid in.
 */
package projekt.launcher.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActivityClickListener;
import com.android.launcher3.AppComponent;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.ClickActionListener;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherUtils;
import androidx.core.view.ViewCompat;
import com.android.launcher3.ScrollStyle;
import com.android.launcher3.WindowInsetsListener;
import com.android.launcher3.ThemeController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

public class ChooseIconActivity extends BaseActivity {
    /**
     * Static, so it outlives any one activity instance; it is held weakly and set to null in
     * onDestroy.
     */
    public static WeakReference<ItemInfo> itemInfoRef;
    public ActionBar actionBarController;
    /**
     * The three lists are final and only refilled with clear/addAll; IconAdapter copies them into
     * its own lists when it is built.
     */
    public final List<String> allIcons = new ArrayList<>();
    public final List<String> similarIcons = new ArrayList<>();
    public final List<String> defaultApps = new ArrayList<>();

    public AppComponent iconPackManager;
    public String iconPackPackage;
    /**
     * Set only in onCreate, when the intent carries no icon pack package; it decides which lists
     * the adapter counts, types and binds from.
     */
    public boolean useDefaultIcons;
    public String appPackage;
    public RecyclerView iconsGrid;
    public IconAdapter adapter;
    public GridLayoutManager layoutManager;
    public ProgressBar progressBar;
    /**
     * Pixel height of each icon cell, read before showIcons can build any cell.
     */
    public int iconPackIconSize;
    public SearchView searchView;
    public View notFoundContainer;
    public TextView notFoundText;
    public boolean isShortcut;

    /**
     * When there is no action bar this does nothing; GONE also removes the title from the layout,
     * leaving its space to other views.
     */
    public final void setTitleVisible(boolean visible) {
        final ActionBar controller = actionBarController;
        if (controller != null) {
            controller.getCustomView().findViewById(R.id.title_container)
                    .setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The picker does not survive leaving the foreground: any pause, including another
        // activity covering it, closes it.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        itemInfoRef = null;
    }

    /**
     * Runs either from onCreate in default mode or from SimilarAppsTask.onPostExecute, after the
     * lists are filled and layoutManager exists, because the adapter constructor sets its span
     * lookup on layoutManager.
     */
    public final void showIcons() {
        progressBar.setVisibility(View.GONE);
        adapter = new IconAdapter(allIcons, similarIcons, defaultApps, null);
        iconsGrid.setVisibility(View.VISIBLE);
        iconsGrid.setAdapter(adapter);
        // Caches as many off-screen holders as there are items, so cells scrolled away keep their
        // bound drawables instead of being rebound and reloading their icons.
        iconsGrid.setItemViewCacheSize(adapter.getItemCount());
        // The grid starts at alpha 0 in onCreate, so it fades in here once its data is ready.
        iconsGrid.animate().alpha(1F);
        final ActionBar controller = actionBarController;
        if (controller != null) {
            // The action bar, hidden in onCreate, is shown once the grid is built.
            controller.show();
        }
    }

    /**
     * Adds only vertical space: each item gets spacing above and below, so two rows end up 2 ×
     * spacing apart and nothing is added at the sides.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingDecoration(int spacing, ChooseIconSearchListener callback) {
            super();
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

    /**
     * Lays out one position range for both modes: in icon-pack mode, the similar section (header
     * plus names) comes first and the all-icons section (header plus names) follows; in default
     * mode it is defaultApps alone. A null entry in a list stands for a header row.
     */
    public class IconAdapter extends RecyclerView.Adapter implements Filterable {
        public final ChooseIconActivity activity = ChooseIconActivity.this;
        public List<String> allIcons = new ArrayList<>();
        public List<String> defaultApps = new ArrayList<>();
        public List<String> similarIcons = new ArrayList<>();

        public boolean noSimilarIcons;

        public IconAdapter(List<String> icons, List<String> similarIcons, List<String> defaultApps, ChooseIconSearchListener searchListener) {
            // Header rows (types 0 and 2) take all 5 columns of the grid set up in onCreate, so
            // each header fills a row of its own; every other row takes one column.
            GridLayoutManager.SpanSizeLookup layoutLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    // headers span the whole row
                    return itemViewType != 0 && itemViewType != 2 ? 1 : 5;
                }
            };
            // Each list gets a leading null as its header. If there are no similar icons the
            // similar list is emptied, header included, so the all-icons header lands at position
            // 0.
            if (!useDefaultIcons) {
                this.allIcons.add(null);
                this.allIcons.addAll(icons);
                this.similarIcons.add(null);
                this.similarIcons.addAll(similarIcons);
                this.noSimilarIcons = similarIcons.isEmpty();
                if (this.noSimilarIcons) {
                    this.similarIcons.clear();
                }
            } else this.defaultApps.addAll(defaultApps);

            layoutManager.setSpanSizeLookup(layoutLookup);
        }

        /**
         * The lists are used as given and laid out again as similarIcons followed by allIcons,
         * while noSimilarIcons keeps the value set at construction. The not-found message appears
         * only when both lists are empty, with the query put into its text.
         */
        public void updateIcons(List<String> allIcons, List<String> similarIcons, boolean defaultIcons, final String query) {
            if (defaultIcons) {
                this.defaultApps.clear();
                this.defaultApps.addAll(allIcons);
            } else {
                this.allIcons.clear();
                this.allIcons.addAll(allIcons);

                this.similarIcons.clear();
                this.similarIcons.addAll(similarIcons);

                if (this.allIcons.isEmpty() && this.similarIcons.isEmpty()) {
                    if (!notFoundContainer.isShown()) notFoundContainer.setVisibility(View.VISIBLE);
                    notFoundText.setText(getString(R.string.icon_search_not_found, query));
                } else {
                    if (notFoundContainer.isShown()) notFoundContainer.setVisibility(View.GONE);
                }
            }

            // The whole grid is rebound because the lists were replaced wholesale.
            notifyDataSetChanged();
        }

        // 0: similar icons header, 1: similar icon, 2: all icons header, 3: icon, -1: empty
        @Override
        public int getItemViewType(int position) {
            // Default mode: defaultApps holds a null at 0 from onCreate, which becomes the
            // all-icons header; every other position is an icon.
            if (useDefaultIcons) {
                if (position == 0 && defaultApps.get(0) == null)
                    return 2;
                else
                    return 3;
            } else {
                // Example with 2 similar and 3 pack icons: similarIcons is [null, a, b] and
                // allIcons is [null, x, y, z]. That gives 7 positions: 0 → type 0, positions 1–2 →
                // type 1, position 3 (= similarIcons.size()) → type 2, and positions 4–6 → type 3.
                if (!noSimilarIcons && position < similarIcons.size() && similarIcons.get(position) == null)
                    return 0;
                else if (!noSimilarIcons && position > 0 && position < similarIcons.size())
                    return 1;
                else if (!allIcons.isEmpty()) {
                    if (position == similarIcons.size())
                        return 2;
                    else
                        return 3;
                } else
                    return -1;
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the default list, or in icon-pack mode from the similar
            // section followed by the all-icons section.
            final List<String> icons = useDefaultIcons ? defaultApps : allIcons;
            return useDefaultIcons ? icons.size() : similarIcons.size() + icons.size();
        }

        /**
         * Type -1 gets a plain empty View; headers get the shared header layout with their own
         * text; every icon type gets an ImageView.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            IconViewHolder holder;

            if (i == -1) holder = new IconViewHolder(new View(viewGroup.getContext()), null);
            else if (i == 0) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.all_icons_view_header, null);
                textView.setText(R.string.similar_icons);
                holder = new IconViewHolder(textView, null);
            } else if (i == 2) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.all_icons_view_header, null);
                textView.setText(R.string.all_icons);
                holder = new IconViewHolder(textView, null);
            } else {
                ImageView icon = new ImageView(ChooseIconActivity.this);
                // Icon cells start transparent and fade in only once onBindViewHolder has set
                // their drawable.
                icon.setAlpha(0F);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, iconPackIconSize
                );
                icon.setLayoutParams(lp);

                holder = new IconViewHolder(icon, null);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconViewHolder iconViewHolder = (IconViewHolder) holder;
            int type = iconViewHolder.getItemViewType();
            // Headers and empty rows carry no data to bind.
            if (type == 0 || type == 2 || type == -1) return;

            boolean isSimilar = type == 1;
            List<String> icons = isSimilar ? similarIcons : allIcons;
            // All-icons positions come after the similar section, so that section's size is
            // subtracted. In the example above, position 4 gives index 4 − 3 = 1, which is x, the
            // first name after the header.
            int index = isSimilar ? position : position - similarIcons.size();

            if (useDefaultIcons || index < icons.size()) {
                // The click listener gets the adapter, the holder and the section's list; the tag
                // set below records the package or icon name shown in this cell.
                iconViewHolder.itemView.setOnClickListener(new ClickActionListener(this, iconViewHolder, icons));

                Drawable drawable = null;
                if (useDefaultIcons) {
                    String pkgName = defaultApps.get(position);
                    PackageManager pm = getPackageManager();
                    try {
                        // If the package is not installed, the drawable stays null and no tag is
                        // set, so the cell shows no image.
                        drawable = pm.getApplicationIcon(pkgName);
                        iconViewHolder.itemView.setTag(pkgName);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                } else {
                    String name = icons.get(index);
                    try {
                        drawable = iconPackManager.loadIcon(iconPackPackage, name);
                        iconViewHolder.itemView.setTag(name);
                    } catch (OutOfMemoryError ex) {
                        ex.printStackTrace();
                    }
                }

                ((ImageView) iconViewHolder.itemView).setImageDrawable(drawable);
                iconViewHolder.itemView.animate().alpha(1.0f);
            }
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                public FilterResults performFiltering(CharSequence chars) {
                    return new FilterResults();
                }

                @Override
                public void publishResults(CharSequence chars, FilterResults results) {
                }
            };
        }
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        public IconViewHolder(View view, ChooseIconSearchListener callback) {
            super(view);
        }
    }

    public static class SimilarAppsTask extends AsyncTask<Void, Void, Void> {
        public List<String> allIcons;
        public List<String> similarIcons;
        public WeakReference<ChooseIconActivity> activityRef;
        public AppComponent appComponent;
        public String iconPackPackage;
        public String appPackage;

        /**
         * Captures everything it needs on the UI thread, so doInBackground never reads the
         * activity; the activity is held weakly, so a pending task does not keep a closed activity
         * alive.
         */
        public SimilarAppsTask(ChooseIconActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.appComponent = LauncherAppState.getInstance(activity).getAppComponent();
            this.iconPackPackage = activity.iconPackPackage;
            this.appPackage = activity.appPackage;
        }

        @Override
        public Void doInBackground(Void... nothing) {
            allIcons = appComponent.getIconNames(iconPackPackage);

            String appPackage = this.appPackage;

            ApplicationInfo info = null;
            // For "folder" no package lookup is made, so the word "folder" itself is matched
            // against icon names; the same happens if the lookup fails.
            if (!"folder".equals(appPackage)) {
                try {
                    info = appComponent.packageManager.getApplicationInfo(appPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            similarIcons = new ArrayList<>();
            // Keeps only the letters and lowercases them. For example, the label "Google Maps"
            // becomes "googlemaps", and a label with no letters, such as "2048", becomes empty and
            // matches nothing.
            String appName = (info != null ? appComponent.packageManager.getApplicationLabel(info).toString() : appPackage)
                    .replaceAll("[^a-zA-Z]", "").toLowerCase().trim();

            for (int i = 0, len = appComponent.iconNames.size(); i < len; i++) {
                String name = appComponent.iconNames.get(i);
                if (name == null)
                    continue;

                name = name.replaceAll("[^a-zA-Z]", "").toLowerCase().trim();
                // Names are compared after the same stripping, with a match in either direction.
                // "maps" (4 letters) matches "googlemaps", while "go" is rejected for having only
                // 2 letters. The unstripped name is what gets added.
                if (!appName.isEmpty() && name.length() > 2 && (appName.contains(name) || name.contains(appName)))
                    similarIcons.add(appComponent.iconNames.get(i));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread; if the activity has already been collected, the results are
            // dropped.
            final ChooseIconActivity activity = activityRef.get();

            if (activity != null) {
                activity.allIcons.clear();
                activity.allIcons.addAll(allIcons);

                activity.similarIcons.clear();
                activity.similarIcons.addAll(similarIcons);

                activity.showIcons();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it applies to the activity is in place when the
        // layout is inflated.
        ThemeController themeProvider = new ThemeController(this);
        themeProvider.applyBaseTheme();
        themeProvider.applyAccent();
        themeProvider.applyWindow();
        setContentView(R.layout.all_icons_view);
        actionBarController = getSupportActionBar();
        if (actionBarController != null) {
            // The action bar stays hidden until showIcons() shows it.
            actionBarController.hide();
            LauncherUtils.styleActionBar(this, actionBarController);
            // Inflated against the action bar container for its layout params, but not attached to
            // it; setCustomView attaches it.
            View actionBarView = getLayoutInflater().inflate(R.layout.settings_toolbar_searchview, findViewById(R.id.action_bar_container), false);
            // 16: show the custom view
            actionBarController.setDisplayOptions(16);
            // setDisplayOptions with a single value replaces all display options, so only the
            // custom view flag is left on.
            actionBarController.setCustomView(actionBarView);
        }
        appPackage = getIntent().getStringExtra("app_package");
        iconPackPackage = getIntent().getStringExtra("icon_pack_package");
        isShortcut = getIntent().getBooleanExtra("app_is_shortcut", false);
        final String appLabel = getIntent().getStringExtra("app_label");

        // With no icon pack, "Default" becomes the subtitle. The leading null added to defaultApps
        // is the header row that getItemViewType expects at position 0.
        if (TextUtils.isEmpty(iconPackPackage)) {
            iconPackPackage = "Default";
            defaultApps.add(0, null);
            defaultApps.addAll(getIntent().getStringArrayListExtra("default_apps_infos"));
            useDefaultIcons = true;
        }

        PackageManager pm = getPackageManager();
        CharSequence subtitle = null;
        try {
            // If the named pack is not installed, subtitle stays null and the subtitle view shows
            // no text.
            subtitle = useDefaultIcons? iconPackPackage : pm.getApplicationLabel(
                    pm.getApplicationInfo(iconPackPackage, 0)
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (actionBarController != null) {
            final View customView = actionBarController.getCustomView();

            TextView title = (TextView) customView.findViewById(R.id.title);
            TextView subtitleView = (TextView) customView.findViewById(R.id.subtitle);

            title.setText(appLabel);
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);

            customView.findViewById(R.id.back).setOnClickListener(new ActivityClickListener(this, 0));
            searchView = (SearchView) customView.findViewById(R.id.search_view);
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnSearchClickListener(new ActivityClickListener(this, 1));
            searchView.setOnCloseListener(new WindowInsetsListener(this));
            searchView.setOnQueryTextListener(new ChooseIconSearchListener(this));
        }

        iconPackManager = LauncherAppState.getInstance(getApplicationContext()).getAppComponent();

        final int gridSpacing = getResources().getDimensionPixelSize(R.dimen.grid_item_spacing);

        // Five columns, matching the span size the adapter gives header rows.
        layoutManager = new GridLayoutManager(this, 5);
        iconsGrid = (RecyclerView) findViewById(R.id.icons_grid);
        iconsGrid.setHasFixedSize(true);
        iconsGrid.addItemDecoration(new GridSpacingDecoration(gridSpacing, null));
        iconsGrid.setLayoutManager(layoutManager);
        // Hidden until showIcons fades it in; showIcons also hides the progress bar at that point.
        iconsGrid.setAlpha(0F);
        iconsGrid.setDrawingCacheEnabled(true);
        iconsGrid.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        ViewCompat.setOnApplyWindowInsetsListener(iconsGrid, ScrollStyle.KIND_0);
        progressBar = (ProgressBar) findViewById(R.id.icons_grid_progress);
        notFoundContainer = findViewById(R.id.icon_search_not_found_container);
        notFoundText = (TextView) findViewById(R.id.icon_search_not_found);
        iconPackIconSize = getResources().getDimensionPixelSize(R.dimen.icon_pack_icon_size);

        // Default mode already has its data from the intent; icon-pack mode must load names first,
        // so the grid appears when the task finishes.
        if (useDefaultIcons) {
            showIcons();
        } else
            new SimilarAppsTask(this).execute();
    }

    /**
     * Ends a search: the whole icon list is shown again, and the title comes back in place of the
     * search field when showTitle is set.
     */
    public final void resetSearch(boolean showTitle) {
        new ChooseIconSearchListener(this).onQueryTextChange("");
        // Does nothing when the activity has no action bar.
        setTitleVisible(showTitle);
    }
}
