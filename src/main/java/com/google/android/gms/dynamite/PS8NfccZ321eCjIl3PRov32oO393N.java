/*
 * Puts the version from getLocalVersion in zzir and the one from the source's zza call with true
 * in zzis, then sets zzit from comparing the two.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class PS8NfccZ321eCjIl3PRov32oO393N implements DynamiteModule.VersionPolicy {
    @Override // com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
    public final DynamiteModule.VersionPolicy.zzb zza(Context context, String str, DynamiteModule.VersionPolicy.zza versionSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zzb selectionResult = new DynamiteModule.VersionPolicy.zzb();
        selectionResult.zzir = versionSource.getLocalVersion(context, str);
        selectionResult.zzis = versionSource.zza(context, str, true);
        int i = selectionResult.zzir;
        // Both zero gives 0. A tie falls to the >= branch, so local 3 and other 3 give 1, while
        // local 5 and other 2 give -1.
        if (i == 0 && selectionResult.zzis == 0) {
            selectionResult.zzit = 0;
        } else if (selectionResult.zzis >= i) {
            selectionResult.zzit = 1;
        } else {
            selectionResult.zzit = -1;
        }
        return selectionResult;
    }
}
