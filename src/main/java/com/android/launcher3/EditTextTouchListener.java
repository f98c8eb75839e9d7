/*
 * Touch listener that makes its text field's cursor visible again on every touch and returns
 * false, so the field's normal touch handling still runs.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the cursor of a text field again when it is touched; the screen hides it when a touch
 * lands outside the field. The touch is not consumed, so the field still takes focus and opens the
 * keyboard as usual.
 */
public final class EditTextTouchListener implements View.OnTouchListener {
    public final EditText editText;

    public EditTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        editText.setCursorVisible(true);
        // Returning true here would swallow the touch and stop the field from taking focus.
        return false;
    }
}
