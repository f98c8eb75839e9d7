/*
 * Shows the list of shortcut actions when another app asks to create a shortcut, and hands the
 * chosen shortcut back as this activity's result. onCreate builds a vertical RecyclerView whose
 * ActionListAdapter labels its rows from a string-array resource, and gives it an
 * ActionSelectionListener bound to this activity as the selection callback. That listener either
 * calls setShortcutResult, which ends the activity, or shows loadingDialog and posts work to
 * backgroundHandler, which runs on the launcher's worker looper; mainHandler wraps the main
 * looper.
 */
package projekt.launcher.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ActionClickListener;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ThemeController;
import kotlin.jvm.functions.Function1;
import com.android.launcher3.WorkerThread;
import kotlin.Unit;

import projekt.launcher.R;

public final class ActionChooserActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Kept so that a later selection can dismiss the dialog it replaces; it stays null until the
     * first loading dialog is shown.
     */
    public ProgressDialog loadingDialog;

    public final Handler backgroundHandler = new Handler(WorkerThread.getLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Packs the target intent, label and icon resource under the legacy shortcut extras, returns
     * them with RESULT_OK and finishes, so it must be the last call made for a selection.
     */
    public final void setShortcutResult(Intent intent, String title, Intent.ShortcutIconResource icon) {
        Intent shortcutSelectResult = new Intent();
        shortcutSelectResult.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcutSelectResult.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcutSelectResult.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        setResult(Activity.RESULT_OK, shortcutSelectResult);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any launch other than ACTION_CREATE_SHORTCUT closes at once, before theming or any view
        // is built, and no result is set.
        if (!Intrinsics.areEqual(getIntent().getAction(), Intent.ACTION_CREATE_SHORTCUT)) {
            finish();
            return;
        }

        new ThemeController(this).apply();

        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, /* reverseLayout= */ false));
        recyclerView.setAdapter(new ActionListAdapter(this, new ActionSelectionListener(this)));
        setContentView(recyclerView);
        ActionBar controller = getSupportActionBar();
        // The toolbar setup is skipped when there is no support action bar, but the list is still
        // shown.
        if (controller != null) {
            controller.setDisplayOptions(2, 2);
            controller.setDisplayHomeAsUpEnabled(true);
            LauncherUtils.styleActionBar(this, controller);
            // The single-argument setDisplayOptions replaces every display flag, so it overrides
            // the masked call above before the custom toolbar view is installed.
            controller.setDisplayOptions(16);
            controller.setCustomView(R.layout.settings_toolbar);
            ((TextSwitcher) findViewById(R.id.title)).setText(getString(R.string.shortcut_gesture_action_select));
            findViewById(R.id.back).setOnClickListener(new ActionClickListener(this));
            // INVISIBLE rather than GONE, so the search button still takes up its space in the
            // toolbar layout.
            findViewById(R.id.search).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adapter over two string arrays read from resources: entries supplies the visible labels and
     * values the action keys, and onSelected is the callback that takes an action string.
     */
    public static final class ActionListAdapter extends RecyclerView.Adapter {
        public final String[] entries, values;
        public final Function1<String, Unit> onSelected;

        public ActionListAdapter(Context context, Function1<? super String, Unit> onSelected) {
            // The unchecked cast drops the wildcard so the callback can be stored and later
            // invoked with a plain String.
            this.onSelected = (Function1<String, Unit>) onSelected;
            entries = context.getResources().getStringArray(R.array.shortcut_actions_entries);
            values = context.getResources().getStringArray(R.array.shortcut_actions_values);
        }

        @Override
        public int getItemCount() {
            // The row count comes from entries alone, so any lookup of values by the same position
            // relies on both arrays having equal length.
            return entries.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.action_item, parent, /* attachToRoot= */ false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…tion_item, parent, false)");
            return new ActionItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActionItemViewHolder itemHolder = (ActionItemViewHolder) holder;
            Intrinsics.checkNotNullParameter(itemHolder, "holder");
            // Only the label is bound here; the click listener is attached once per holder in its
            // constructor, not on every bind.
            itemHolder.titleView.setText(entries[position]);
        }

        public final class ActionItemViewHolder extends RecyclerView.ViewHolder {
            public static final int DEFAULT_ID = DEFAULT_REQUEST_CODE;

            public final TextView titleView;

            public ActionItemViewHolder(View itemView) {
                super(itemView);
                View titleView = itemView.findViewById(android.R.id.title);
                Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(android.R.id.title)");
                this.titleView = (TextView) titleView;
                // Attached once when the holder is created; the listener is given the enclosing
                // adapter and this holder rather than a fixed position, because holders are reused
                // for different rows.
                itemView.setOnClickListener(new ClickHandler(ActionListAdapter.this, this));
            }
        }
    }
}
