/*
 * Declares, without implementations, a call that reads file entries and writes buffers; readNext
 * may return null, and both it and write may throw IOException.
 */
package com.android.launcher3;

import java.io.IOException;

import javax.annotation.Nullable;

public interface StreamCall {
   void finish();
   FileSource open(FileHandle entry);
   @Nullable
   FileHandle.Entry readNext(boolean calledFromAction) throws IOException;
   void flush();
   DelayedTask getTimeout();
   void write(Buffer envelope) throws IOException;
   Sink seek(Buffer message, long gracePeriodTimeout);
   void cancel();
   long getSize(FileHandle file);
}
