// Stand-in for libsu's command list (the libsu root library is not served).
package com.android.launcher3;

import java.util.Arrays;
import java.util.List;

/** Commands run when a shell opens. */
public final class CommandList {
    public final List<String> commands;

    public CommandList(String... commands) {
        this.commands = Arrays.asList(commands);
    }
}
