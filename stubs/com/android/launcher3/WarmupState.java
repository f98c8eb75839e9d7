// Stand-in for the view warm-up state that ActivityLifecycleWrapper.kt keeps (its library is not served).
package com.android.launcher3;

import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import kotlin.Pair;

/** The layout kept for warm-up, and whether warm-up has failed. */
public final class WarmupState {
    public static boolean failed;
    public static Pair<FrameLayout, ArrayList<View>> viewGroupAndChildren;
}
