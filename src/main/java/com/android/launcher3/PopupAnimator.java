package com.android.launcher3;

/** Animates a popup's opening and closing. */
public class PopupAnimator {

    /** Told about the popup's animation. */
    public interface Listener {
    }
}
