package com.google.android.gms.dynamite;

import android.content.Context;

public final class WlAkX5A4956Ho6Ryy6xck implements DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N {
    @Override // com.google.android.gms.dynamite.DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N
    public final DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.JVPlIWdLlLQBKF OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(Context context, String str, DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.PS8NfccZ321eCjIl3PRov32oO393N_2 versionSource) {
        // Reads the first version, then reads the second one with a flag chosen by whether the
        // first is present.
        DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.JVPlIWdLlLQBKF selectionResult = new DynamiteModule.PS8NfccZ321eCjIl3PRov32oO393N.JVPlIWdLlLQBKF();
        selectionResult.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE = versionSource.aO5XRKKhjZepn(context, str);
        // The second lookup passes false when the first version is nonzero and true only when it
        // is zero.
        if (selectionResult.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE != 0) {
            selectionResult.aO5XRKKhjZepn = versionSource.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(context, str, false);
        } else {
            selectionResult.aO5XRKKhjZepn = versionSource.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(context, str, true);
        }
        int i = selectionResult.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE;
        if (i == 0 && selectionResult.aO5XRKKhjZepn == 0) {
            selectionResult.pI876VQAlLGyUKlyyWw1jFNskP = 0;
        } else if (i >= selectionResult.aO5XRKKhjZepn) {
            selectionResult.pI876VQAlLGyUKlyyWw1jFNskP = -1;
        } else {
            selectionResult.pI876VQAlLGyUKlyyWw1jFNskP = 1;
        }
        return selectionResult;
    }
}
