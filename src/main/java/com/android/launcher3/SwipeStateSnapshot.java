/*
 * Holds per-key swipe state: pinned and active flags indexed by entry, the newest timestamp per
 * index, and a history of event timestamps per index. mergeFrom mutates these maps and bit sets in
 * place, and toProto reads them to build a SwipeStateProto whose nested LauncherProto carries the
 * flag words, the timestamps and the sorted histories. The owner's feature config, looked up under
 * this snapshot's key, decides whether histories drop duplicate timestamps.
 */
package com.android.launcher3;

import androidx.collection.ArrayMap;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SwipeStateSnapshot {
    public String key;
    public final SnapshotOwner owner;
    public Map<Integer, Long> timestamps;
    /**
     * Optional; toProto sets it on the message only when it is non-null, and the first constructor
     * leaves it null.
     */
    public LauncherProto detail;
    public BitSet pinnedFlags;
    public BitSet activeFlags;
    public Map<Integer, List<Long>> eventHistory;
    /**
     * True only for a snapshot started empty and false for one rebuilt from stored values; it is
     * copied into the message unchanged.
     */
    public boolean fresh;

    public SwipeStateSnapshot(SnapshotOwner owner, String key) {
        this.owner = owner;
        this.key = key;
        this.fresh = true;
        this.pinnedFlags = new BitSet();
        this.activeFlags = new BitSet();
        this.timestamps = new ArrayMap<Integer, Long>();
        this.eventHistory = new ArrayMap<Integer, List<Long>>();
    }

    /**
     * Restores a snapshot from stored values; the flag sets and timestamp map are assigned by
     * reference, so later merges change the caller's objects too. Each stored event timestamp
     * becomes a one-element history list, so {2: 40} gives {2: [40]}.
     */
    public SwipeStateSnapshot(SnapshotOwner owner, String key, LauncherProto send, BitSet pinnedFlags, BitSet activeFlags, Map<Integer, Long> timestamps, Map<Integer, Long> eventTimestamps) {
        this.owner = owner;
        this.key = key;
        this.pinnedFlags = pinnedFlags;
        this.activeFlags = activeFlags;
        this.timestamps = timestamps;
        this.eventHistory = new ArrayMap<Integer, List<Long>>();
        for (Integer index : eventTimestamps.keySet()) {
            ArrayList<Long> list = new ArrayList<Long>();
            list.add(eventTimestamps.get(index));
            this.eventHistory.put(index, list);
        }
        this.fresh = false;
        this.detail = send;
    }


    /**
     * Returns a newly built message on each call and leaves the snapshot's fields as they are,
     * except that each history list is sorted in place.
     */
    public final SwipeStateProto toProto(int index) {

        List<EventProto> timestamps;
        List<EventListProto> eventHistory;

        MessageBuilder builder = SwipeStateProto.newBuilder();
        // A builder that was already built copies its message before the next change
        if (builder.isBuilt) {
            builder.copyInstance();
            builder.isBuilt = false;
        }
        SwipeStateProto.setIndex((SwipeStateProto) builder.instance, index);
        boolean fresh = this.fresh;
        if (builder.isBuilt) {
            builder.copyInstance();
            builder.isBuilt = false;
        }
        SwipeStateProto.setFresh((SwipeStateProto) builder.instance, fresh);

        LauncherProto detail = this.detail;
        if (detail != null) {
            if (builder.isBuilt) {
                builder.copyInstance();
                builder.isBuilt = false;
            }
            SwipeStateProto.setDetail((SwipeStateProto) builder.instance, detail);
        }

        MessageBuilder launcherProtoBuilder = LauncherProto.newBuilder();

        // Each bit set is turned into a list of long words, with pinned flags going into the A
        // list and active flags into the B list.
        List<Long> pinnedWords = BitSets.toLongList(this.pinnedFlags);
        if (launcherProtoBuilder.isBuilt) {
            launcherProtoBuilder.copyInstance();
            launcherProtoBuilder.isBuilt = false;
        }
        LauncherProto.addAllLongValuesA((LauncherProto) launcherProtoBuilder.instance, pinnedWords);
        List<Long> activeWords = BitSets.toLongList(this.activeFlags);
        if (launcherProtoBuilder.isBuilt) {
            launcherProtoBuilder.copyInstance();
            launcherProtoBuilder.isBuilt = false;
        }
        LauncherProto.addAllLongValuesB((LauncherProto) launcherProtoBuilder.instance, activeWords);

        if (this.timestamps == null) {
            timestamps = null;
        } else {
            // Entries whose value is null are skipped, so the message may hold fewer events than
            // the map has keys; a null map adds no event list at all.
            timestamps = new ArrayList<>(this.timestamps.size());
            for (int key : this.timestamps.keySet()) {
                Long value = this.timestamps.get(key);
                if (value != null) {
                    MessageBuilder eventProtoBuilder = EventProto.newBuilder();
                    if (eventProtoBuilder.isBuilt) {
                        eventProtoBuilder.copyInstance();
                        eventProtoBuilder.isBuilt = false;
                    }
                    EventProto.setKey((EventProto) eventProtoBuilder.instance, key);
                    long timestamp = value;
                    if (eventProtoBuilder.isBuilt) {
                        eventProtoBuilder.copyInstance();
                        eventProtoBuilder.isBuilt = false;
                    }
                    EventProto.setTimestamp((EventProto) eventProtoBuilder.instance, timestamp);
                    timestamps.add((EventProto) eventProtoBuilder.build());
                }
            }
        }

        if (timestamps != null) {
            if (launcherProtoBuilder.isBuilt) {
                launcherProtoBuilder.copyInstance();
                launcherProtoBuilder.isBuilt = false;
            }
            LauncherProto.addAllMessagesA((LauncherProto) launcherProtoBuilder.instance, timestamps);
        }

        // Event history
        if (this.eventHistory == null) {
            // A null history map still adds an empty list below, unlike the timestamp branch,
            // which skips its add.
            eventHistory = Collections.emptyList();
        } else {
            eventHistory = new ArrayList<>(this.eventHistory.size());
            for (int key : this.eventHistory.keySet()) {
                MessageBuilder eventListBuilder = EventListProto.newBuilder();
                if (eventListBuilder.isBuilt) {
                    eventListBuilder.copyInstance();
                    eventListBuilder.isBuilt = false;
                }
                EventListProto.setKey((EventListProto) eventListBuilder.instance, key);
                List<Long> eventList = this.eventHistory.get(key);
                if (eventList != null) {
                    // Sorting mutates the stored list, so the snapshot's history stays in
                    // ascending order after this call.
                    Collections.sort(eventList);
                    if (eventListBuilder.isBuilt) {
                        eventListBuilder.copyInstance();
                        eventListBuilder.isBuilt = false;
                    }
                    EventListProto.addAllValues((EventListProto) eventListBuilder.instance, eventList);
                }
                // A key whose list is null still produces an entry that holds only the key.
                eventHistory.add((EventListProto) eventListBuilder.build());
            }
        }

        if (launcherProtoBuilder.isBuilt) {
            launcherProtoBuilder.copyInstance();
            launcherProtoBuilder.isBuilt = false;
        }
        LauncherProto.addAllMessagesB((LauncherProto) launcherProtoBuilder.instance, eventHistory);

        if (builder.isBuilt) {
            builder.copyInstance();
            builder.isBuilt = false;
        }
        // The LauncherProto is built last so that it contains every list added above.
        SwipeStateProto.setDetailValue((SwipeStateProto) builder.instance, (LauncherProto) launcherProtoBuilder.build());
        return (SwipeStateProto) builder.build();
    }

    /**
     * The cast requires every update passed here to be an EventUpdate; caseType 0 means the value
     * is an ItemEntry, and any other value means a PageEntry.
     */
    public final void mergeFrom(SwipeUpdate swipeUpdate) {
        EventUpdate eventUpdate = (EventUpdate) swipeUpdate;

        int index;
        if (eventUpdate.caseType == 0) {
            index = ((ItemEntry) eventUpdate.value).getIndex();
        } else {
            index = ((PageEntry) eventUpdate.value).getPageIndex();
        }
        // Flags change only when the update carries a value, so an absent value leaves the bit as
        // it was.
        if (swipeUpdate.activeValue != null) {
            this.activeFlags.set(index, swipeUpdate.activeValue != null && swipeUpdate.activeValue);
        }
        if (swipeUpdate.pinnedValue != null) {
            this.pinnedFlags.set(index, swipeUpdate.pinnedValue != null && swipeUpdate.pinnedValue);
        }

        if (swipeUpdate.timestampValue != null) {
            Long storedTimestamp = this.timestamps.get(index);
            long value = swipeUpdate.timestampValue;
            // The timestamp is divided by 1000 and kept only if it is newer: with 5 stored, 7999
            // becomes 7 and replaces it, while 4000 becomes 4 and is ignored.
            long s = value / 1000L;
            if (storedTimestamp == null || s > storedTimestamp) {
                this.timestamps.put(index, s);
            }
        }
        if (swipeUpdate.eventTimestamp != null) {
            List<Long> eventList = this.eventHistory.get(index);
            if (eventList == null) {
                eventList = new ArrayList<Long>();
                this.eventHistory.put(index, eventList);
            }
            // Non-item updates replace the stored history
            if (eventUpdate.caseType != 0) {
                eventList.clear();
            }
            // The config is refreshed and read before each use, so the clearing step and the dedup
            // step each see the current setting.
            ConfigFlags.refresh();
            FeatureConfig config = owner.services.config;
            if (config.isEnabled(this.key, LauncherConstants.DEDUPLICATE_EVENTS)) {
                if (eventUpdate.caseType == 0 && ((ItemEntry) eventUpdate.value).clearsHistory()) {
                    eventList.clear();
                }
            }
            ConfigFlags.refresh();
            boolean deduplicate = owner.services.config.isEnabled(this.key, LauncherConstants.DEDUPLICATE_EVENTS);
            // With deduplication on and [3] stored, 3999 becomes 3 and is not added; with it off,
            // the list becomes [3, 3].
            Long eventTimestamp = swipeUpdate.eventTimestamp / 1000L;
            if (deduplicate) {
                if (!eventList.contains(eventTimestamp)) {
                    eventList.add(eventTimestamp);
                }
            } else eventList.add(eventTimestamp);
        }
    }


}
