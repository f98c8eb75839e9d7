/*
 * View binding for the backup list layout. inflate inflates it without a parent, and bind looks up
 * eight required children by ID and casts them. The ID array, the views array and the constructor
 * arguments share one order. So index 3 is the shade, passed as a plain View, and indexes 5 to 7
 * are the three action buttons.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import projekt.launcher.R;

/**
 * Views of R.layout.backup_reset, the backup list screen: the list with its progress and empty
 * placeholder, the shade that dims it, and the action menu with its backup, browse and import
 * buttons.
 */
public final class BackupResetBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressCircular;
    public final TextView noBackupsPlaceholder;
    public final View shade;
    public final FloatingActionsMenu floatingActionsMenu;
    public final FloatingActionButton backupButton;
    public final FloatingActionButton browseButton;
    public final FloatingActionButton importButton;

    public BackupResetBinding(RelativeLayout root, RecyclerView recyclerView, ProgressBar progressCircular,
            TextView noBackupsPlaceholder, View shade, FloatingActionsMenu floatingActionsMenu,
            FloatingActionButton backupButton, FloatingActionButton browseButton,
            FloatingActionButton importButton) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.progressCircular = progressCircular;
        this.noBackupsPlaceholder = noBackupsPlaceholder;
        this.shade = shade;
        this.floatingActionsMenu = floatingActionsMenu;
        this.backupButton = backupButton;
        this.browseButton = browseButton;
        this.importButton = importButton;
    }

    public static BackupResetBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.backup_reset, null, false));
    }

    /** Fails with the resource name of the first required view the layout lacks. */
    public static BackupResetBinding bind(View view) {
        // Changing this order needs the same change in the casts below. A mismatch shows up as a
        // ClassCastException, or passes unnoticed when both views have the same type.
        int[] ids = {R.id.recycler_view, R.id.progress_circular, R.id.no_backups_placeholder, R.id.shade,
                R.id.floating_actions_menu, R.id.backup_button, R.id.browse_button, R.id.import_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The search covers descendants of the root, and the loop stops at the first ID not
            // found.
            views[i] = ViewUtils.findDescendantById(view, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the missing ID into its full resource name for the
                // message.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast to RelativeLayout, so the layout's top element must be a
        // RelativeLayout; any other type fails here with ClassCastException.
        return new BackupResetBinding((RelativeLayout) view, (RecyclerView) views[0], (ProgressBar) views[1],
                (TextView) views[2], views[3], (FloatingActionsMenu) views[4],
                (FloatingActionButton) views[5], (FloatingActionButton) views[6],
                (FloatingActionButton) views[7]);
    }
}
