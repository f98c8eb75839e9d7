/*
 * Holds the views of the first-run intro layout in final fields, so the intro screen reaches them
 * without further lookups. The welcomeIcon group holds the animation shown first, and the
 * welcomeScreen group holds the text shown after it.
 */
package com.android.launcher3;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of R.layout.activity_intro, the first-run welcome screen: the animated icon, shown first,
 * then the welcome screen with the title and three descriptions.
 */
public final class ActivityIntroBinding {
    public final FrameLayout root;
    public final LottieAnimationView animationView;
    public final Button button;
    public final TextView description1;
    public final TextView description2;
    public final TextView description3;
    public final ImageView icon;
    public final ImageView reveal;
    public final TextView title;
    /** Holds the animation; shown while it plays. */
    public final RelativeLayout welcomeIcon;
    /** Holds the title and the descriptions; shown once the animation ends. */
    public final RelativeLayout welcomeScreen;

    /**
     * Takes views already found in the inflated layout and stores them as given. There is no
     * lookup or null check here, so each argument must be the matching view.
     */
    public ActivityIntroBinding(FrameLayout root, LottieAnimationView animationView, Button button,
            TextView description1, TextView description2, TextView description3, ImageView icon,
            ImageView reveal, TextView title, RelativeLayout welcomeIcon, RelativeLayout welcomeScreen) {
        this.root = root;
        this.animationView = animationView;
        this.button = button;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.icon = icon;
        this.reveal = reveal;
        this.title = title;
        this.welcomeIcon = welcomeIcon;
        this.welcomeScreen = welcomeScreen;
    }
}
