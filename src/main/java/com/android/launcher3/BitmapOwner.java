/*
 * Holds the Cache that bitmaps are stored into; the cache is fixed at construction and offers only
 * store.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * Owns a bitmap made off the main thread; it is handed to the owner's cache only when the task
 * that carries it runs.
 */
public class BitmapOwner {

    /** Keeps the bitmaps handed to it. */
    public interface Cache {
        void store(Bitmap bitmap);
    }

    public final Cache cache;

    public BitmapOwner(Cache cache) {
        this.cache = cache;
    }
}
