package com.android.launcher3;

/**
 * Work done on behalf of an activity that is completed once the activity is ready for it.
 */
public interface ActivityWrapper {

    void complete();
}
