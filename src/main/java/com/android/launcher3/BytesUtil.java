/*
 * Static helpers for byte arrays and numeric arrays, plus thin wrappers around
 * MediaMetadataRetriever data sources and android.system.Os file-descriptor calls; the methods are
 * independent and share no state.
 */
package com.android.launcher3;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public class BytesUtil {

  /**
   * Converts a byte array into the equivalent hex string. Each byte is converted to a two-char hex
   * string.
   */
  public static String toHexString(byte[] bytes) {
    StringBuilder builder = new StringBuilder(2 * bytes.length);
    for (int i = 0; i < bytes.length; i++) {
      // The %02x format gives exactly two lowercase digits per byte, and a negative byte prints as
      // its unsigned value, so -1 becomes "ff" and 10 becomes "0a".
      builder.append(String.format("%02x", bytes[i]));
    }
    return builder.toString();
  }

  public static boolean startsWith(byte[] data, byte[] prefix){
    // A null prefix gives false and an empty prefix gives true, while data must be non-null; data
    // shorter than the prefix cannot match.
    if(prefix==null)return false;
    if(data.length<prefix.length)return false;
    for(int i=0;i<prefix.length;i++)if(data[i]!=prefix[i])return false;
    return true;
  }

public static long[] toLongArray(Object value) {
    long[] longArray = null;
    // An int[] is widened into a new array, a long[] is returned as the same instance, and any
    // other value, including null, gives null.
    if (value instanceof int[]) {
        int []intData = (int [])value;
        longArray = new long[intData.length];
        for (int i = 0;i<intData.length;i++)
            longArray[i] = (long) intData[i];

    } else if (value instanceof long[]) {
        longArray = (long[])value;
    }
    return longArray;
    }

   public static class MetadataRetrieverApi23 {

    public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
      retriever.setDataSource(dataSource);
    }

  }

  /**
   * Wrapper to call {@code android.system.Os} methods.
   */
  public static class OsApi21 {

    /**
     * Each call forwards straight to Os and lets ErrnoException propagate unchanged.
     */
    public static long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
      return Os.lseek(fd, offset, whence);
    }

    public static FileDescriptor dup(FileDescriptor fd) throws ErrnoException {
      return Os.dup(fd);
    }

    public static void close(FileDescriptor fd) throws ErrnoException {
      Os.close(fd);
    }
  }
}
