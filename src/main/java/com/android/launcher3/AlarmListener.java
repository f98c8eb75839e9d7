/*
 * Single-method callback interface that is handed an AlarmInfo through onAlarm.
 */
package com.android.launcher3;

public interface AlarmListener {
    void onAlarm(AlarmInfo alarmInfo);
}
