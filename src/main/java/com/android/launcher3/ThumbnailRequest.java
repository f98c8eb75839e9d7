/*
 * Holds the values for one thumbnail request: source URI, width, height, corner radius and an
 * enabled flag, all fixed at construction.
 */
package com.android.launcher3;

import android.net.Uri;

import java.util.Objects;

public class ThumbnailRequest {

    public final Uri uri;
    public final int width, height, cornerRadius;
    public final boolean enabled;

    @Deprecated
    public ThumbnailRequest(Uri uri, int width, int height, boolean enabled, int cornerRadius) {
        // A null URI throws NullPointerException here, so every instance has a URI.
        this.uri = Objects.requireNonNull(uri);
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.cornerRadius = cornerRadius;
    }

}
