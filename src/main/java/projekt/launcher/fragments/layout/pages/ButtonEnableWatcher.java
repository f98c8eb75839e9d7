/*
 * Keeps an alert dialog's positive button enabled only while the watched text is non-empty, so the
 * dialog cannot be confirmed with a blank entry.
 */
package projekt.launcher.fragments.layout.pages;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

public class ButtonEnableWatcher implements TextWatcher {

    public final AlertDialog dialog;

    public ButtonEnableWatcher(DrawerFolderFragment.FolderAdapter holder, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Runs after each edit; TextUtils.isEmpty treats both null and zero-length text as empty, so
     * clearing the field disables the button again.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
