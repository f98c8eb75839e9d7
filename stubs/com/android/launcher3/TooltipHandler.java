// Stand-in for AppCompat's tooltip handler, which is package-private in androidx.appcompat.widget: hands on to AppCompat's public TooltipCompat.
package com.android.launcher3;

import android.view.View;

/** Shows a view's tooltip through AppCompat; keeps the handlers that TooltipCompat asks about. */
public final class TooltipHandler {
    public static TooltipHandler activeHandler;
    public static TooltipHandler pendingHandler;

    public final View anchor;

    public TooltipHandler(View anchor, CharSequence tooltipText) {
        this.anchor = anchor;
        pendingHandler = this;
        androidx.appcompat.widget.TooltipCompat.setTooltipText(anchor, tooltipText);
    }

    public static void setActiveHandler(TooltipHandler handler) {
        activeHandler = handler;
    }

    /**
     * Unlike AppCompat's tooltip handler, whose hide only takes the shown tooltip down, this one
     * also clears the anchor's tooltip text, so the view shows no tooltip again until its text is
     * set anew.
     */
    public void hide() {
        if (pendingHandler == this) {
            pendingHandler = null;
        }
        if (activeHandler == this) {
            activeHandler = null;
        }
        androidx.appcompat.widget.TooltipCompat.setTooltipText(anchor, null);
    }
}
