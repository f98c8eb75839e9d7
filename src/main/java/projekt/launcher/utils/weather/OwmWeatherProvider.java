/*
 * Fetches current weather from a remote endpoint, by city name or by coordinates, and caches the
 * result in private SharedPreferences. getWeatherByCity and getWeatherByLocation answer from the
 * cache only when the stored fetch time is under ten minutes old, the stored city or coordinates
 * match the request, and both cached values read back non-null; otherwise they call the matching
 * fetch method. The fetch methods enqueue a Retrofit call built from the nested WeatherApi
 * interface. They store the request, fetch time, temperature and condition code through the static
 * save helpers, then read the values back through getCachedTemperature and getCachedCode. Both
 * paths turn the temperature into text with WeatherUtils.getTemperatureString and the code into an
 * icon with getWeatherIcon before calling onSuccess, while failed calls end in onError.
 */
package projekt.launcher.utils.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.android.launcher3.LatLon;
import com.android.launcher3.SharedPrefsExt;
import com.android.launcher3.StringDecryptor;
import com.android.launcher3.WeatherItem;
import com.android.launcher3.WeatherProvider;
import com.android.launcher3.WeatherResponse;
import com.android.launcher3.WeatherService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class OwmWeatherProvider implements WeatherProvider, WeatherService {
    /**
     * Set once in the static initializer and sent as the appid query parameter on both WeatherApi
     * requests.
     */
    public static final String apiKey;
    public final Context context;
    /**
     * Built once per provider, and both fetch methods create a fresh WeatherApi proxy from it on
     * every call.
     */
    public final Retrofit retrofit;
    /**
     * Holds a Kotlin lazy whose value is the SharedPreferences instance; read it only through
     * getPrefs, which casts the value.
     */
    public final Lazy prefsLazy;

    static {
        StringDecryptor.decrypt(-11025857281784L);
        StringDecryptor.decrypt(-11107461660408L);
        StringDecryptor.decrypt(-11124641529592L);
        StringDecryptor.decrypt(-11146116366072L);
        StringDecryptor.decrypt(-11189066039032L);
        StringDecryptor.decrypt(-11227720744696L);
        StringDecryptor.decrypt(-11270670417656L);
        StringDecryptor.decrypt(-11356569763576L);
        apiKey = StringDecryptor.decrypt(-11438174142200L);
    }

    /**
     * Does no I/O: it only assembles the Retrofit client, with Gson converting JSON bodies into
     * WeatherResponse objects.
     */
    public OwmWeatherProvider(Context context) {
        StringDecryptor.decrypt(-9346525069048L);
        this.context = context;
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(StringDecryptor.decrypt(-9380884807416L));
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        this.retrofit = builder.build();
        // preferences are opened on first use
        this.prefsLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                Context prefsContext;
                prefsContext = OwmWeatherProvider.this.context;
                // Mode 0 is Context.MODE_PRIVATE. LazyKt.lazy without a mode argument is
                // synchronized, so concurrent first calls to getPrefs still run this initializer
                // once.
                return prefsContext.getSharedPreferences(StringDecryptor.decrypt(-9329345199864L), 0);
            }
        });
    }

    /**
     * The first call runs the lazy initializer, and every later call returns that same
     * SharedPreferences object.
     */
    public final SharedPreferences getPrefs() {
        return (SharedPreferences) this.prefsLazy.getValue();
    }

    /**
     * Reinterprets a stored long as a double, so a value written with Double.doubleToRawLongBits
     * comes back bit for bit; a missing long reads as 0L, which decodes to 0.0.
     */
    public final Double getCachedTemperature() {
        Double temperature = Double.longBitsToDouble(getPrefs().getLong(StringDecryptor.decrypt(-10141094018808L), 0L));
        temperature.doubleValue();
        // Null rather than 0.0 signals an empty cache, and both getWeather methods treat null as a
        // reason to fetch. Presence is decided by this contains check alone, whatever value was
        // read above.
        if (!getPrefs().contains(StringDecryptor.decrypt(-10226993364728L))) {
            temperature = null;
        }
        return temperature;
    }

    /**
     * Works like getCachedTemperature: a missing int reads as 0, so the contains check below
     * decides whether the caller gets a code or null.
     */
    public final Integer getCachedCode() {
        Integer code = Integer.valueOf(getPrefs().getInt(StringDecryptor.decrypt(-10467511533304L), 0));
        code.intValue();
        if (!getPrefs().contains(StringDecryptor.decrypt(-10549115911928L))) {
            code = null;
        }
        return code;
    }

    /**
     * Maps a numeric condition code to a WeatherUtils icon by its hundreds digit, with exact
     * checks for 721 and 800. For example, 211 gives group 2 and STORMY; 310 and 501 give RAINY;
     * 601 gives SNOWY; 721 gives HAZY, and 741 FOGGY; 800 gives CLEAR, and 803 CLOUDY; 904 (group
     * 9) and 99 (group 0) give UNKNOWN.
     */
    public final Drawable getWeatherIcon(int code) {
        Context context;
        WeatherUtils.WeatherCondition weatherCondition;
        // condition codes are grouped by hundreds
        int codeGroup = code / 100;
        if (codeGroup != 2) {
            if (codeGroup != 3 && codeGroup != 5) {
                if (codeGroup == 6) {
                    context = this.context;
                    weatherCondition = WeatherUtils.WeatherCondition.SNOWY;
                } else if (codeGroup != 7) {
                    if (codeGroup != 8) {
                        context = this.context;
                        weatherCondition = WeatherUtils.WeatherCondition.UNKNOWN;
                    } else if (code == 800) {
                        context = this.context;
                        weatherCondition = WeatherUtils.WeatherCondition.CLEAR;
                    } else {
                        context = this.context;
                        weatherCondition = WeatherUtils.WeatherCondition.CLOUDY;
                    }
                } else if (code == 721) {
                    context = this.context;
                    weatherCondition = WeatherUtils.WeatherCondition.HAZY;
                } else {
                    context = this.context;
                    weatherCondition = WeatherUtils.WeatherCondition.FOGGY;
                }
            } else {
                context = this.context;
                weatherCondition = WeatherUtils.WeatherCondition.RAINY;
            }
        } else {
            context = this.context;
            weatherCondition = WeatherUtils.WeatherCondition.STORMY;
        }
        return WeatherUtils.getWeatherIcon(context, weatherCondition);
    }

    /**
     * Each static save helper opens its own editor through SharedPrefsExt.edit and commits on its
     * own, so one fetch performs several separate synchronous writes.
     */
    public static final void saveFetchTime(OwmWeatherProvider provider, long time) {
        SharedPreferences.Editor editor = SharedPrefsExt.edit(-9535503630072L, provider.getPrefs());
        Intrinsics.checkNotNullExpressionValue(editor, StringDecryptor.decrypt(-9574158335736L));
        editor.putLong(StringDecryptor.decrypt(-9604223106808L), time);
        editor.commit();
    }

    public static final void saveTemperature(OwmWeatherProvider provider, Double temperature) {
        SharedPreferences.Editor editor = SharedPrefsExt.edit(-10312892710648L, provider.getPrefs());
        Intrinsics.checkNotNullExpressionValue(editor, StringDecryptor.decrypt(-10351547416312L));
        // doubles are stored as their raw long bits
        editor.putLong(StringDecryptor.decrypt(-10381612187384L), temperature == null ? 0L : Double.doubleToRawLongBits(temperature.doubleValue()));
        editor.commit();
    }

    public static final void saveWeatherCode(OwmWeatherProvider provider, Integer code) {
        SharedPreferences.Editor editor = SharedPrefsExt.edit(-10630720290552L, provider.getPrefs());
        Intrinsics.checkNotNullExpressionValue(editor, StringDecryptor.decrypt(-10669374996216L));
        // A null code removes its entry instead of writing 0.
        if (code != null) {
            editor.putInt(StringDecryptor.decrypt(-10699439767288L), code.intValue());
        } else {
            editor.remove(StringDecryptor.decrypt(-10781044145912L));
        }
        editor.commit();
    }

    @Override
    public void getWeatherByCity(String city, final WeatherProvider.WeatherCallback callback) {
        StringDecryptor.decrypt(-10862648524536L);
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(-10901303230200L));
        // cached weather older than ten minutes is fetched again
        boolean isStale = System.currentTimeMillis() - getPrefs().getLong(StringDecryptor.decrypt(-9514028793592L), 0L) > 600000;
        // checkNotNull rejects a null here, and Intrinsics.areEqual is null-aware, so a null city
        // never matches the stored one and always triggers a fetch.
        String cachedCity = getPrefs().getString(StringDecryptor.decrypt(-9625697943288L), StringDecryptor.decrypt(-9668647616248L));
        Intrinsics.checkNotNull(cachedCity);
        // Any one of these four conditions forces a network fetch; the cached reply is used only
        // when all of them pass.
        if (isStale || !Intrinsics.areEqual(cachedCity, city) || getCachedTemperature() == null || getCachedCode() == null) {
            fetchWeatherByCity(city, callback);
            return;
        }
        Context context = this.context;
        // The getters are read again, and the checkNotNull calls rely on the condition above
        // having already returned when either was null.
        Double cachedTemperature = getCachedTemperature();
        Intrinsics.checkNotNull(cachedTemperature);
        String weatherDescription = WeatherUtils.getTemperatureString(context, cachedTemperature);
        Integer cachedCode = getCachedCode();
        Intrinsics.checkNotNull(cachedCode);
        callback.onSuccess(weatherDescription, getWeatherIcon(cachedCode.intValue()));
    }

    /**
     * enqueue sends the request off the calling thread; with Retrofit's default Android setup the
     * callbacks run on the main thread, so the commits below execute there.
     */
    public final void fetchWeatherByCity(final String city, final WeatherProvider.WeatherCallback callback) {
        this.retrofit.create(WeatherApi.class).getWeatherByCity(city, apiKey).enqueue(new Callback<WeatherResponse>() {
            @Override
            public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                Double cachedTemperature;
                Integer cachedCode;
                Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt(-8844013895416L));
                Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt(-8865488731896L));
                // Retrofit gives a null body for non-2xx responses, so an HTTP error status also
                // ends in onError here.
                WeatherResponse weatherResponseBody = response.body();
                // When the body is null, the caller gets onError.
                if (weatherResponseBody == null) {
                    callback.onError();
                    return;
                }
                if (weatherResponseBody != null) {
                    OwmWeatherProvider owmWeatherProvider = OwmWeatherProvider.this;
                    String requestedCity = city;
                    WeatherProvider.WeatherCallback weatherCallback = callback;
                    SharedPreferences.Editor editor = SharedPrefsExt.edit(-9672942583544L, owmWeatherProvider.getPrefs());
                    Intrinsics.checkNotNullExpressionValue(editor, StringDecryptor.decrypt(-9711597289208L));
                    // Records the requested city and clears two other entries in one commit,
                    // before the static helpers save the fetch time, temperature and code.
                    editor.putString(StringDecryptor.decrypt(-9741662060280L), requestedCity);
                    editor.remove(StringDecryptor.decrypt(-9784611733240L));
                    editor.remove(StringDecryptor.decrypt(-9823266438904L));
                    editor.commit();
                    OwmWeatherProvider.saveFetchTime(owmWeatherProvider, System.currentTimeMillis());
                    OwmWeatherProvider.saveTemperature(owmWeatherProvider, weatherResponseBody.getMain().getTemp());
                    // Only the first entry of the weather list supplies the condition code; get(0)
                    // requires that list to be non-empty.
                    OwmWeatherProvider.saveWeatherCode(owmWeatherProvider, ((WeatherItem) weatherResponseBody.getWeather().get(0)).getId());
                    Context context = owmWeatherProvider.context;
                    // Values are read back through the cache getters, so a fresh fetch is
                    // formatted exactly as a cache hit is; checkNotNull throws if a getter returns
                    // null.
                    cachedTemperature = owmWeatherProvider.getCachedTemperature();
                    Intrinsics.checkNotNull(cachedTemperature);
                    String weatherDescription = WeatherUtils.getTemperatureString(context, cachedTemperature);
                    cachedCode = owmWeatherProvider.getCachedCode();
                    Intrinsics.checkNotNull(cachedCode);
                    weatherCallback.onSuccess(weatherDescription, owmWeatherProvider.getWeatherIcon(cachedCode.intValue()));
                }
            }

            @Override
            public void onFailure(Call<WeatherResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt(-8904143437560L));
                Intrinsics.checkNotNullParameter(t, StringDecryptor.decrypt(-8925618274040L));
                callback.onError();
            }
        });
    }

    @Override
    public void getWeatherByLocation(final LatLon geoLocation, final WeatherProvider.WeatherCallback callback) {
        StringDecryptor.decrypt(-10939957935864L);
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(-10987202576120L));
        // cached weather older than ten minutes is fetched again
        boolean isStale = System.currentTimeMillis() - getPrefs().getLong(StringDecryptor.decrypt(-9514028793592L), 0L) > 600000;
        // Both coordinates are rebuilt from raw long bits, and with nothing stored they default to
        // 0L, giving latitude and longitude 0.0. Intrinsics.areEqual then delegates to
        // LatLon.equals for the comparison.
        LatLon cachedLocation = new LatLon(Double.longBitsToDouble(getPrefs().getLong(StringDecryptor.decrypt(-9866216111864L), 0L)), Double.longBitsToDouble(getPrefs().getLong(StringDecryptor.decrypt(-9904870817528L), 0L)));
        if (isStale || !Intrinsics.areEqual(geoLocation, cachedLocation) || getCachedTemperature() == null || getCachedCode() == null) {
            fetchWeatherByLocation(geoLocation, callback);
            return;
        }
        Context context = this.context;
        Double cachedTemperature = getCachedTemperature();
        Intrinsics.checkNotNull(cachedTemperature);
        String weatherDescription = WeatherUtils.getTemperatureString(context, cachedTemperature);
        Integer cachedCode = getCachedCode();
        Intrinsics.checkNotNull(cachedCode);
        callback.onSuccess(weatherDescription, getWeatherIcon(cachedCode.intValue()));
    }

    public final void fetchWeatherByLocation(final LatLon geoLocation, final WeatherProvider.WeatherCallback callback) {
        // lat and lon go out as double query parameters alongside appid.
        this.retrofit.create(WeatherApi.class).getWeatherByCoords(geoLocation.getLat(), geoLocation.getLon(), apiKey).enqueue(new Callback<WeatherResponse>() {
            @Override
            public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                Double cachedTemperature;
                Integer cachedCode;
                Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt(-8934208208632L));
                Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt(-8955683045112L));
                // Unlike the city variant, a non-2xx status is passed to this callback's own
                // onFailure with a message carrying the HTTP status code, and so ends in onError.
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception(StringDecryptor.decrypt(-8994337750776L) + response.raw().code() + " " + String.valueOf(response.body())));
                    return;
                }
                WeatherResponse weatherResponseBody = response.body();
                if (weatherResponseBody != null) {
                    OwmWeatherProvider owmWeatherProvider = OwmWeatherProvider.this;
                    LatLon requestedLocation = geoLocation;
                    WeatherProvider.WeatherCallback weatherCallback = callback;
                    String unused = OwmWeatherProvider.apiKey;
                    SharedPreferences.Editor editor = SharedPrefsExt.edit(-9947820490488L, owmWeatherProvider.getPrefs());
                    Intrinsics.checkNotNullExpressionValue(editor, StringDecryptor.decrypt(-9986475196152L));
                    // Stores the requested coordinates as raw double bits, so the next
                    // getWeatherByLocation can rebuild the same values exactly.
                    editor.putLong(StringDecryptor.decrypt(-10016539967224L), Double.doubleToRawLongBits(requestedLocation.getLat()));
                    editor.putLong(StringDecryptor.decrypt(-10055194672888L), Double.doubleToRawLongBits(requestedLocation.getLon()));
                    editor.remove(StringDecryptor.decrypt(-10098144345848L));
                    editor.commit();
                    // From here the steps match the city variant: fetch time, temperature and the
                    // first condition code are saved, read back and reported.
                    OwmWeatherProvider.saveFetchTime(owmWeatherProvider, System.currentTimeMillis());
                    OwmWeatherProvider.saveTemperature(owmWeatherProvider, weatherResponseBody.getMain().getTemp());
                    OwmWeatherProvider.saveWeatherCode(owmWeatherProvider, ((WeatherItem) weatherResponseBody.getWeather().get(0)).getId());
                    Context context = owmWeatherProvider.context;
                    cachedTemperature = owmWeatherProvider.getCachedTemperature();
                    Intrinsics.checkNotNull(cachedTemperature);
                    String weatherDescription = WeatherUtils.getTemperatureString(context, cachedTemperature);
                    cachedCode = owmWeatherProvider.getCachedCode();
                    Intrinsics.checkNotNull(cachedCode);
                    weatherCallback.onSuccess(weatherDescription, owmWeatherProvider.getWeatherIcon(cachedCode.intValue()));
                }
            }

            @Override
            public void onFailure(Call<WeatherResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, StringDecryptor.decrypt(-9032992456440L));
                Intrinsics.checkNotNullParameter(t, StringDecryptor.decrypt(-9054467292920L));
                callback.onError();
            }
        });
    }

    public interface WeatherApi {
        @GET("/data/2.5/weather?")
        Call<WeatherResponse> getWeatherByCity(@Query("q") String city, @Query("appid") String apiKey);

        @GET("/data/2.5/weather?")
        Call<WeatherResponse> getWeatherByCoords(@Query("lat") double lat, @Query("lon") double lon, @Query("appid") String apiKey);
    }
}
