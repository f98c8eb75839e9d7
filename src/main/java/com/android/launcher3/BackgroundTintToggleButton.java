/*
 * A ToggleButton that passes background tinting and text and drawable tinting to two helpers. The
 * constructor builds both helpers and loads them from the same XML attributes and default style.
 * After that, every drawable-state change reapplies both tints, and each background change is
 * forwarded to the background helper.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import androidx.appcompat.widget.ThemeUtils;

public class BackgroundTintToggleButton extends ToggleButton {

    public final BackgroundTintHelper backgroundHelper;

    public final TextHelper textHelper;

    public BackgroundTintToggleButton(Context context, AttributeSet attributeSet) {
        // The platform toggle-button style is the default style attribute here, and the helpers
        // below get the same attribute so they read matching defaults.
        super(context, attributeSet, android.R.attr.buttonStyleToggle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        BackgroundTintHelper backgroundHelper = new BackgroundTintHelper(this);
        this.backgroundHelper = backgroundHelper;
        backgroundHelper.loadFromAttributes(attributeSet, android.R.attr.buttonStyleToggle);
        TextHelper textHelper = new TextHelper(this);
        this.textHelper = textHelper;
        textHelper.loadFromAttributes(attributeSet, android.R.attr.buttonStyleToggle);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        BackgroundTintHelper backgroundHelper = this.backgroundHelper;
        // This null check is needed because View's constructor can call this and the background
        // setters before these final fields are assigned.
        if (backgroundHelper != null) {
            backgroundHelper.applyBackgroundTint();
        }
        TextHelper textHelper = this.textHelper;
        if (textHelper != null) {
            textHelper.applyDrawableTints();
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        BackgroundTintHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
        BackgroundTintHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(i);
        }
    }
}
