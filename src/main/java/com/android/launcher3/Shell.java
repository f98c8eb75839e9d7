/*
 * Base type for closeable shells. It provides a static cached thread pool, a verbose flag, and a
 * builder entry point.
 */
package com.android.launcher3;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Shell implements Closeable {

    public static ExecutorService executorService = Executors.newCachedThreadPool();
    public static boolean verbose = false;

    public static abstract class ShellFactory {}

    public static abstract class Builder {
        public abstract Session open();
    }

    public static abstract class Session {}

    public interface Marker {}

    public static Builder builder(String... commands) {
        // The builder is always a RootShellBuilder created with true.
        ShellBuilder builder = new RootShellBuilder(true);
        // A CommandList is added only when commands are given, so calling with no arguments yields
        // a builder with no initial commands.
        if (commands.length > 0) builder.commands.add(new CommandList(commands));
        return builder;
    }
}
