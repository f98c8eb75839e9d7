/*
 * Okio timeout bound to one socket. When the timeout fires, it closes the socket to end pending
 * reads and writes, and timeout errors are reported as SocketTimeoutException. A failure to close
 * is logged at warning level; an AssertionError that is not the known Android getsockname error is
 * rethrown.
 */
package com.android.launcher3;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.AsyncTimeout;
import okio.Okio;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override // okio.AsyncTimeout
    public IOException newTimeoutException(IOException e) {
        SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");
        if (e != null) {
            // The original exception is chained as the cause only when one is given; with null the
            // timeout exception has no cause.
            timeoutException.initCause(e);
        }
        return timeoutException;
    }

    @Override // okio.AsyncTimeout
    public void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Logger logger = Logger.getLogger("okio.Okio");
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e) {
            // Only known socket close errors are logged, anything else is rethrown
            if (!Okio.isAndroidGetsocknameError(e)) {
                throw e;
            }
            Logger logger = Logger.getLogger("okio.Okio");
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e);
        }
    }
}
