/*
 * Screen for managing app-drawer folders and tabs. onCreate gives each stored tab whose id is -1
 * an unused random id below 100 and saves the tabs if any changed. It then fills folders, sorted
 * by title, and tabs, which leads with a null all-apps entry. onCreateView builds the folder list
 * from that already-filled folders list, so onCreate must run first. Folder rows can be swiped
 * either way, which asks for confirmation in a dialog, and onResume puts DrawerPrefsFragment in
 * the config container. saveFolder writes folders to storage as JSON, and the soft-input mode set
 * in onCreate is reset on stop and view destruction.
 */
package projekt.launcher.fragments.layout.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ActionClickListener;
import com.android.launcher3.ClickActionListener;
import com.android.launcher3.DrawerFolderListener;
import com.android.launcher3.SortComparator;
import com.android.launcher3.FolderLongClickListener;
import com.android.launcher3.SwipeConfirmListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public class DrawerFolderFragment extends Fragment {

    public static final int DEFAULT_TAB_ID = 0;

    /**
     * Shown by FolderAdapter; refreshFolders refills it and saveFolder reads it.
     */
    public final List<DrawerFolderInfo> folders = new ArrayList<>();
    /**
     * Backs TabsAdapter: index 0 is null for the all-apps tab and the stored tabs follow.
     */
    public final List<DrawerFolderInfo> tabs = new ArrayList<>();
    public FolderAdapter folderAdapter;
    public RecyclerView recyclerView;

    public TextView emptyText;
    public FloatingActionButton createButton;

    public DrawerFolderInfo folderInfo;
    /**
     * When true, the touch helper turns off swiping of folder rows.
     */
    public boolean swipeLocked;

    @Override
    public void onResume() {
        super.onResume();
        final var fragmentManager = getParentFragmentManager();
        final var transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out);
        // A new DrawerPrefsFragment replaces the config container's content on every resume, with
        // fades for both entering and back-stack pops.
        transaction.replace(R.id.config, new DrawerPrefsFragment());
        transaction.commit();
    }

    /**
     * Only the right and bottom button margins follow the insets, each plus fab_padding: a 48px
     * bottom inset with 16px padding gives a 64px bottom margin. The list takes the side insets as
     * padding, plus the bottom inset and 88dp below, and keeps its own top padding.
     */
    public final void applyInsets(@NonNull Insets insets) {
        final int gapMargin = getResources().getDimensionPixelSize(R.dimen.fab_padding);
        final var fabLayoutParams = (RelativeLayout.LayoutParams) createButton.getLayoutParams();
        fabLayoutParams.setMargins(
                fabLayoutParams.leftMargin,
                fabLayoutParams.topMargin,
                insets.right + gapMargin,
                insets.bottom + gapMargin);
        createButton.setLayoutParams(fabLayoutParams);

        recyclerView.setPadding(insets.left, recyclerView.getPaddingTop(), insets.right,
                insets.bottom + Math.round(LauncherUtils.dpToPxDefault(88.0f)));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final var view = inflater.inflate(R.layout.drawer_customize_fragment, container, false);

        emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(R.string.pages_drawer_folders_empty);
        // folders already holds what onCreate loaded, so the empty text matches it from the start.
        emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);

        createButton = view.findViewById(R.id.create_button);
        createButton.setOnClickListener(new ActionClickListener(this));

        folderAdapter = new FolderAdapter();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);
        // Starting insets from PaddedListFragment.emptyPadding are applied before any window
        // insets arrive; the listener registered next receives later ones.
        applyInsets(PaddedListFragment.emptyPadding);
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new DrawerFolderListener(this, 1));

        new ItemTouchHelper(new ItemTouchHelper.Callback() {

            private Context context;

            // Read on each swipe attempt, so changing swipeLocked takes effect without reattaching
            // the helper.
            @Override
            public boolean isItemViewSwipeEnabled() {
                return !swipeLocked;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // A row must travel 70% of its width before the swipe counts.
                return 0.7f;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                // The context is cached here because onSwiped gets none; the helper asks for
                // movement flags before a swipe can start, so it is set by then.
                context = recyclerView.getContext();
                // Swipes go both ways, while drag flags stay zero to match the disabled long-press
                // drag and onMove returning false.
                final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                final int dragFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView parent,
                                  @NonNull RecyclerView.ViewHolder vh,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int dir) {
                // A swipe only opens a confirmation dialog; the swiped holder goes to two
                // SwipeConfirmListener instances, tagged 0 for yes and 1 for no.
                final var builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.pages_drawer_folder_remove);
                builder.setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove);
                builder.setCancelable(true);
                builder.setPositiveButton(android.R.string.yes,
                        new SwipeConfirmListener(this, viewHolder, 0));
                builder.setNegativeButton(android.R.string.no,
                        new SwipeConfirmListener(this, viewHolder, 1));
                builder.create().show();
            }
        }).attachToRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the adjust-nothing mode set in onCreate; onStop does the same.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    @Override
    public void onStop() {
        super.onStop();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        // This local list holds the stored tabs and hides the folders field for the rest of
        // onCreate.
        var folders = new ArrayList<>(LauncherUtils.loadDrawerTabs());

        boolean needSave = false;

        final List<Integer> tabIds = new ArrayList<>();
        // Ids of every tab, the -1 ones included, so each new id is placed past them too.
        for (DrawerFolderInfo info : folders) tabIds.add(info.tabId);

        final var rng = new Random();

        for (var info : folders) {
            if (info.tabId == -1) {
                // Sorting is needed because the walk below stops at the first id larger than the
                // candidate.
                Collections.sort(tabIds);
                final int[] tabIdsArray;
                // Streams are used only from Android N, where java.util.stream exists; older
                // versions copy by index.
                if (LauncherUtils.isAtLeastN) {
                    tabIdsArray = tabIds.stream().mapToInt(Integer::intValue).toArray();
                } else {
                    tabIdsArray = new int[tabIds.size()];
                    for (int index = 0; index < tabIds.size(); index++) {
                        tabIdsArray[index] = tabIds.get(index);
                    }
                }
                // pick a random id below 100, moving past the existing ids it reaches
                int tabId = rng.nextInt(100 - tabIdsArray.length);
                // With n ids the candidate starts in 0..99-n and rises by one for each sorted id
                // not above it, ending on an unused value below 100. For ids [-1, 3, 5] and a draw
                // of 4: -1 makes it 5, 3 makes 6, 5 makes 7, so the tab gets 7. The bound stays
                // positive only with fewer than 100 ids.
                for (int index = 0; index < tabIdsArray.length && tabIdsArray[index] <= tabId; index++) {
                    tabId++;
                }
                info.tabId = tabId;
                // Recording the new id keeps later -1 tabs in this loop from getting it.
                tabIds.add(tabId);
                needSave = true;
            }
        }

        if (needSave) {
            // Written back only when at least one id was assigned.
            LauncherUtils.saveDrawerFolders(folders);
        }

        refreshFolders();

        // add the special "all apps" tab
        tabs.add(null);
        // Tabs are read again after the possible save and placed after the null all-apps entry.
        tabs.addAll(LauncherUtils.loadDrawerTabs());

        // Adjust-nothing keeps the window from resizing or panning for the keyboard.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Results posted under "selected_items" reach the listener only while this fragment is at
        // least started, as the fragment-result API delivers them.
        getParentFragmentManager().setFragmentResultListener("selected_items", this,
                new DrawerFolderListener(this, 0));
    }

    public final void refreshFolders() {
        folders.clear();
        folders.addAll(LauncherUtils.loadDrawerFolders());
        // Adapter positions follow title order, not storage order.
        Collections.sort(folders, SortComparator.TITLE_ORDER);
        // emptyText is still null when onCreate calls this, before any view exists.
        if (emptyText != null) emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes folderToSave first, then every other folder whose title differs, so titles act as
     * keys: folders [A, B] and a new B give [new B, A]. A null argument writes the current folders
     * unchanged. The folders field itself is left as it was.
     */
    public final void saveFolder(@Nullable final DrawerFolderInfo folderToSave) {
        final boolean deleteOnly = folderToSave == null;
        final var updatedFolders = new ArrayList<>();
        final var otherFolders = new ArrayList<>();

        for (var folder : folders) {
            if (deleteOnly || !folderToSave.title.equals(folder.title)) {
                updatedFolders.add(folder);
            }
        }

        if (!deleteOnly) {
            otherFolders.add(folderToSave);
        }

        otherFolders.addAll(updatedFolders);

        final String json = LauncherUtils.createGson().toJson(otherFolders);
        App.getStorage().setDrawerFolders(json);
    }

    /**
     * Lists the drawer folders.
     */
    public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Outer fragment, kept in a public field so code holding the adapter can reach it.
         */
        public final DrawerFolderFragment fragment = DrawerFolderFragment.this;

        private FolderAdapter() {
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final var inflater = getLayoutInflater();
            final var view = inflater.inflate(R.layout.drawer_folder_item, parent, false);
            return new FolderViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final var folder = (FolderViewHolder) holder;
            final var info = folders.get(position);
            final ImageView icon = folder.itemView.findViewById(R.id.icon);
            final TextView title = folder.itemView.findViewById(R.id.title);
            final CheckBox delete = folder.itemView.findViewById(R.id.delete);
            icon.setVisibility(View.VISIBLE);
            title.setText(info.title);
            // Listeners are rebuilt on every bind with this row's folder, and the long-click one
            // also gets the bound position.
            folder.itemView.setOnClickListener(new ClickActionListener(this, delete, info));
            folder.itemView.setOnLongClickListener(new FolderLongClickListener(this, info, position));
        }
    }

    /**
     * A null entry is shown with the all-apps title and the others with their own title. The
     * inflated item root is cast to TextView, so that layout's root must be one.
     */
    public class TabsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the tab entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabViewHolder holder;
            // Rows are inflated only when no recycled view is given, and the holder rides in the
            // view tag for reuse.
            if (convertView == null) {
                final var inflater = getLayoutInflater();
                convertView = inflater.inflate(R.layout.select_custom_action_dialog_item, parent, false);
                holder = new TabViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TabViewHolder) convertView.getTag();
            }
            ((TextView) holder.view).setText(tabs.get(position) == null
                    ? getString(R.string.drawer_tab_all_title)
                    : tabs.get(position).title);
            return convertView;
        }

        public class TabViewHolder {

            public View view;

            public TabViewHolder(View view) {
                this.view = view;
            }
        }
    }

    /**
     * Plain holder; FolderAdapter looks up its child views again on each bind.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Preference page built from drawer_folder_fragment_prefs, shown by onResume in the config
     * container.
     */
    public static class DrawerPrefsFragment extends PaddedListFragment implements Preference.OnPreferenceChangeListener {
        public DrawerPrefsFragment() {
            super(true, true, true, false);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.drawer_folder_fragment_prefs);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Every change is accepted as given.
            return true;
        }
    }
}
