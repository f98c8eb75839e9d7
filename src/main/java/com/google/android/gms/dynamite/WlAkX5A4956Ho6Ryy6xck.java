/*
 * Fills a selection result with two versions and a choice in zzit, like its sibling policy, but
 * with the tie rule reversed.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class WlAkX5A4956Ho6Ryy6xck implements DynamiteModule.VersionPolicy {
    @Override // com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
    public final DynamiteModule.VersionPolicy.zzb zza(Context context, String str, DynamiteModule.VersionPolicy.zza versionSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zzb selectionResult = new DynamiteModule.VersionPolicy.zzb();
        selectionResult.zzir = versionSource.getLocalVersion(context, str);
        // The source's zza is called with false only when a nonzero local version exists; a local
        // version of 0 calls it with true instead.
        if (selectionResult.zzir != 0) {
            selectionResult.zzis = versionSource.zza(context, str, false);
        } else {
            selectionResult.zzis = versionSource.zza(context, str, true);
        }
        int i = selectionResult.zzir;
        if (i == 0 && selectionResult.zzis == 0) {
            selectionResult.zzit = 0;
        } else if (i >= selectionResult.zzis) {
            selectionResult.zzit = -1;
        } else {
            selectionResult.zzit = 1;
        }
        return selectionResult;
    }
}
