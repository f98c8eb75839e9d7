/*
 * A coroutine Job that also exposes a CancellationException through getCancellation.
 */
package com.android.launcher3;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public interface CancellableModel extends Job {

  CancellationException getCancellation();
}
