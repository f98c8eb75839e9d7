package com.android.launcher3;

/**
 * Marks a weather source that answers over the network. It declares no members of its own; the
 * lookups are those of {@link WeatherProvider}.
 */
public interface WeatherService {
}
