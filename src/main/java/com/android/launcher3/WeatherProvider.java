/*
 * Implementations supply the two lookups. loadWeather picks one from the stored location string
 * and passes the callback through unchanged, so each call starts exactly one lookup.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

/**
 * Looks up the current weather for a city or for coordinates and reports it to a callback.
 */
public interface WeatherProvider {

    /**
     * Receives one lookup's outcome: the temperature text and the condition icon, or an error.
     */
    interface WeatherCallback {
        void onSuccess(String temperature, Drawable icon);

        void onError();
    }

    void getWeatherByCity(String city, WeatherCallback callback);

    void getWeatherByLocation(LatLon location, WeatherCallback callback);

    /**
     * Takes a location as the Smartspace stores it: "latitude|longitude" for a device location,
     * else a city name.
     */
    default void loadWeather(String location, WeatherCallback callback) {
        String[] parts = location.split("\\|");
        // "48.85|2.35" splits into two numbers and goes to getWeatherByLocation, while a name
        // without a separator gives one part and goes to the city lookup. split drops trailing
        // empty parts, so "48.85|2.35|" is still read as coordinates.
        if (parts.length == 2) {
            try {
                // The return is reached only when both numbers parse. "a|b" throws from
                // parseDouble and falls through, and the whole string, separator included, becomes
                // the city.
                getWeatherByLocation(new LatLon(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])), callback);
                return;
            } catch (NumberFormatException notCoordinates) {
                // not a coordinate pair, so it is looked up as a city
            }
        }
        getWeatherByCity(location, callback);
    }
}
