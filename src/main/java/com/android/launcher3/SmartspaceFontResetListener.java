/*
 * Clears the custom Smartspace font when the reset dialog is confirmed.
 */
package com.android.launcher3;

import android.content.DialogInterface;

/**
 * The confirm button of the Smartspace font reset: removes the custom Smartspace font.
 */
public final class SmartspaceFontResetListener implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance serves every dialog.
     */
    public static final SmartspaceFontResetListener INSTANCE = new SmartspaceFontResetListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // null stands for no custom font.
        FontManager.INSTANCE.setSmartspaceFont(null);
    }
}
