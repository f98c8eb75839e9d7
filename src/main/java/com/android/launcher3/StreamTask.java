/*
 * Reads text lines from a stream up to a line that ends with a fixed marker, running as a
 * Callable. DrainTask only gathers those lines, while ExitCodeTask also parses the line after the
 * marker as an integer exit code.
 */
package com.android.launcher3;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class StreamTask<T> implements Callable<T> {

    /**
     * The caller's list receives every line read, with the marker stripped. When it is null, lines
     * are read and discarded.
     */
    public final List<String> lines;
    public final InputStream stream;

    public StreamTask(InputStream inputstream, List<String> list) {
        this.stream = inputstream;
        this.lines = list;
    }

    // Reads lines until one ends with the 36-character end marker; optionally returns the line after it.
    public String readLines(boolean readNext) throws IOException {
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(stream, LauncherConstants2.ENCODING));
        boolean more;
        do {
            String line = bufferedreader.readLine();
            // Reset on each pass so that a null line at end of stream also ends the loop.
            more = false;
            if(line != null) {
                int length = line.length();
                String suffix = SuffixConstants.SUFFIX;
                // This offset is negative for lines shorter than 36 characters, and startsWith
                // then returns false, so short lines are kept whole.
                int suffixStart = length - 36;
                boolean endsWithSuffix = line.startsWith(suffix, suffixStart);
                if(endsWithSuffix) {
                    // a line holding only the marker ends the loop without being collected
                    if(length == 36) {
                        continue;
                    }
                    // Keeps only the text before the marker. For example, "done" followed by the
                    // marker is stored as "done".
                    line = line.substring(0, suffixStart);
                }
                List<String> list = lines;
                if(list != null) {
                    list.add(line);
                    Context context = LauncherConstants2.CONTEXT;
                }
                more = !endsWithSuffix;
            }
        } while(more);
        if(readNext) {
            return bufferedreader.readLine();
        } else {
            return null;
        }
    }
    public static class DrainTask extends StreamTask {

        @Override
        public Object call() throws IOException {
            readLines(false);
            return null;
        }

        public DrainTask(InputStream inputstream, List list) {
            super(inputstream, list);
        }
    }




    public static class ExitCodeTask extends StreamTask {

        @Override
        public Object call() throws IOException {
            Integer integer;
            String s = readLines(true);
            try {
                // A missing or non-numeric exit line yields 1. For example, "0" gives 0, while
                // "ok" or end of stream gives 1.
                if(s == null) {
                    integer = 1;
                } else {
                    integer = Integer.parseInt(s);
                }
            } catch(NumberFormatException e) {
                integer = 1;
            }

            return integer;
        }
        public ExitCodeTask(InputStream stream, List list) {
            super(stream, list);
        }




    }
}
