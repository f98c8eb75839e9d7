// Stand-in for the Play services measurement client (Play services measurement is not served): the service it is bound to, if any.
package com.android.launcher3;

/** A client of the measurement service. */
public class MeasurementClient {
    public MeasurementService service;
}
