// Stand-in for a Play services measurement helper under its obfuscated name (the served libraries carry other names).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.android.launcher3.SessionController;

/** Puts the screen's details into an event's parameters. */
public final class m7Ho6rIMZqPBPHypfc8 {
    public static void nfEdadFCyQZ(SessionController.Screen screen, Bundle params, boolean overwrite) {
        if (screen != null && (overwrite || !params.containsKey("_sn"))) {
            params.putString("_sn", screen.name);
        }
    }
}
