/*
 * One method through which an implementing view receives insets as a Rect.
 */
package com.android.launcher3;

import android.graphics.Rect;

/**
 * A view of the launcher's root that takes the system bars' insets from it.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
