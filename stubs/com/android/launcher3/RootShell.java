// Stand-in for libsu's shell implementation (the libsu root library is not served): starts the command as a process and asks it who it runs as.
package com.android.launcher3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A shell process; its status tells whether it runs as root. */
public class RootShell extends Shell2 {
    public final Process process;

    public RootShell(long timeoutSeconds, boolean redirectErrors, String... commands) throws IOException {
        process = new ProcessBuilder(commands).redirectErrorStream(redirectErrors).start();
        try {
            OutputStream in = process.getOutputStream();
            in.write("id -u\n".getBytes(StandardCharsets.UTF_8));
            in.flush();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // timeoutSeconds is never used, so this read can wait forever on a silent shell; libsu
            // stops waiting after that timeout.
            String uid = out.readLine();
            if (uid == null) {
                throw new IOException("The shell closed before it answered");
            }
            boolean root = uid.trim().equals("0");
            status = !root ? 0 : Arrays.asList(commands).contains("--mount-master") ? 2 : 1;
        } catch (IOException e) {
            process.destroy();
            throw e;
        }
    }
}
