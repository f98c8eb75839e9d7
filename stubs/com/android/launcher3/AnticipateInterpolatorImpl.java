// Stand-in for the obfuscated interpolator that AnimationInterpolators names: the platform's AnticipateInterpolator.
package com.android.launcher3;

import android.view.animation.AnticipateInterpolator;

/** The platform's AnticipateInterpolator with its default settings. */
public final class AnticipateInterpolatorImpl extends AnticipateInterpolator {
}
