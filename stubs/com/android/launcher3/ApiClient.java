// Stand-in for the Play services location client together with its API manager (Play services do not run here).
package com.android.launcher3;

import android.content.Context;

import com.google.android.gms.common.api.internal.PS8NfccZ321eCjIl3PRov32oO393N;
import com.google.android.gms.location.FusedLocationProviderClient;

/**
 * A location client that also exposes the manager its calls are posted to.
 */
public class ApiClient extends FusedLocationProviderClient {

    public final PS8NfccZ321eCjIl3PRov32oO393N apiManager = new PS8NfccZ321eCjIl3PRov32oO393N();

    public ApiClient(Context context) {
        super(context);
    }
}
