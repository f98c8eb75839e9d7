/*
 * Runs a full-screen intro. It inflates the intro layout, looks up each required view and bundles
 * them into an ActivityIntroBinding, or throws naming the first view it could not find. It then
 * puts the app name into the title and plays a sped-up Lottie welcome animation. When the
 * animation ends, the icon container is swapped for the welcome screen and the three descriptions
 * fade in over one, two and three seconds. Two seconds after that end, an IntroRunnable is posted.
 * Back presses are ignored.
 */
package projekt.launcher.activities;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.ActivityIntroBinding;
import com.android.launcher3.IntroRunnable;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.ViewUtils;

import java.util.Arrays;

import projekt.launcher.R;

public final class IntroActivity extends BaseActivity {
    public static final int FIRST_INDEX = 0;

    /**
     * Assigned in onCreate before the animation starts; the animation listener reads every view
     * through it.
     */
    public ActivityIntroBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // The flags are OR-ed into the existing visibility so earlier flags are kept; together
        // they hide the status and navigation bars, lay content out behind them, and with
        // IMMERSIVE keep the bars hidden until the user swipes.
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // Inflated with no parent and not attached; it becomes the content view only after every
        // required view has been found.
        View root = getLayoutInflater().inflate(R.layout.activity_intro, null, false);
        // Holds the ID currently being looked up, so the exception after the block can name
        // whichever view was missing.
        int missingId;
        // Every required view has to be present in the layout, otherwise the lookup fails below
        missingView: {
            // Each step records its ID before the lookup and breaks out on null, which skips the
            // binding and setContentView and falls through to the throw.
            missingId = R.id.animation_view;
            LottieAnimationView animationView = (LottieAnimationView) ViewUtils.findDescendantById(root, missingId);
            if (animationView == null) {
                break missingView;
            }
            missingId = R.id.button;
            Button button = (Button) ViewUtils.findDescendantById(root, missingId);
            if (button == null) {
                break missingView;
            }
            missingId = R.id.description1;
            TextView description1 = (TextView) ViewUtils.findDescendantById(root, missingId);
            if (description1 == null) {
                break missingView;
            }
            missingId = R.id.description2;
            TextView description2 = (TextView) ViewUtils.findDescendantById(root, missingId);
            if (description2 == null) {
                break missingView;
            }
            missingId = R.id.description3;
            TextView description3 = (TextView) ViewUtils.findDescendantById(root, missingId);
            if (description3 == null) {
                break missingView;
            }
            missingId = R.id.icon;
            ImageView icon = (ImageView) ViewUtils.findDescendantById(root, missingId);
            if (icon == null) {
                break missingView;
            }
            missingId = R.id.reveal;
            ImageView reveal = (ImageView) ViewUtils.findDescendantById(root, missingId);
            if (reveal == null) {
                break missingView;
            }
            missingId = R.id.title;
            TextView title = (TextView) ViewUtils.findDescendantById(root, missingId);
            if (title == null) {
                break missingView;
            }
            missingId = R.id.welcome_icon;
            RelativeLayout welcomeIcon = (RelativeLayout) ViewUtils.findDescendantById(root, missingId);
            if (welcomeIcon == null) {
                break missingView;
            }
            missingId = R.id.welcome_screen;
            RelativeLayout welcomeScreen = (RelativeLayout) ViewUtils.findDescendantById(root, missingId);
            if (welcomeScreen == null) {
                break missingView;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            FrameLayout rootLayout = (FrameLayout) root;
            this.binding = new ActivityIntroBinding(rootLayout, animationView, button, description1, description2,
                    description3, icon, reveal, title, welcomeIcon, welcomeScreen);
            setContentView(rootLayout);
            TextView textView = binding.title;
            String string = getString(R.string.intro_slide_title);
            // Arrays.copyOf of a one-element array yields that same single argument, so the title
            // string's format placeholder receives the app name.
            String format = String.format(string, Arrays.copyOf(new Object[]{getString(R.string.app_name)}, 1));
            textView.setText(format);
            LottieAnimationView lottieAnimationView = binding.animationView;
            lottieAnimationView.setAnimation(R.raw.welcome_icon);
            // Play the welcome animation slightly faster than normal
            // 1.2 plays the animation 20% faster, shortening the time before the welcome screen
            // appears.
            lottieAnimationView.setSpeed(1.2f);
            Animator.AnimatorListener welcomeListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // While the animation plays, the icon container is shown and the welcome
                    // screen is hidden.
                    binding.welcomeIcon.setVisibility(View.VISIBLE);
                    binding.welcomeScreen.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // On completion the icon container is removed from layout and the welcome
                    // screen is shown, fading from fully transparent to opaque over 1000 ms.
                    View welcomeIconView = binding.welcomeIcon;
                    welcomeIconView.setVisibility(View.GONE);
                    RelativeLayout relativeLayout2 = binding.welcomeScreen;
                    relativeLayout2.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setInterpolator(new DecelerateInterpolator());
                    alphaAnimation.setDuration(1000L);
                    relativeLayout2.setAnimation(alphaAnimation);
                    // All three descriptions become visible at once but get fades of 1000, 2000
                    // and 3000 ms, so each later line reaches full opacity later.
                    TextView textView2 = binding.description1;
                    textView2.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation2.setInterpolator(new DecelerateInterpolator());
                    alphaAnimation2.setDuration(1000L);
                    textView2.setAnimation(alphaAnimation2);
                    TextView textView3 = binding.description2;
                    textView3.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation3 = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation3.setInterpolator(new DecelerateInterpolator());
                    alphaAnimation3.setDuration(2000L);
                    textView3.setAnimation(alphaAnimation3);
                    TextView textView4 = binding.description3;
                    textView4.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation4 = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation4.setInterpolator(new DecelerateInterpolator());
                    alphaAnimation4.setDuration(3000L);
                    textView4.setAnimation(alphaAnimation4);
                    // Two seconds after the animation ends, an IntroRunnable built with this
                    // activity and the value 1 runs on the UI thread through the animation view.
                    lottieAnimationView.postDelayed(new IntroRunnable(IntroActivity.this, 1), 2000L);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            };
            // The listener is registered before playAnimation so that the start callback is not
            // missed.
            lottieAnimationView.addAnimatorListener(welcomeListener);
            lottieAnimationView.playAnimation();
            return;
        }
        // Reached only through a break; getResourceName turns the recorded ID into its resource
        // name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBackPressed() {
    }
}
