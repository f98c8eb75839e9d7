/*
 * Wraps an InputConnection so that rich content committed by a keyboard goes first to a compat
 * listener, and reaches the wrapped connection only when the listener does not consume it.
 */
package com.android.launcher3;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class CommitContentWrapper extends InputConnectionWrapper {

  public final InputConnectionCompat.OnCommitContentListener handler;

  public CommitContentWrapper(InputConnection ic, boolean mutable, InputConnectionCompat.OnCommitContentListener handler) {
    super(ic, mutable);
    this.handler = handler;
  }

  @Override
  public boolean commitContent(InputContentInfo i, int flags, Bundle opts) {
    // The listener gets null when the info is null or the platform is below API 25.
    InputContentInfoCompat c = i == null || Build.VERSION.SDK_INT < 25 ? null
        : InputContentInfoCompat.wrap(i);
    if (handler.onCommitContent(c, flags, opts)) {
      return true;
    }
    return super.commitContent(i, flags, opts);
  }
}
