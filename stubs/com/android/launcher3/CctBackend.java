// Stand-in for the datatransport CCT backend (not in this build).
package com.android.launcher3;

import java.net.URL;

/**
 * Sends batches of log events over HTTP. dataEncoder writes a request body as JSON.
 */
public final class CctBackend {

    public final Object dataEncoder;
    public final int readTimeoutMillis;

    public CctBackend(Object dataEncoder, int readTimeoutMillis) {
        this.dataEncoder = dataEncoder;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    /**
     * A POST of requestBody to url; apiKey may be null.
     */
    public static final class HttpRequest {

        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    /**
     * The status code, the redirect target (null unless redirected) and how long to wait before
     * the next request.
     */
    public static final class HttpResponse {

        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
