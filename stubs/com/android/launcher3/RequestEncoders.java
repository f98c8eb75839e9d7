// Stand-in for the datatransport request encoders (not in this build).
package com.android.launcher3;

/**
 * Encoders for upload requests.
 */
public final class RequestEncoders {

    public static final JsonDataEncoder JSON_ENCODER = new JsonDataEncoder();
}
