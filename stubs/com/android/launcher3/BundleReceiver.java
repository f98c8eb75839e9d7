// Stand-in for the Play services measurement bundle receiver interface (its obfuscated internals are not served).
package com.android.launcher3;

import android.os.Bundle;

/** Receives a result bundle. */
public interface BundleReceiver {
    void onResult(Bundle bundle);
}
