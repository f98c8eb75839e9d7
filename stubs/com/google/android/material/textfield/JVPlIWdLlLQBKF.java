// Stand-in for an obfuscated Material text-field end-icon delegate (material 1.2.1 has other names).
package com.google.android.material.textfield;

import android.view.View;

/** An end-icon delegate: its icon view fades in and out. */
public class JVPlIWdLlLQBKF {
    public final View pI876VQAlLGyUKlyyWw1jFNskP;

    public JVPlIWdLlLQBKF(View endIcon) {
        this.pI876VQAlLGyUKlyyWw1jFNskP = endIcon;
    }
}
