/*
 * Resets an item's icon and title to defaults when the edit sheet's reset button is clicked.
 * Shortcuts get their stored original bitmap back, while other items are reset through the sheet's
 * model by package and user. The title field is then refilled and the sheet flagged as
 * title-edited.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import projekt.launcher.views.EditBottomSheet;

public final class EditSheetClickListener implements View.OnClickListener {

    public final boolean isShortcut;
    public final ItemInfo item;
    public final ImageView iconView;
    public final EditText titleField;
    public final TextWatcher watcher;
    public final LauncherActivityInfo activityInfo;
    public final EditBottomSheet bottomSheet;

    public EditSheetClickListener(final boolean isShortcut, final ItemInfo item, final ImageView iconView, final EditText titleField, final TextWatcher watcher, final LauncherActivityInfo activityInfo, final EditBottomSheet bottomSheet) {
        this.isShortcut = isShortcut;
        this.item = item;
        this.iconView = iconView;
        this.titleField = titleField;
        this.watcher = watcher;
        this.activityInfo = activityInfo;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(final View resetIconButton) {

        boolean shortcut = isShortcut;
        ItemInfo itemInfo = item;
        if (shortcut) {
            // The cast relies on isShortcut being set only for ShortcutInfo items; otherwise it
            // throws ClassCastException.
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
            iconView.setImageBitmap(shortcutInfo.originalIcon);
            // An empty title and null icons drop the shortcut's overrides, while the view already
            // shows originalIcon.
            shortcutInfo.setTitle("");
            shortcutInfo.setCustomIcon(null, null);
            shortcutInfo.setIcon(bottomSheet.getContext(), null);

        } else {

            bottomSheet.model.reset(bottomSheet.getItemPackageName(), itemInfo.user);

            // The drawable is read after the reset, so it reflects the cleared state.
            iconView.setImageDrawable(bottomSheet.model.getIconDrawable(itemInfo, false));

        }
        // Detaching the watcher keeps setText below from being reported as a user edit; it is
        // re-added right after.
        titleField.removeTextChangedListener(watcher);
        // Only shortcut items with itemType 6 take originalTitle; all other cases use the activity
        // label, or null when activityInfo is null, which empties the field.
        final CharSequence charSequence = isShortcut ? (item instanceof ShortcutInfo && item.itemType == 6) ? ((ShortcutInfo) item).originalTitle : (activityInfo != null ? activityInfo.getLabel() : null) : (activityInfo != null ? activityInfo.getLabel() : null);

        titleField.setText(charSequence);
        titleField.addTextChangedListener(watcher);
        bottomSheet.setTitleEdited(true);

    }
}
