/*
 * A LinearLayout row whose text and icon children are found once inflation finishes; the public
 * info and details fields are left null here.
 */
package com.android.launcher3.shortcuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ShortcutDetails;
import com.android.launcher3.ShortcutInfo;

import projekt.launcher.R;

/**
 * A row of an app's popup for one of the app's shortcuts: its icon and its label (BindTask binds
 * them).
 */
public class DeepShortcutView extends LinearLayout {
    public ShortcutInfo info;
    public ShortcutDetails details;
    public BubbleTextView bubbleText;
    public View iconView;

    public DeepShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups give null if the row's layout lacks these ids, so the fields can be used
        // only after inflating a layout that has them.
        bubbleText = findViewById(R.id.bubble_text);
        iconView = findViewById(R.id.icon);
    }
}
