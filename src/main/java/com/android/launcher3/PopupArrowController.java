/*
 * Reacts to popup callbacks by showing, hiding or animating the arrow layer of the
 * PopupContainerWithArrow it wraps, guided by the popup's isOpen flag and threshold. When a
 * shortcut is opened and it is not a share, it also logs a launcher event for the arrow layer's
 * item, then shows the layer again if the popup is closed.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.popup.PopupContainerWithArrow;

public class PopupArrowController implements ThresholdChecker.Callback {

    public final PopupContainerWithArrow popup;

    public PopupArrowController(PopupContainerWithArrow popup) {
        this.popup = popup;
    }

    @Override
    public boolean isPastThreshold(double velocity) {
        // The comparison is strict: a velocity equal to the threshold does not count as past it.
        return velocity > popup.threshold;
    }

    @Override
    public void onVisibilityChanged(PopupAnimator.Listener animatorListener) {
        if (popup.isOpen) {
            popup.arrowLayer.animateVisibility(false, true);
            popup.arrowLayer.setVisibility(View.VISIBLE);
        } else {
            popup.arrowLayer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onShortcutOpened(PopupAnimator.Listener listener, boolean isShare) {
        popup.arrowLayer.animateVisibility(true, true);

        // Share opens hide the layer and return early, so no event is logged and the closed-popup
        // restore below is skipped.
        if (isShare) {
            popup.arrowLayer.setVisibility(View.INVISIBLE);
            return;
        }

        UserEventDispatcher userEventDispatcher = popup.launcher.getUserEventDispatcher();
        View arrowLayer = popup.arrowLayer;
        UserEventDispatcher.ContainerProvider provider = UserEventDispatcher.findContainerProvider(arrowLayer);
        // Logging needs both a container provider and an ItemInfo tag on the layer; otherwise it
        // is skipped.
        if (arrowLayer != null && provider != null && arrowLayer.getTag() instanceof ItemInfo) {
            ItemInfo tag = (ItemInfo) arrowLayer.getTag();
            LauncherEvent event = LoggerUtils.newLauncherEvent(LoggerUtils.newAction(1),
                    LoggerUtils.newItemTarget(tag, userEventDispatcher.resolver),
                    LoggerUtils.newTarget(3));
            LogTarget[] targets = event.srcTarget;
            // The provider writes container data into the event's first two source targets before
            // the event is logged.
            provider.fillInContainerData(arrowLayer, tag, targets[0], targets[1]);
            userEventDispatcher.logEvent(event);
            userEventDispatcher.logAction("deep shortcut open");
        }
        if (!popup.isOpen) {
            popup.arrowLayer.setVisibility(View.VISIBLE);
            popup.arrowLayer.animateHide(false, false);
        }
    }
}
