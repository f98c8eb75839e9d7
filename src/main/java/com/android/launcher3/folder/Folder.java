package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.DispatchRunnable;

import projekt.launcher.R;

/**
 * An open folder: the panel that shows a folder's contents under its name.
 */
public class Folder extends AbstractFloatingView {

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
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & TYPE_FOLDER) != 0;
    }

    /** Fades the folder out, or closes it at once, and then completes the close. */
    @Override
    public void handleClose(boolean animate) {
        if (!animate) {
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
