// Stand-in for libsu's shell builder (the libsu root library is not served).
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** Builds a shell that runs the given commands when it opens. */
public abstract class ShellBuilder extends Shell.Builder {
    public final List<CommandList> commands = new ArrayList<>();
}
