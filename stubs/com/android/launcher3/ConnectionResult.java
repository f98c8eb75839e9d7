// Stand-in for the result of the URL helper that TextViewUtils.kt names (its library is not served).
package com.android.launcher3;

import java.net.HttpURLConnection;

/** An opened HTTP connection. */
public final class ConnectionResult {
    public final HttpURLConnection connection;

    public ConnectionResult(HttpURLConnection connection) {
        this.connection = connection;
    }
}
