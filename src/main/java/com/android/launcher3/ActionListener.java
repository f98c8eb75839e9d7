/*
 * Listener, itself a coroutine Job, handed the ParentJob the user selected.
 */
package com.android.launcher3;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.ParentJob;

public interface ActionListener extends Job {
    void onActionSelected(ParentJob selection);
}
