/*
 * A workspace view for one folder that looks up its name label once inflation has finished; the
 * folder and the preview flag are public fields that other code sets and reads.
 */
package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import projekt.launcher.R;

/**
 * A folder's icon on the workspace: its preview with the folder's name below.
 */
public class FolderIcon extends FrameLayout {

    public TextView mFolderName;

    /** The folder this icon opens. */
    public Folder folder;

    /** Set while the icon is being drawn into a preview bitmap. */
    public boolean mRenderingPreview;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null until inflation has finished, since the label is found among the inflated children.
        mFolderName = findViewById(R.id.folder_icon_name);
    }
}
