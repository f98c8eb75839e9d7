/*
 * Gson fills both fields from the JSON keys named in their annotations. A key absent from the
 * answer leaves its field null, so callers of both getters must expect null.
 */
package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The current-weather answer of the weather API: the main readings and the list of conditions.
 */
public final class WeatherResponse {
    @SerializedName("main")
    private TemperatureData main;

    @SerializedName("weather")
    private List<WeatherItem> weather;

    public final TemperatureData getMain() {
        return this.main;
    }

    public final List<WeatherItem> getWeather() {
        return this.weather;
    }
}
