package com.google.android.gms.dynamite;

import android.content.Context;

public final class PS8NfccZ321eCjIl3PRov32oO393N implements DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N {
    @Override // com.google.android.gms.dynamite.DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N
    public final DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.JVPlIWdLlLQBKF OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(Context context, String str, DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.PS8NfccZ321eCjIl3PRov32oO393N_2 versionSource) {
        // Selects between two version numbers from versionSource: the first call's result and the
        // second call's result with flag true.
        DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.JVPlIWdLlLQBKF selectionResult = new DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.JVPlIWdLlLQBKF();
        selectionResult.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE = versionSource.aO5XRKKhjZepn(context, str);
        selectionResult.aO5XRKKhjZepn = versionSource.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(context, str, true);
        int i = selectionResult.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE;
        // Both zero means neither source has the module, so the choice is 0.
        if (i == 0 && selectionResult.aO5XRKKhjZepn == 0) {
            selectionResult.pI876VQAlLGyUKlyyWw1jFNskP = 0;
        } else if (selectionResult.aO5XRKKhjZepn >= i) {
            selectionResult.pI876VQAlLGyUKlyyWw1jFNskP = 1;
        } else {
            selectionResult.pI876VQAlLGyUKlyyWw1jFNskP = -1;
        }
        return selectionResult;
    }
}
