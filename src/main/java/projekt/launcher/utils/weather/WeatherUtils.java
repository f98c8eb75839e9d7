/*
 * Formats temperatures and picks weather icons. Temperatures arrive in Kelvin and are converted to
 * the unit named by the stored preference. The result is floored to a whole number and inserted
 * into a localized format string. Icons are chosen from a WeatherCondition by its position in the
 * enum.
 */
package projekt.launcher.utils.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.IconShapeIndexes;
import com.android.launcher3.TemperatureUnitsKt;
import com.android.launcher3.UnknownValueException;

import java.util.Arrays;

import projekt.launcher.App;
import projekt.launcher.R;

public final class WeatherUtils {
    public static final String getTemperatureString(Context context, double temperature) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Index 0 is Kelvin, 1 Celsius and 2 Fahrenheit; any other index throws
        // UnknownValueException.
        int unitIndex = TemperatureUnitsKt.getTemperatureIndex(App.Companion.getStorage().getTemperatureUnitCode());
        String format;
        if (unitIndex != 0) {
            if (unitIndex != 1) {
                if (unitIndex != 2)
                    throw new UnknownValueException(2);
                String temperatureF = context.getString(R.string.weather_degrees_fahrenheit);
                Intrinsics.checkNotNullExpressionValue(temperatureF, "context.getString(R.stri…ather_degrees_fahrenheit)");
                // Kelvin to Fahrenheit, then floor: 300 K gives 26.85 * 1.8 + 32 = 80.33, shown as
                // 80.
                format = String.format(temperatureF, Arrays.copyOf(new Object[]{Integer.valueOf((int)Math.floor(((temperature - 273.15) * 1.8) + 32.0))}, 1));
            } else {
                String temperatureC = context.getString(R.string.weather_degrees_celsius);
                Intrinsics.checkNotNullExpressionValue(temperatureC, "context.getString(R.stri….weather_degrees_celsius)");
                // Floor rounds down rather than toward zero, so 272.0 K gives -1.15 and is shown
                // as -2, not -1.
                format = String.format(temperatureC, Arrays.copyOf(new Object[]{Integer.valueOf((int)Math.floor(temperature - 273.15))}, 1));
            }
        } else {
            String temperatureK = context.getString(R.string.weather_degrees_kelvin);
            Intrinsics.checkNotNullExpressionValue(temperatureK, "context.getString(R.string.weather_degrees_kelvin)");
            format = String.format(temperatureK, Arrays.copyOf(new Object[]{Integer.valueOf((int)Math.floor(temperature))}, 1));
        }
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public static final Drawable getWeatherIcon(Context context, WeatherCondition weatherCondition) {
        Intrinsics.checkNotNullParameter(context, "context");

        int iconRes;
        // The cases follow the enum's declaration order, so reordering WeatherCondition changes
        // the icons; UNKNOWN has ordinal 0 and falls to default. A null condition throws here
        // because it is not checked.
        switch(weatherCondition.ordinal()) {
            case 1: {
                iconRes = R.drawable.ic_weather_clear;
                break;
            }
            case 2: {
                iconRes = R.drawable.ic_weather_cloudy;
                break;
            }
            case 3: {
                iconRes = R.drawable.ic_weather_fog;
                break;
            }
            case 4: {
                iconRes = R.drawable.ic_weather_hazy;
                break;
            }
            case 5: {
                iconRes = R.drawable.ic_weather_icy;
                break;
            }
            case 6: {
                iconRes = R.drawable.ic_weather_rainy;
                break;
            }
            case 7: {
                iconRes = R.drawable.ic_weather_snowy;
                break;
            }
            case 8: {
                iconRes = R.drawable.ic_weather_stormy;
                break;
            }
            case 9: {
                iconRes = R.drawable.ic_weather_windy;
                break;
            }
            default: {
                iconRes = R.drawable.ic_weather_unknown;
                break;
            }
        }

        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        // Throws if the resource could not be loaded, so callers get a non-null drawable or an
        // exception.
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }

    /**
     * The ordinals of these constants are the switch cases in getWeatherIcon, so their order must
     * stay in step with it.
     */
    public enum WeatherCondition {
        UNKNOWN,
        CLEAR,
        CLOUDY,
        FOGGY,
        HAZY,
        ICY,
        RAINY,
        SNOWY,
        STORMY,
        WINDY
    }
}
