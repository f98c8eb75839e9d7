/*
 * Abstract source of views looked up by index, reporting attachment.
 */
package com.android.launcher3;

import android.view.View;

public abstract class ViewSource {
    public abstract View getViewAt(int index);
    public abstract boolean isAttached();
}
