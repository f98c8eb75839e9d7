/*
 * Callback receiving a ResultTask subtype and returning any object.
 */
package com.android.launcher3;

public interface ResultCallback<S extends ResultTask> {
   Object onResult(S result);
}
