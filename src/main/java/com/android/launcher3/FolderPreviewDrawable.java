package com.android.launcher3;

import android.graphics.drawable.Drawable;

/**
 * The drawable of a dragged folder, which draws the folder's own content.
 */
public abstract class FolderPreviewDrawable extends Drawable {
}
