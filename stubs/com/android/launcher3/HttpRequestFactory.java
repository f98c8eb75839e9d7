// Stand-in for the Crashlytics HTTP request factory (Firebase, not in this build).
package com.android.launcher3;

/**
 * Makes the HTTP requests of the settings call.
 */
public final class HttpRequestFactory {
}
