/*
 * Lets the user pick, order and remove the actions shown in the launcher overview, and saves each
 * change to shared preferences straight away. The list overviewItems holds entries of the form
 * "type:index" and is shared by the RecyclerView adapter, the drag-and-swipe callback and the save
 * code. onCreate loads or seeds that list and works out which actions are still free to add.
 * onCreateView then builds the list and the add button, and wires touch handling that reorders or
 * removes entries. ActionsAdapter shows the free actions, by their display names, in a plain list.
 */
package projekt.launcher.fragments.layout;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ActionClickListener;
import com.android.launcher3.FragmentTouchListener;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ItemComparator;
import com.android.launcher3.AppPreferences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public class OverviewCustomizationFragment extends Fragment {

    public RecyclerView recyclerView;
    public FloatingActionButton createButton;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Not read or written anywhere in this class.
     */
    public String selectedAction;
    /**
     * Values from overview_actions_values that are not yet in overviewItems.
     * updateAvailableActions sets it, and ActionsAdapter reads it, so it is null until onCreate
     * has run.
     */
    public String[] availableActions;

    /**
     * Each default ends with a colon so that onCreate can append its index, giving "wallpaper:0"
     * through "settings:4".
     */
    public static final String[] defaultItems = {
            "wallpaper:" , "widgets:", "iconpack:", "edit_page:", "settings:"
    };

    /**
     * Backing list for the adapter. Its index in this list should match the numeric suffix of each
     * entry, since the saved set keeps no order.
     */
    public final List<String> overviewItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overview_customize_fragment, null, false);
        createButton = view.findViewById(R.id.create_button);
        createButton.setOnClickListener(new ActionClickListener(this));
        OverviewAdapter adapter = new OverviewAdapter();
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(adapter);
        // Must run after createButton and recyclerView are assigned, since applyWindowInsets uses
        // both. The empty padding lays the views out before any real insets arrive.
        applyWindowInsets(PaddedListFragment.emptyPadding);
        // Each later insets pass recomputes the FAB margins and list padding from the system bar
        // insets. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, (v, ins) -> {
            applyWindowInsets(ins.getInsets(WindowInsetsCompat.Type.systemBars()));
            return ins;
        });

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // The list entry is removed first and the adapter is told, so the row animates out
                // before the remaining entries are renumbered.
                int position = viewHolder.getAdapterPosition();
                overviewItems.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);

                // A copy is needed because overviewItems is cleared and refilled from it. After
                // removing "widgets:1" from three entries, "settings:2" becomes "settings:1".
                List<String> orderedItems = new ArrayList<>(overviewItems);
                final int size = orderedItems.size();

                overviewItems.clear();

                // Items are stored as "action:position", so re-index the remaining ones
                for (int i = 0; i < size; i++) {
                    String action = orderedItems.get(i);
                    if (action != null) {
                        String type = action.split(":")[0];
                        overviewItems.add(type + ":" + i);
                    }
                }

                // Saves the renumbered set. Because an action type has now left the list, the
                // choices offered for adding must be recomputed.
                saveOverviewItems();
                updateAvailableActions();
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Swaps the two entries' types and writes each slot's own index back as the
                // suffix. Dragging "widgets:1" onto "wallpaper:0" gives "widgets:0" at index 0 and
                // "wallpaper:1" at index 1.
                String fromAction = overviewItems.get(fromPosition);
                String toAction = overviewItems.get(toPosition);
                String[] fromData = fromAction.split(":");
                String[] toData = toAction.split(":");
                overviewItems.set(fromPosition, toData[0] + ":" + fromPosition);
                overviewItems.set(toPosition, fromData[0] + ":" + toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // The set of types is unchanged by a move, so availableActions does not need
                // recomputing here.
                saveOverviewItems();
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder source) {
                // Every row can be dragged up or down. Only view type 1 rows can be swiped
                // sideways to delete them, so wallpaper, widgets and settings can be moved but not
                // removed.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        source.getItemViewType() == 1 ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
            }
        };
        this.itemTouchHelper = new ItemTouchHelper(callback);
        this.itemTouchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored as a string set, so the order read back is not guaranteed. The sort further down
        // rebuilds it with ItemComparator.COMPARATOR.
        Set<String> items = App.getStorage().prefs
                .getStringSet("key_overview_items", new LinkedHashSet<>());
        // The Kotlin intrinsic throws if the preference call returned null, rather than letting a
        // null reach addAll.
        Intrinsics.checkNotNull(items);
        overviewItems.addAll(items);

        // An empty or missing set seeds the five defaults and saves them at once. Because of this,
        // a user who removes every entry gets the defaults back the next time the fragment is
        // created.
        if (overviewItems.size() == 0) {
            for (int i = 0; i < defaultItems.length; i++) {
                overviewItems.add(defaultItems[i] + String.valueOf(i));
            }
            saveOverviewItems();
        } else {
            Collections.sort(overviewItems, ItemComparator.COMPARATOR);
        }
        // Must follow loading, because it reads overviewItems to work out which actions are left.
        updateAvailableActions();

    }

    public final void applyWindowInsets(Insets ins) {
        int margin = getResources().getDimensionPixelSize(R.dimen.fab_padding);
        CoordinatorLayout.LayoutParams fab = (CoordinatorLayout.LayoutParams) createButton.getLayoutParams();
        // Keeps the left and top margins from the layout, and offsets the right and bottom margins
        // by fab_padding plus the system bar inset.
        fab.setMargins(fab.leftMargin, fab.topMargin, margin + ins.right, margin + ins.bottom);
        createButton.setLayoutParams(fab);
        int bottomPadding = Math.round(LauncherUtils.dpToPxDefault(88.0f));
        // The list is padded on all four sides by the insets. The bottom also gets a fixed 88 dp
        // on top of the inset.
        recyclerView.setPadding(ins.left, ins.top, ins.right, bottomPadding + ins.bottom);
    }

    public final void saveOverviewItems() {
        AppPreferences preferences = App.getStorage();
        // A HashSet drops the list order, which is why every entry carries its own index.
        Set<String> items = new HashSet<>(overviewItems);
        SharedPreferences.Editor editor = preferences.prefs.edit();
        editor.putStringSet("key_overview_items", items);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }

    public final void updateAvailableActions() {
        // Keeps the resource order of the actions and drops any type already present. With
        // "wallpaper:0" in the list, "wallpaper" is left out of the result.
        String[] actions = getResources().getStringArray(R.array.overview_actions_values);
        ArrayList<String> toBeRemoved = new ArrayList<>();
        ArrayList<String> availableActions = new ArrayList<>();
        for (String item : overviewItems) {
            toBeRemoved.add(item.split(":")[0]);
        }
        for (String action : actions) {
            if (!toBeRemoved.contains(action)) {
                availableActions.add(action);
            }
        }
        this.availableActions = availableActions.toArray(new String[]{});
    }

    /**
     * Holds no cached views, so onBindViewHolder looks up each child by id on every bind.
     */
    public static class OverviewViewHolder extends RecyclerView.ViewHolder {
        public OverviewViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reads overviewItems directly, so every change to the list has to be followed by the matching
     * notify call for the rows to stay in step.
     */
    public class OverviewAdapter extends RecyclerView.Adapter {
        public final OverviewCustomizationFragment fragment = OverviewCustomizationFragment.this;

        @Override
        public int getItemCount() {
            return overviewItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            String action = overviewItems.get(position).split(":")[0];
            for (String item : defaultItems) {
                if (!action.equals("iconpack") && !action.equals("edit_page")
                        && item.split(":")[0].equals(action)) {
                    return 2;
                }
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.overview_customize_item, parent, false);
            return new OverviewViewHolder(view);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The title and icon are chosen from the type part of the entry only, and the index
            // suffix is ignored.
            OverviewViewHolder viewHolder = (OverviewViewHolder) holder;
            String action = overviewItems.get(position).split(":")[0];
            TextView title = viewHolder.itemView.findViewById(R.id.title);
            ImageView handle = viewHolder.itemView.findViewById(R.id.handle);
            CheckBox checkbox = viewHolder.itemView.findViewById(R.id.delete);
            ImageView icon = viewHolder.itemView.findViewById(R.id.overview_icon);
            int titleRes;
            switch (action) {
                case "edit_page":
                    titleRes = R.string.gesture_action_edit_page;
                    break;
                case "iconpack":
                    titleRes = R.string.icon_pack_button_text;
                    break;
                case "default_page":
                    titleRes = R.string.gesture_action_default_page;
                    break;
                case "qs_pulldown":
                    titleRes = R.string.gesture_action_qs_pulldown;
                    break;
                case "system_settings":
                    titleRes = R.string.system_settings_button_text;
                    break;
                case "lock_screen":
                    titleRes = R.string.gesture_action_lock_screen_admin;
                    break;
                case "google_page":
                    titleRes = R.string.gesture_action_google_page;
                    break;
                case "google_search":
                    titleRes = R.string.gesture_action_google_search;
                    break;
                case "widgets":
                    titleRes = R.string.widget_button_text;
                    break;
                case "assistant":
                    titleRes = R.string.gesture_action_open_assistant;
                    break;
                case "settings":
                    titleRes = R.string.settings_button_text;
                    break;
                case "wallpaper":
                    titleRes = R.string.wallpaper_button_text;
                    break;
                case "qs_expand":
                    titleRes = R.string.gesture_action_qs_expand;
                    break;
                // An action not listed above still binds, and shows the "none" string as its
                // title.
                default:
                    titleRes = R.string.none;
                    break;
            }
            title.setText(getString(titleRes));
            // Unknown actions leave the icon untouched
            int iconRes = 0;
            switch (action) {
                case "edit_page":
                    iconRes = R.drawable.ic_edit_page;
                    break;
                case "iconpack":
                    iconRes = R.drawable.ic_icon_pack;
                    break;
                case "default_page":
                    iconRes = R.drawable.ic_default_page_overview;
                    break;
                case "qs_pulldown":
                    iconRes = R.drawable.ic_notifications;
                    break;
                case "system_settings":
                    iconRes = R.drawable.ic_system_settings;
                    break;
                case "lock_screen":
                    iconRes = R.drawable.ic_lock;
                    break;
                case "google_page":
                    iconRes = R.drawable.ic_google;
                    break;
                case "google_search":
                    iconRes = R.drawable.ic_search;
                    break;
                case "widgets":
                    iconRes = R.drawable.ic_widget;
                    break;
                case "assistant":
                    iconRes = R.drawable.ic_assistant;
                    break;
                case "settings":
                    iconRes = R.drawable.ic_setting;
                    break;
                case "wallpaper":
                    iconRes = R.drawable.ic_wallpaper;
                    break;
                case "qs_expand":
                    iconRes = R.drawable.ic_quicksettings;
                    break;
                default:
                    break;
            }
            if (iconRes != 0) {
                icon.setImageDrawable(getContext().getDrawable(iconRes));
            }
            // The delete checkbox is enabled only for rows that can also be swiped away, which are
            // the type 1 rows.
            checkbox.setEnabled(getItemViewType(position) == 1);
            // The handle's touch listener is given both this adapter and the holder. The row's
            // click listener is given the checkbox.
            handle.setOnTouchListener(new FragmentTouchListener(this, viewHolder));
            viewHolder.itemView.setOnClickListener(new ActionClickListener(checkbox));
        }
    }

    /**
     * Backs the list of actions that can still be added. It takes its display names from
     * overview_actions_entries.
     */
    public class ActionsAdapter extends BaseAdapter {

        public String[] entries;

        public ActionsAdapter() {
            ArrayList<String> actions = new ArrayList<>();
            // The entries and values arrays are paired by index, so both resources must list the
            // same actions in the same order.
            String[] entries = getResources().getStringArray(R.array.overview_actions_entries);
            String[] values = getResources().getStringArray(R.array.overview_actions_values);
            // An entry is kept only if its value at the same index is still available.
            for (int i = 0; i < entries.length; i++) {
                // Reads the outer availableActions, so the adapter reflects whichever actions were
                // free when it was constructed.
                if (Arrays.asList(availableActions).contains(values[i])) {
                    actions.add(entries[i]);
                }
            }
            this.entries = actions.toArray(new String[0]);
        }

        @Override
        public int getCount() {
            // The count is taken from availableActions, while getView reads from entries, which
            // holds the matching display entry at each index.
            return availableActions.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry, so callers that map a choice to
            // an action have to use the index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActionViewHolder viewHolder;

            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered. The holder is
                // stored in the view's tag so that later calls can reuse it.
                convertView = getLayoutInflater().inflate(R.layout.select_custom_action_dialog_item, parent, false);
                viewHolder = new ActionViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ActionViewHolder) convertView.getTag();
            }

            ((TextView) viewHolder.view).setText(entries[position]);

            return convertView;
        }

        /**
         * Wraps the row's root view, which getView fills with text.
         */
        public class ActionViewHolder {
            public View view;

            public ActionViewHolder(View v) {
                this.view = v;
            }
        }
    }

}
