/*
 * Caches Google Play services availability results, keyed by an API client's minimum APK version.
 * resolve returns 0 at once for clients that don't need Play services. Otherwise it answers from
 * the cache, or gives 0 when a higher version is already cached as 0, or asks the resolver. Every
 * answer past the first check is stored under the requested version, so later calls for that
 * version skip the resolver.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;

import java.util.Objects;

public final class ResourceIdCache {
    public GoogleApiAvailabilityLight resolver;
    public final SparseIntArray cache = new SparseIntArray();

    public ResourceIdCache(GoogleApiAvailabilityLight resolver) {
        Objects.requireNonNull(resolver, "null reference");
        this.resolver = resolver;
    }

    public final int resolve(Context context, Api.Client request) {
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(request, "null reference");
        if (!request.requiresGooglePlayServices()) {
            return 0;
        }
        int resId = request.getMinApkVersion();
        // -1 marks a miss, so only stored results other than -1 are returned here.
        int res = cache.get(resId, -1);
        if (res != -1) {
            return res;
        }
        // A larger key already cached as 0 gives 0 for this key as well
        for (int i = 0; i < cache.size(); i++) {
            int key = cache.keyAt(i);
            if (key > resId && cache.get(key) == 0) {
                // For example, with 12000000 cached as 0, a request for 11000000 returns 0 without
                // calling the resolver.
                res = 0;
                break;
            }
        }
        // The resolver is asked only when neither the cache nor the higher-version rule gave an
        // answer; the result is stored below either way.
        if (res == -1) {
            res = resolver.isGooglePlayServicesAvailable(context, resId);
        }
        cache.put(resId, res);
        return res;
    }
}
