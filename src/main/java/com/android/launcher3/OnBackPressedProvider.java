/*
 * Lifecycle owner that also exposes the dispatcher used to register back-press callbacks.
 */
package com.android.launcher3;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedProvider extends LifecycleOwner {

    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
