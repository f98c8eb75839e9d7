/*
 * Runnable that holds an alert controller and two views, and on run passes the controller's
 * jWGDU6qhjb8q2vNQW field with the anchor and content views to a static AlertController method.
 */
package com.android.launcher3;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertViewRunnable implements Runnable {
    public final View contentView;
    public final View anchorView;
    public final AlertController controller;

    public AlertViewRunnable(AlertController controller, View anchorView, View contentView) {
        this.controller = controller;
        this.anchorView = anchorView;
        this.contentView = contentView;
    }

    /**
     * The views are handed over in the order anchor, then content.
     */
    @Override
    public void run() {
        AlertController.pI876VQAlLGyUKlyyWw1jFNskP(
                controller.jWGDU6qhjb8q2vNQW,
                anchorView,
                contentView
        );
    }
}
