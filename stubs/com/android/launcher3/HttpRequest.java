// Stand-in for the Crashlytics HTTP GET request (Firebase, not in this build).
package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET request to url with the given query parameters; headers start empty.
 */
public final class HttpRequest {

    public final String url;
    public final Map<String, String> queryParams;
    public final Map<String, String> headers = new HashMap<>();

    public HttpRequest(String url, Map<String, String> queryParams) {
        this.url = url;
        this.queryParams = queryParams;
    }
}
