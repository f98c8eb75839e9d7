/*
 * Loads a drawable through AppCompat resources and turns a null result into an
 * IllegalStateException naming the ID, so callers always get a non-null Drawable.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class ResourcesKt {
    public static final Drawable getDrawable(Context context, int i) {
        Drawable drawable = AppCompatResources.getDrawable(context, i);
        if (drawable == null) {
            throw new IllegalStateException(("Invalid resource ID: " + i).toString());
        }
        return drawable;
    }
}
