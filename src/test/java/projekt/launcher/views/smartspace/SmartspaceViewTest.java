/*
 * Robolectric tests that start the launcher activity from a HOME intent, find its SmartspaceView,
 * and check the date line, the calendar event line and the weather line against the smartspace
 * preferences. Before each test, prepare starts a WeatherServer, registers CalendarProvider under
 * CalendarContract.AUTHORITY, detaches whatever an earlier test left behind and resets the
 * preferences so that only pref_smartspace is on. Each test then sets its own preferences,
 * permissions, events or location, and only after that calls startLauncher. The one exception is
 * the time flag, which is flipped on a live view. Weather answers arrive from the server's thread,
 * so the tests poll with await, which also drains the main looper. tearDown repeats the detaching,
 * because the storage and LauncherAppState outlive each test's application.
 */
package projekt.launcher.views.smartspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.WeatherProvider;
import com.android.providers.calendar.CalendarProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.utils.weather.OwmWeatherProvider;
import weatherserver.WeatherServer;

/**
 * The Smartspace on the home screen: date line, next calendar event and weather, with the stand-in calendar provider
 * and the stand-in weather server.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartspaceViewTest {
    /**
     * Milliseconds in a minute; addEvent multiplies its minute offsets by this, so -20 becomes now
     * - 1,200,000 ms.
     */
    private static final long MINUTE = 60_000L;

    /**
     * Created anew in setUp for every test; anUnknownCityLeavesThePlaceholder reads its request
     * count to tell that the launcher really asked.
     */
    private WeatherServer server;

    /** Starts the stand-ins and turns the Smartspace on, as a run does before the launcher opens. */
    public static WeatherServer prepare() throws Exception {
        // The server is running before any launcher exists, so the first weather request has
        // something to reach.
        WeatherServer server = WeatherServer.start();
        // From here on, content resolver calls on CalendarContract URIs, both the inserts in
        // addEvent and the launcher's queries, go to this CalendarProvider.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // Listeners are detached before the clear below; otherwise views left over from an earlier
        // test would be told of the clear and react to it.
        endRun();
        // SharedPreferences applies clear() before the puts of the same editor, whatever the call
        // order, so pref_smartspace=true is the only key left. commit writes synchronously, so the
        // launcher sees it.
        App.getStorage().prefs.edit().clear().putBoolean("pref_smartspace", true).commit();
        return server;
    }

    /**
     * App.storage and LauncherAppState outlive a test's application in this JVM: the views of an ended test stop
     * listening to the preferences, and its launcher is no longer the running one, so that no later test meets them.
     */
    public static void endRun() throws Exception {
        // getInstanceNoCreate gives null before any launcher has run, so the first test skips this
        // step and does not create an instance.
        if (LauncherAppState.getInstanceNoCreate() != null) {
            LauncherAppState.getInstanceNoCreate().launcher = null;
        }
        SharedPreferences prefs = App.getStorage().prefs;
        // Reflection on the preferences' implementation class; getDeclaredField throws
        // NoSuchFieldException if that class has no mListeners field, which fails setUp or
        // tearDown.
        Field listeners = prefs.getClass().getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // Clearing the map drops every registered listener, not only those of Smartspace views.
        synchronized (prefs) {
            ((Map<?, ?>) listeners.get(prefs)).clear();
        }
    }

    /** Adds an event of the given minutes from now to the stand-in calendar; gives its start, end and id. */
    public static long[] addEvent(String title, long beginMinutes, long endMinutes) {
        // Each call inserts a new calendar row, so two events end up in two calendars.
        Application app = RuntimeEnvironment.getApplication();
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Personal");
        Uri calendarUri = app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        // now is read once, so the start and end share one base; the returned times are taken back
        // from the ContentValues, which makes them exactly the stored ones.
        long now = System.currentTimeMillis();
        ContentValues event = new ContentValues();
        // If the calendar insert returns null, getLastPathSegment throws a NullPointerException
        // here.
        event.put(CalendarContract.Events.CALENDAR_ID, Long.parseLong(calendarUri.getLastPathSegment()));
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, now + beginMinutes * MINUTE);
        event.put(CalendarContract.Events.DTEND, now + endMinutes * MINUTE);
        Uri eventUri = app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // Gives {start, end, id}; for example addEvent("Standup", -20, 10) gives {now - 1,200,000,
        // now + 600,000, row id}.
        return new long[]{event.getAsLong(CalendarContract.Events.DTSTART), event.getAsLong(CalendarContract.Events.DTEND),
                ContentUris.parseId(eventUri)};
    }

    /** Opens the launcher from the HOME intent and gives its Smartspace. */
    public static SmartspaceView startLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // and their initial loads have started before the search.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        ViewGroup dragLayer = launcher.findViewById(R.id.drag_layer);
        // Only the drag layer's direct children are searched; a Smartspace nested deeper would end
        // in the AssertionError below.
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof SmartspaceView) {
                return (SmartspaceView) dragLayer.getChildAt(i);
            }
        }
        throw new AssertionError("no Smartspace on the home screen");
    }

    /** Runs the main looper until the condition holds, while the weather answer comes from the server's thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The 10 s limit ends the loop without failing the test; the caller's following assertion
        // is what reports a timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, including the callbacks that the server's
            // thread posted there.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the other thread time to make progress between checks.
            Thread.sleep(10);
        }
        // One more drain after the condition holds, so UI updates posted just after it also run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconRes(ImageView icon) {
        // Resource id that Robolectric recorded when the drawable was loaded, compared against
        // R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Before
    public void setUp() throws Exception {
        server = prepare();
    }

    @After
    public void tearDown() throws Exception {
        endRun();
    }

    @Test
    public void dateLineShowsTodayAsTheSettingsChooseAndATapOpensTheCalendar() {
        // Set before the launcher starts, so the first text is the date without a time.
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_time", false).commit();
        TextView clock = startLauncher().findViewById(R.id.clock);
        // For the 7th this is "7"; the check only needs that number to appear somewhere in the
        // text.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertTrue(clock.getText().toString(), clock.getText().toString().contains(today));
        assertFalse(clock.getText().toString().contains(":"));
        // Flipped on the running view without a relaunch, so the assertion below passes only if
        // the clock follows preference changes.
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_time", true).commit();
        assertTrue(clock.getText().toString(), clock.getText().toString().contains(":"));

        clock.performClick();
        // Robolectric's record of the next activity the application started, here the one from the
        // clock's tap.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void nextOfTwoEventsIsShownWithItsTime() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_events", true).commit();
        // Both events are running now. Standup began earlier (-20 vs -10) and also ends sooner
        // (+10 vs +20), so it is the expected one under either ordering.
        addEvent("Review", -10, 20);
        long[] standup = addEvent("Standup", -20, 10);

        SmartspaceView view = startLauncher();
        assertEquals("Standup", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        // The pattern follows the context's 24-hour setting, so the expected text is, for example,
        // "09:40 - 10:10" or "9:40 AM - 10:10 AM".
        SimpleDateFormat time = new SimpleDateFormat(
                DateFormat.is24HourFormat(view.getContext()) ? "HH:mm" : "h:mm a", Locale.getDefault());
        assertEquals(time.format(standup[0]) + " - " + time.format(standup[1]),
                ((TextView) view.findViewById(R.id.subtitle_text)).getText().toString());

        view.findViewById(R.id.title_text).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap opens the event's own URI, the events content URI followed by the id that
        // addEvent returned.
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, standup[2]), opened.getData());
    }

    @Test
    public void withoutCalendarPermissionTheEventLineIsLeftOut() {
        // READ_CALENDAR is not granted here, unlike the other event tests.
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_events", true).commit();
        addEvent("Standup", -20, 10);

        SmartspaceView view = startLauncher();
        // The event views are not in the hierarchy at all, so findViewById gives null, and the
        // date line stays visible.
        assertNull(view.findViewById(R.id.title_text));
        assertEquals(View.VISIBLE, view.findViewById(R.id.clock).getVisibility());
    }

    @Test
    public void aCalendarChangeRefreshesTheEventLine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_events", true).commit();
        addEvent("Review", -10, 20);
        SmartspaceView view = startLauncher();

        // Added after the launcher has started; Standup begins earlier and ends sooner than
        // Review, so the line should switch to it.
        addEvent("Standup", -20, 10);
        // Runs the refresh that the calendar change posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Standup", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void weatherOfTheSettingsCityInCelsius() throws Exception {
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_weather", true)
                .putString("pref_weather_owm_location", "Paris").putString("pref_temperature_unit", "use_celsius").commit();

        TextView text = startLauncher().findViewById(R.id.title_weather_text);
        // The weather text begins with "--" until an answer has been applied.
        await(() -> !text.getText().toString().startsWith("--"));
        assertEquals("15°C", text.getText().toString());
        ImageView icon = ((View) text.getParent()).findViewById(R.id.title_weather_icon);
        assertEquals(R.drawable.ic_weather_clear, iconRes(icon));
    }

    @Test
    public void weatherOfTheDeviceLocationInFahrenheit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The latitude and longitude are given as the last known GPS location; with
        // pref_weather_location_auto on, the city is found from them and not from a city name.
        location.setLatitude(59.5);
        location.setLongitude(10.2);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_weather", true)
                .putBoolean("pref_weather_location_auto", true).putString("pref_temperature_unit", "use_fahrenheit").commit();

        TextView text = startLauncher().findViewById(R.id.title_weather_text);
        await(() -> !text.getText().toString().startsWith("--"));
        // Oslo is the nearest city of the server's table: 271.9 K
        assertEquals("29°F", text.getText().toString());
        ImageView icon = ((View) text.getParent()).findViewById(R.id.title_weather_icon);
        assertEquals(R.drawable.ic_weather_snowy, iconRes(icon));
    }

    @Test
    public void anUnknownCityLeavesThePlaceholder() throws Exception {
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_weather", true)
                .putString("pref_weather_owm_location", "Atlantis").putString("pref_temperature_unit", "use_kelvin").commit();
        // Requests are counted from here, so the wait below ends only once this launcher's own
        // request has reached the server.
        int before = server.requestCount();

        TextView text = startLauncher().findViewById(R.id.title_weather_text);
        await(() -> server.requestCount() > before);
        assertTrue(server.requestCount() > before);
        // The refusal leaves no change to wait for, because the text stays the placeholder, so a
        // fixed pause and a drain give the error time to be handled.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // With the Kelvin unit, the placeholder keeps its unit: "-- K".
        assertEquals("-- K", text.getText().toString());

        // The server's refusal reaches the provider's caller as an error.
        String[] answers = new String[1];
        // The provider is called directly, so the error callback itself can be seen; Answer writes
        // "error" into slot 0.
        new OwmWeatherProvider(RuntimeEnvironment.getApplication()).getWeatherByCity("Atlantis", new Answer(answers, 0));
        await(() -> answers[0] != null);
        assertEquals("error", answers[0]);
    }

    @Test
    public void aRecentAnswerIsServedFromTheCacheWithoutARequest() throws Exception {
        OwmWeatherProvider provider = new OwmWeatherProvider(RuntimeEnvironment.getApplication());
        App.getStorage().prefs.edit().putString("pref_temperature_unit", "use_kelvin").commit();
        String[] answers = new String[2];
        // The first call goes to the server; await then waits for its answer, and the request
        // count is read after it.
        provider.getWeatherByCity("Berlin", new Answer(answers, 0));
        await(() -> answers[0] != null);
        int requests = server.requestCount();

        // No await here, yet answers[1] is asserted at once, so the cached answer must reach the
        // callback before getWeatherByCity returns.
        provider.getWeatherByCity("Berlin", new Answer(answers, 1));
        assertEquals("283 K", answers[0]);
        assertEquals(answers[0], answers[1]);
        // An unchanged count shows that the second call made no request.
        assertEquals(requests, server.requestCount());
    }

    /** Keeps a weather answer's text. */
    private static final class Answer implements WeatherProvider.WeatherCallback {
        /**
         * Shared with the test, which reads the slots, often through await's lambda. A slot stays
         * null until one of the callbacks runs.
         */
        private final String[] answers;
        private final int index;

        Answer(String[] answers, int index) {
            this.answers = answers;
            this.index = index;
        }

        @Override
        public void onSuccess(String temperature, Drawable icon) {
            // Keeps only the temperature text; the icon is ignored.
            answers[index] = temperature;
        }

        @Override
        public void onError() {
            // Marks a failure with the string "error", which the tests compare against.
            answers[index] = "error";
        }
    }
}
