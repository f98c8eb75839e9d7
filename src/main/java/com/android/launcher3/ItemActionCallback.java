package com.android.launcher3;

/** Told by a launcher task (ClipCallbackHolder) about the items it changed; none of the tasks here tells it anything. */
public interface ItemActionCallback {
}
