package com.android.launcher3;

import android.view.View;

public interface WindowInsetsListener {
    InsetsWrapper onApplyWindowInsets(View v, InsetsWrapper insets);
}
