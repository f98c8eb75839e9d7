// Stand-in for libsu's root shell builder (the libsu root library is not served): opens through ShellHolder.
package com.android.launcher3;

/** Opens the main shell, root when it can be had, and runs the builder's commands in it. */
public final class RootShellBuilder extends ShellBuilder {
    public final boolean root;

    public RootShellBuilder(boolean root) {
        this.root = root;
    }

    @Override
    public Shell.Session open() {
        return new OpenSession(ShellHolder.getShell(), commands);
    }

    /** A session on an open shell. */
    public static final class OpenSession extends Shell.Session {
        public final Shell2 shell;
        public final java.util.List<CommandList> commands;

        public OpenSession(Shell2 shell, java.util.List<CommandList> commands) {
            this.shell = shell;
            this.commands = commands;
        }
    }
}
