/*
 * Shared dialog button listeners chosen by an action code: five codes just dismiss the dialog, one
 * stores sesame search as the home swipe-down action, and any other code clears the secondary
 * font. Each public constant is a preconstructed handler for one code, so callers pass a constant
 * instead of creating a new listener.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public static final DialogClickHandler DISMISS_WITH_DIALOG = new DialogClickHandler(1);
    public static final DialogClickHandler DISMISS_WITH_INTERFACE = new DialogClickHandler(2);
    public final int action;
    public static final DialogClickHandler DISMISS = new DialogClickHandler(0);
    public static final DialogClickHandler SET_SESAME_SEARCH = new DialogClickHandler(3);
    public static final DialogClickHandler DRAWER_FOLDER = new DialogClickHandler(4);
    public static final DialogClickHandler SMARTSPACE = new DialogClickHandler(5);
    public static final DialogClickHandler TYPOGRAPHY = new DialogClickHandler(6);

    /**
     * The value selects the branch in onClick; 6 and any code outside 0 to 5 reach the font
     * branch.
     */
    public DialogClickHandler(int value) {
        this.action = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes 0, 1, 2, 4 and 5 all end by dismissing the dialog.
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            case 2:
                Class<?>[] clsArr = SettingsActivity.fragmentClasses;
                Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
                dialog.dismiss();
                return;
            // This case leaves the dialog open and only writes the preference.
            case 3:
                int marker = IntegrationsFragment.INITIAL_STATE;
                AppPreferences store = App.getStorage();
                // Throws before any edit if the app storage is null.
                Objects.requireNonNull(store);
                SharedPreferences.Editor editor = store.prefs.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putString("pref_home_down_action", "sesame_search");
                // commit writes synchronously and blocks until the value is stored, unlike apply.
                editor.commit();
                return;
            case 4:
                int tabId = DrawerFolderFragment.DEFAULT_TAB_ID;
                dialog.dismiss();
                return;
            case 5:
                int i = Smartspace.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                return;
            // Code 6 and any unrecognised code land here, setting the secondary font to null.
            default:
                FontManager.INSTANCE.setSecondaryFont(null);
                return;
        }
    }
}
