/*
 * Runs on a thread named from the format string and its arguments, and reports the outer worker's
 * connection to that connection's listener.
 */
package com.android.launcher3;

import okhttp3.internal.NamedRunnable;

public class FormattedError extends NamedRunnable {
    public final Connection.Worker outer;

    public FormattedError(Connection.Worker outer, String str, Object... objArr) {
        super(str, objArr);
        this.outer = outer;
    }

    @Override
    public void execute() {
        Connection connection = this.outer.this$0;
        connection.listener.onEvent(connection);
    }
}
