// Stand-in for the obfuscated interpolator that AnimationInterpolators names: the platform's OvershootInterpolator.
package com.android.launcher3;

import android.view.animation.OvershootInterpolator;

/** The platform's OvershootInterpolator with its default settings. */
public final class OvershootInterpolatorImpl extends OvershootInterpolator {
}
