/*
 * Gson fills the condition code from the "id" key of one weather entry; it stays 0 when the key is
 * absent.
 */
package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

/**
 * One weather condition of a weather answer, named by its numeric condition code.
 */
public final class WeatherItem {
    @SerializedName("id")
    private int id;

    public final int getId() {
        return this.id;
    }
}
