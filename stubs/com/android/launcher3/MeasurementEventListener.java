// Stand-in for the Play services measurement event listener (Play services measurement is not served).
package com.android.launcher3;

import android.os.Bundle;

/** Hears measurement events. */
public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
