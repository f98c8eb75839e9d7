/*
 * Handles the result of a single storage permission request made through Dexter for the recents
 * settings fragment. A grant applies the requested blur switch value and shows or hides the
 * strength slider to match. A permanent denial opens a dialog explaining why the permission is
 * needed. When a rationale is due, a dialog offers OK and Cancel, and both buttons receive the
 * permission token.
 */
package projekt.launcher.fragments.layout.pages;

import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.DialogClickListener;
import com.android.launcher3.PermissionDialogClickListener;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;

public class StoragePermissionListener implements PermissionListener {

    /**
     * Holds the requested switch value; it is cast to boolean when permission is granted, so it
     * must hold a Boolean or the cast throws.
     */
    public final Object enabled;
    
    public final InterfaceRecentsFragment fragment;

    public StoragePermissionListener(InterfaceRecentsFragment fragment, Object enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Only a permanent denial gets a reply; an ordinary denial leaves the switch and slider
        // unchanged.
        if (response.isPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            builder.setTitle(R.string.permission_storage_required);
            builder.setMessage(R.string.permission_storage_blur_rationale);
            builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this))
                    .show();
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        if ((boolean) enabled) {
            fragment.recentTasksCategory.addPreference(fragment.blurStrengthPref);
        } else {
            fragment.recentTasksCategory.removePreference(fragment.blurStrengthPref);
        }
        fragment.blurEnabledPref.setChecked((boolean) enabled);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                   PermissionToken token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle(R.string.permission_storage_required);
        builder.setMessage(R.string.permission_storage_blur_rationale);
        // Both buttons hand the same token to PermissionDialogClickListener and differ only in the
        // integer passed along with it.
        builder.setPositiveButton(android.R.string.ok, 
                    new PermissionDialogClickListener(token, 6))
                .setNegativeButton(android.R.string.cancel, 
                    new PermissionDialogClickListener(token, 7))
                .show();
    }
}
