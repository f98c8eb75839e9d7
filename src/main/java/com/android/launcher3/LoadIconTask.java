/*
 * AsyncTask that fetches an item's bitmap from an IconSource on a background thread. Then, on the
 * main thread, it stores the bitmap in the record and passes the record to ModelWriter.bindViews,
 * so the in-memory items hold the updated entry.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Loads the icon of an item in the background and binds the item again once it is there.
 */
public class LoadIconTask extends AsyncTask<Void, Void, Bitmap> {
    public final ModelWriter modelWriter;
    public final IconSource source;
    public final ItemRecord record;

    public LoadIconTask(ModelWriter modelWriter, IconSource source, ItemRecord record) {
        this.modelWriter = modelWriter;
        this.source = source;
        this.record = record;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return source.loadIcon(record);
    }

    @Override
    protected void onPostExecute(Bitmap icon) {
        // Whatever the source returned, null included, is stored as is before binding.
        record.icon = icon;
        modelWriter.bindViews(record);
    }
}
