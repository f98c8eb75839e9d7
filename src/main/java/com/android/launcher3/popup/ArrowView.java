/*
 * A plain view whose visibility is set through alpha, either set at once or faded, with
 * animateHide as a second name for the same call.
 */
package com.android.launcher3.popup;

import android.content.Context;
import android.view.View;

/** The arrow of a popup that points at the item the popup belongs to. */
public class ArrowView extends View {

    public ArrowView(Context context) {
        super(context);
    }

    /** Fades the arrow out (hide) or in, at once unless animate. */
    public void animateVisibility(boolean hide, boolean animate) {
        float alpha = hide ? 0f : 1f;
        // Cancelled first so a fade that is still running cannot overwrite the alpha set here.
        animate().cancel();
        if (animate) {
            animate().alpha(alpha).start();
        } else {
            setAlpha(alpha);
        }
    }

    /** The same as animateVisibility. */
    public void animateHide(boolean hide, boolean animate) {
        animateVisibility(hide, animate);
    }
}
