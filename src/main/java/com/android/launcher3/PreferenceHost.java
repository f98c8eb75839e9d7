package com.android.launcher3;

/**
 * A screen that hosts settings preferences. SettingsActionHandler accepts one as its kind 6
 * target; none of that handler's callbacks acts on this kind.
 */
public interface PreferenceHost {
}
