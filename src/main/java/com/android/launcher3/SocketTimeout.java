package com.android.launcher3;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketTimeout extends TimeoutWatcher {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override // com.android.launcher3.TimeoutWatcher
    public IOException newTimeoutException(IOException e) {
        SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");
        if (e != null) {
            timeoutException.initCause(e);
        }
        return timeoutException;
    }

    @Override // com.android.launcher3.TimeoutWatcher
    public void timeOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Logger logger = IoLogger.LOGGER;
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e) {
            // Only known socket close errors are logged, anything else is rethrown
            if (!ErrorMapper.isSocketCloseError(e)) {
                throw e;
            }
            Logger logger = IoLogger.LOGGER;
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e);
        }
    }
}
