/*
 * EditText with two soft keyboard helpers that both go through the system InputMethodManager. One
 * focuses the field and asks for the keyboard; the other hides it using this field's window token.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A text field that can open the soft keyboard on itself.
 */
public class ExtendedEditText extends EditText {

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the focus and shows the soft keyboard for this field. */
    public boolean showKeyboard() {
        // Without focus the keyboard would have no target, so a refused focus request ends here
        // with false.
        if (!requestFocus()) {
            return false;
        }
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        return imm != null && imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the soft keyboard if it is shown for this field. */
    public void hideKeyboard() {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
