package com.android.launcher3;

/**
 * A backup of the launcher layout. WindowInsetsListener takes it as the target of kind 14, which
 * no callback there handles.
 */
public interface LayoutBackup {
}
