/*
 * Dialog button listener that, on click, either continues or cancels a Dexter PermissionToken's
 * pending request. The choice depends on actionType, which is fixed at construction. Even codes 0,
 * 2, 4, 6, 8 and 10 continue; odd codes 1 to 9 and any other value cancel. The dialog and button
 * index passed to onClick are ignored.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Read only in onClick, where it selects continue or cancel.
     */
    public final int actionType;
    /**
     * The request handle the click acts on; each click makes exactly one continue or cancel call
     * on it.
     */
    public final PermissionToken token;

    public PermissionDialogClickListener(PermissionToken token, int actionType) {
        this.actionType = actionType;
        // Every branch, default included, stores the same token, so the actionType value does not
        // change what is stored; actionType 0 and values above 11 land in default.
        switch (actionType) {
            case 1:
                this.token = token;
                break;
            case 2:
                this.token = token;
                break;
            case 3:
                this.token = token;
                break;
            case 4:
                this.token = token;
                break;
            case 5:
                this.token = token;
                break;
            case 6:
                this.token = token;
                break;
            case 7:
                this.token = token;
                break;
            case 8:
                this.token = token;
                break;
            case 9:
                this.token = token;
                break;
            case 10:
                this.token = token;
                break;
            case 11:
                this.token = token;
                break;
            default:
                this.token = token;
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // For example, actionType 3 reaches cancelPermissionRequest, while 4 reaches
        // continuePermissionRequest.
        switch (this.actionType) {
            case 0: {
                PermissionToken token = this.token;
                // Fails fast with an exception naming $token if the token is null, before any call
                // on it.
                Intrinsics.checkNotNullParameter(token, "$token");
                token.continuePermissionRequest();
                break;
            }
            case 1: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.cancelPermissionRequest();
                break;
            }
            case 2: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.continuePermissionRequest();
                break;
            }
            case 3: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.cancelPermissionRequest();
                break;
            }
            case 4: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.continuePermissionRequest();
                break;
            }
            case 5: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.cancelPermissionRequest();
                break;
            }
            // Cases 6 and 7 skip the named null check, so a null token fails only when the method
            // is called on it.
            case 6:
                this.token.continuePermissionRequest();
                break;
            case 7:
                this.token.cancelPermissionRequest();
                break;
            case 8: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.continuePermissionRequest();
                break;
            }
            case 9: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.cancelPermissionRequest();
                break;
            }
            case 10: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.continuePermissionRequest();
                break;
            }
            // Reached by 11 and by every value outside 0 to 10, including negatives, so unknown
            // codes cancel rather than continue.
            default: {
                PermissionToken token = this.token;
                Intrinsics.checkNotNullParameter(token, "$token");
                token.cancelPermissionRequest();
                break;
            }
        }
    }
}
