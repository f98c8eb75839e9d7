/*
 * Replaces the closing animation used when an app returns to the home screen, but only under
 * certain conditions. If an origin view was recorded, it looks up the workspace item whose tag
 * matches that view. A custom animation is built only when the launcher is force-invisible, the
 * "pref_animate_return_to_home" preference is on, and the matching item is not a folder icon. That
 * animation plays icon and window animators toward the same target bounds; in every other case the
 * superclass animation is returned.
 */
package projekt.launcher.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.AnimationTargetInfo;
import projekt.launcher.ProjektLauncher;
import com.android.launcher3.LauncherAppTransitionManagerImpl;
import com.android.launcher3.Workspace;
import com.android.launcher3.WorkspaceTagMatcher;
import com.android.launcher3.folder.FolderIcon;

import projekt.launcher.App;

public class CustomLauncherAppTransitionManagerImpl extends LauncherAppTransitionManagerImpl {

    public final ProjektLauncher launcherApp;
    /**
     * Read once in the constructor, so changing the preference later has no effect until a new
     * instance is created.
     */
    public final boolean animateReturnToHome;

    public CustomLauncherAppTransitionManagerImpl(Context context) {
        super(context);
        launcherApp = ProjektLauncher.getLauncher(context);
        animateReturnToHome = App.getDefaultPrefs().getBoolean("pref_animate_return_to_home", true);
    }

    @Override
    public Animator getClosingAnimator(AnimationTargetInfo[] targetInfos) {
        if(originView != null) {
            Workspace workspace = launcherApp.workspace;
            Object tag = originView.getTag();
            View targetView = workspace.getFirstMatch(new WorkspaceTagMatcher(workspace, tag));
            // The origin is cleared before the animation is chosen, so the next close cannot reuse
            // it even when the default animation wins.
            originView = null;

            final boolean pauseApp = launcherApp.isForceInvisible() && animateReturnToHome;

            // Folders are left to the default closing animation
            final boolean animateItem = targetView != null && !(targetView instanceof FolderIcon);

            final boolean animateReturn = pauseApp && animateItem;

            if (animateReturn) {
                AnimatorSet anim = new AnimatorSet();
                // The bounds are computed once and passed to both the icon and the window
                // animators, so both aim at the same rectangle.
                final Rect positionOut = getWindowTargetBounds(targetInfos);
                playIconAnimators(anim, targetView, positionOut, true);
                Animator reveal = getWindowAnimators(targetView, targetInfos, positionOut,
                        true);
                anim.play(reveal);
                return anim;
            }
        }
        return super.getClosingAnimator(targetInfos);
    }
}
