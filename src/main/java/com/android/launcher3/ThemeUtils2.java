/*
 * Builds the context a view should inflate with. If its attributes or default style name a
 * materialThemeOverlay, the context is wrapped in that overlay. The view's android:theme, or the
 * app's theme attribute when that is unset, is then applied on top. The caller's context comes
 * back unchanged when there is no overlay or it already uses one.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import projekt.launcher.R;

public class ThemeUtils2 {
    public static final int[] THEME_ATTRS = {android.R.attr.theme,
            R.attr.theme};
    public static final int[] OVERLAY_ATTRS = { R.attr.materialThemeOverlay };

    public static Context getOverlayContext(Context context, AttributeSet attrs, int defStyleAttr,
                                            int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);

        // Index 0 is the sole entry of OVERLAY_ATTRS; an absent overlay reads as ID_NULL.
        int themedId = a.getResourceId(0, Resources.ID_NULL);
        a.recycle();

        // This check stops a second wrap when the context already carries this overlay, for
        // example in nested inflation; only the appcompat ContextThemeWrapper is recognised.
        boolean isAlreadyThemedContext = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themedId;
        // Do not wrap if the themedId is 0.
        if (themedId == Resources.ID_NULL || isAlreadyThemedContext) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context , themedId);

        a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int theme = a.getResourceId(0, Resources.ID_NULL);
        int deprecatedTheme = a.getResourceId(1, Resources.ID_NULL);
        a.recycle();

        // android:theme (index 0) takes precedence; the app theme attribute (index 1) is only a
        // fallback.
        theme = theme != 0 ? theme : deprecatedTheme;
        if (theme != Resources.ID_NULL) {
            // With force set to true, the view's theme values override those from the overlay.
            themedContext.getTheme().applyStyle(theme, true);
        }
        return themedContext;
    }
}
