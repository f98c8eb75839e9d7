/*
 * Typeface callback bound to one preview row: kind indexes LINES to pick that row's TextView from
 * the holder, and the loaded typeface is applied to that view.
 */
package com.android.launcher3;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

/**
 * Shows a typeface of the font settings in its line of the font preview (FontViewPreference):
 * kind 0 the primary font, 1 the default font, 2 the Smartspace font.
 */
public final class FontSelectCallback implements FontManager.TypefaceCallback {
    /**
     * Positions 0, 1 and 2 must match the kinds, and a kind outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] LINES = {R.id.font_preview_primary, R.id.font_preview_default,
            R.id.font_preview_smartspace};

    public final PreferenceViewHolder holder;
    public final int kind;

    public FontSelectCallback(PreferenceViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onTypefaceLoaded(Typeface typeface) {
        TextView line = (TextView) holder.findViewById(LINES[kind]);
        // The typefaces are loaded off the main thread; the view takes them on it.
        line.post(() -> line.setTypeface(typeface));
    }
}
