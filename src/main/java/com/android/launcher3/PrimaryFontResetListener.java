/*
 * A stateless dialog click listener, shared through INSTANCE, that clears the primary font.
 */
package com.android.launcher3;

import android.content.DialogInterface;

/**
 * The confirm button of the primary font reset: removes the custom primary font.
 */
public final class PrimaryFontResetListener implements DialogInterface.OnClickListener {
    public static final PrimaryFontResetListener INSTANCE = new PrimaryFontResetListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button pressed is not checked, so any button wired to this listener resets the font.
        FontManager.INSTANCE.setPrimaryFont(null);
    }
}
