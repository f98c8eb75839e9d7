/*
 * An ImageButton that remembers a visibility value apart from the one it shows, so it can be
 * hidden for a while and later restored.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class VisibilityImageButton extends ImageButton {
    /**
     * Saved visibility, first read from the view once the super constructor has run; setVisibility
     * always updates it, while applyVisibility updates it only on request.
     */
    public int visibility = getVisibility();

    public VisibilityImageButton(Context context, AttributeSet attr) {
        super(context, attr, 0);
    }

    public VisibilityImageButton(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.visibility = visibility;
    }

    // Changes the visibility, keeping the saved value unless updateSaved is set
    public final void applyVisibility(int visibility, boolean updateSaved) {
        super.setVisibility(visibility);
        if (updateSaved) {
            this.visibility = visibility;
        }
    }
}
