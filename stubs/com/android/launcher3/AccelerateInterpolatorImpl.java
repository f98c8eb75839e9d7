// Stand-in for the obfuscated interpolator that AnimationInterpolators names: the platform's AccelerateInterpolator.
package com.android.launcher3;

import android.view.animation.AccelerateInterpolator;

/** The platform's AccelerateInterpolator with its default settings. */
public final class AccelerateInterpolatorImpl extends AccelerateInterpolator {
}
