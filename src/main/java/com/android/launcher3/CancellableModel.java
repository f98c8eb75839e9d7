package com.android.launcher3;

import java.util.concurrent.CancellationException;

public interface CancellableModel extends Model {

  /**
   * Exposes the exception that describes how this model was cancelled.
   */
  CancellationException getCancellation();
}
