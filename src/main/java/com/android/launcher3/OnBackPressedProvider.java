package com.android.launcher3;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Lets components that own a back-press dispatcher supply it to other code.
 */
public interface OnBackPressedProvider extends ComponentOwner {

    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
