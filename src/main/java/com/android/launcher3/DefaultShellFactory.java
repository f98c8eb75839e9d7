/*
 * Builds RootShell instances for the shell framework, wrapping IOException in ShellException and
 * recording the new shell as the main shell while that shell is being initialized.
 */
package com.android.launcher3;

import android.content.Context;

import java.io.IOException;

public class DefaultShellFactory extends Shell.ShellFactory {

    public RootShell create(String... commands) {
        RootShell rootShell;
        try {
            // hasFlag(8) is false here, because (0 & 8) == 0 is not equal to 8, so the RootShell
            // always receives false.
            rootShell = new RootShell(20L, hasFlag(8), commands);
        } catch (IOException e) {
            Context context = ShellUtils.context;
            throw new ShellException("Unable to create a shell!", e);
        }
        // The lock on ShellHolder.class guards initializingMainShell and mainShell together, so
        // only a shell created during main-shell setup is stored.
        synchronized (ShellHolder.class) {
            if (ShellHolder.initializingMainShell) {
                ShellHolder.mainShell = rootShell;
            }
        }
        return rootShell;
    }

    // No flags are set here, so only an empty mask matches
    public Shell2 createShell(String... commands) {
        return create(commands);
    }

    public boolean hasFlag(int i) {
        return (0 & i) == i;
    }
}
