package com.android.launcher3;

import android.view.View;

public interface WindowInsetsApplyListener {
    InsetsWrapper onApplyWindowInsets(View v, InsetsWrapper insets);
}
