/*
 * Builds one process-wide Shell2 on demand and caches it. The cache is dropped once the shell's
 * status turns negative. getShell reuses a usable cached shell. Otherwise it tries the factory's
 * candidates in order: su with --mount-master, then plain su, then sh. The first two are gated on
 * the factory's flags 1 and 2. isObtaining stays true while a new shell is being built.
 */
package com.android.launcher3;

public final class ShellHolder {
    public static DefaultShellFactory shellHelper;
    public static boolean isObtaining = false;
    public static Shell2 cachedShell = null;
    public static boolean initializingMainShell = false;
    public static Shell2 mainShell = null;

    public static synchronized Shell2 getShell() {
        Shell2 shell;
        synchronized (ShellHolder.class) {
            synchronized (ShellHolder.class) {
                Shell2 current = cachedShell;
                // A cached shell with a negative status is discarded.
                if (current != null && current.status < 0) {
                    cachedShell = null;
                }
                shell = cachedShell;
            }
            if (shell == null) {
                isObtaining = true;
                if (shellHelper == null) {
                    shellHelper = new DefaultShellFactory();
                }
                DefaultShellFactory defaultShellFactory = shellHelper;
                shell = null;
                // Try a mount-master root shell first, then a plain root shell, then fall back to sh.
                if (!defaultShellFactory.hasFlag(1) && defaultShellFactory.hasFlag(2)) {
                    try {
                        shell = defaultShellFactory.createShell("su", "--mount-master");
                        // The mount-master shell is kept only when its status is exactly 2. Any
                        // other status, or a ShellException, falls through to plain su.
                        if (shell.status != 2) {
                            shell = null;
                        }
                    } catch (ShellException ignored) {
                    }
                }
                if (shell == null && !defaultShellFactory.hasFlag(1)) {
                    try {
                        shell = defaultShellFactory.createShell("su");
                        // Plain su is kept only when its status is exactly 1.
                        if (shell.status != 1) {
                            shell = null;
                        }
                    } catch (ShellException ignored) {
                    }
                }
                if (shell == null) {
                    // The sh fallback has no try block, so a ShellException thrown here reaches
                    // the caller.
                    shell = defaultShellFactory.createShell("sh");
                }
                cachedShell = shell;
                isObtaining = false;
            }
        }
        return shell;
    }
}
