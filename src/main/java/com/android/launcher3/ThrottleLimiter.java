/*
 * Collects entries from a single clock hour while their summed duration and their count stay under
 * limits read from LauncherConstants after the host refreshes. tryAdd rejects an entry from
 * another hour, or one that would bring the total duration to the limit, without storing it.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public final class ThrottleLimiter {

    public final ThrottleHost host;

    public List<ThrottleEntry> entries;
    public List<Long> timestamps;
    public long totalDuration;
    public ThrottleCallback callback;

    public ThrottleLimiter(ThrottleHost host) {
        this.host = host;
    }

    public final boolean tryAdd(long timestamp, ThrottleEntry entry) {
        if (entries == null) {
            entries = new ArrayList<>();
        }

        if (timestamps == null) {
            timestamps = new ArrayList<>();
        }

        // Only entries from the same hour are collected together.
        if (entries.size() > 0 && (entries.get(0).timestamp() / 1000 / 60 / 60) != (entry.timestamp() / 1000 / 60 / 60)) {
            return false;
        }

        long durationSum = totalDuration + entry.duration();

        host.refresh();

        // A negative duration limit becomes 0; e.g. with a limit of 500, an entry taking the total
        // from 300 to 500 is rejected.
        int durationThreshold = Math.max(0, LauncherConstants.maxDuration.get(null));
        if (durationSum >= durationThreshold) {
            return false;
        }

        totalDuration = durationSum;
        entries.add(entry);
        timestamps.add(timestamp);

        int count = entries.size();

        host.refresh();

        // The count limit is at least 1; the entry is already stored, so false here means the
        // limit is now reached.
        int countThreshold = Math.max(1, LauncherConstants.maxCount.get(null));

        return count < countThreshold;
    }
}
