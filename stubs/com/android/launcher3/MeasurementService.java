// Stand-in for the Play services measurement service interface (Play services measurement is not served).
package com.android.launcher3;

import android.os.Bundle;

/** The calls of the measurement service. */
public interface MeasurementService {
    void setConditionalUserProperty(Bundle property, long timestamp);

    void registerOnMeasurementEventListener(MeasurementEventListener listener);
}
