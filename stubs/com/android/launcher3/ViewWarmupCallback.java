// Stand-in for the fragment callback that ActivityLifecycleWrapper.kt registers (its library is not served).
package com.android.launcher3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the action each time a fragment's view is destroyed. */
public final class ViewWarmupCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final Function0<Unit> action;

    public ViewWarmupCallback(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
        action.invoke();
    }
}
