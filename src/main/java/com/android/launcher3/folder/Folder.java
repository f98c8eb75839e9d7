/*
 * A floating panel for one folder. open sets the background and name, attaches the panel to the
 * launcher's drag layer when needed and fades it in; handleClose fades it out and then completes
 * the close. The layout's own background is saved in onFinishInflate, so open can switch between
 * it and the settings colour on every opening. info must be set before open, since the name is
 * read from it.
 */
package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.DispatchRunnable;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;

import java.util.Comparator;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * An open folder: the panel that shows a folder's contents under its name.
 */
public class Folder extends AbstractFloatingView {

    /** Orders items by their place in the folder: row first, then column. */
    public static final Comparator<ItemInfo> ITEM_POS_COMPARATOR = new Comparator<ItemInfo>() {
        @Override
        public int compare(ItemInfo lhs, ItemInfo rhs) {
            // Example: an item at cellX 2, cellY 0 comes before one at cellX 0, cellY 1, because
            // row 0 sorts first.
            if (lhs.cellY != rhs.cellY) {
                return Integer.compare(lhs.cellY, rhs.cellY);
            }
            return Integer.compare(lhs.cellX, rhs.cellX);
        }
    };

    /** The folder shown. */
    public FolderInfo info;

    /** The icon on the workspace that this folder opens from. */
    public FolderIcon iconView;

    /** Set while the folder's opening animation runs. */
    public boolean isAnimating;

    /** The folder's options menu, opened from the folder's name bar. */
    public PopupMenu popup;

    public TextView folderName;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        folderName = findViewById(R.id.folder_name);
        // Saved right after inflation, before open can replace it, so the layout's own background
        // can be restored later.
        themeBackground = getBackground();
    }

    /** The background of the folder's layout, which the folder shows while no colour of its own is switched on. */
    private Drawable themeBackground;

    @Override
    protected boolean isOfType(int type) {
        // A bitwise test, so a query for several types at once matches whenever TYPE_FOLDER is
        // among them.
        return (type & TYPE_FOLDER) != 0;
    }

    /**
     * Shows the folder over the launcher with its name, fading it in on the drag layer, in the folder
     * background colour of the settings (-1 while none is switched on).
     */
    public void open() {
        int color = App.getStorage().getFolderBackgroundColor();
        if (color != -1) {
            // A drawable of its own: setBackgroundColor would recolour the theme's, kept for later.
            setBackground(new ColorDrawable(color));
        } else {
            setBackground(themeBackground);
        }
        if (info != null && folderName != null) {
            folderName.setText(info.title);
        }
        // A folder that already has a parent is not added again, since addView throws for a view
        // that already has a parent.
        if (getParent() == null) {
            ProjektLauncher.getLauncher(getContext()).getDragLayer().addView(this);
        }
        // Both flags are set before the fade starts, so they hold for its whole length; the end
        // action clears only isAnimating.
        isOpen = true;
        isAnimating = true;
        // Starting from full transparency makes every opening fade in, even if the view was left
        // visible.
        setAlpha(0f);
        animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .withEndAction(() -> isAnimating = false).start();
    }

    /** Fades the folder out, or closes it at once, and then completes the close. */
    @Override
    public void handleClose(boolean animate) {
        if (!animate) {
            // A close without animation skips the fade and completes at once.
            closeComplete();
            return;
        }
        animate().alpha(0f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .withEndAction(new DispatchRunnable(this)).start();
    }

    /** Ends a close: the folder leaves the drag layer and is opaque again for its next opening. */
    public void closeComplete() {
        onCloseComplete();
        setAlpha(1f);
    }

    /** Applies a typeface to the title of the folder it was made for. */
    public static final class TitleCallback {
        public final Folder this$0;

        public TitleCallback(Folder folder) {
            this$0 = folder;
        }
    }
}
