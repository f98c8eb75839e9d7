/*
 * Sets of folder icon holders, guarded by one shared lock object. BindTask instances reach the
 * queue through their outer reference.
 */
package com.android.launcher3;

import java.util.HashSet;
import java.util.Set;

/**
 * Folder icons whose previews are waiting to be bound. A holder is bound only while it is still
 * attached.
 */
public class IconBindQueue {
    /** The lock for the pending set. */
    public final Object target = new Object();
    /** The holders still waiting for their bind. */
    public final Set<FolderIconHolder> value = new HashSet<>();
    /** The holders currently attached. */
    public final Set<FolderIconHolder> extra = new HashSet<>();

    /** Binds one holder on the main thread. */
    public class BindTask {
        public final IconBindQueue outer = IconBindQueue.this;
    }
}
