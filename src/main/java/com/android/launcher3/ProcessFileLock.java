/*
 * Wraps a FileChannel and its FileLock; acquire opens or creates the file under getFilesDir and
 * blocks until the lock is granted, and release gives both up.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * A lock held across processes, on a file in the app's files directory.
 */
public final class ProcessFileLock {

    private final FileChannel channel;
    private final FileLock lock;

    private ProcessFileLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * Waits until the lock on the named file is free and takes it. Returns null when the file
     * cannot be opened or locked.
     */
    public static ProcessFileLock acquire(Context context, String lockName) {
        FileChannel channel = null;
        try {
            // Mode "rw" creates the file when it is missing.
            channel = new RandomAccessFile(new File(context.getFilesDir(), lockName), "rw").getChannel();
            // lock() blocks until no other process holds the file; OverlappingFileLockException
            // means this process already holds an overlapping lock.
            return new ProcessFileLock(channel, channel.lock());
        } catch (IOException | OverlappingFileLockException e) {
            Log.e("ProcessFileLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // The channel is closed on failure so that its file descriptor is not kept open.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            // The lock is released before its channel is closed.
            lock.release();
            channel.close();
        } catch (IOException e) {
            Log.e("ProcessFileLock", "encountered error while releasing, ignoring", e);
        }
    }
}
