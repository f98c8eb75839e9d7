// Stand-in for the weather web service that OwmWeatherProvider asks (it cannot be had here): a small HTTP server on this
// machine (127.0.0.1, a free port) that answers the current-weather request by city name or by coordinates, with the
// key parameter, in the JSON that WeatherResponse reads, computed from a small table of cities. start() also sets the
// hidden string ids that weather-server.properties (beside this file) names to the values of this run: the provider's
// base URL to this server, its key to the key that this server checks.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public final class WeatherServer {

    /** The settings file that maps the provider's hidden string ids to values of the run. */
    public static final String SETTINGS = "stubs/weatherserver/weather-server.properties";

    /** Name, latitude, longitude, temperature in Kelvin, condition code. */
    private static final Object[][] CITIES = {
            {"London", 51.51, -0.13, 285.2, 500},
            {"Paris", 48.86, 2.35, 288.4, 800},
            {"Berlin", 52.52, 13.40, 283.6, 803},
            {"Oslo", 59.91, 10.75, 271.9, 600},
            {"Cairo", 30.04, 31.24, 303.5, 721},
            {"Tokyo", 35.68, 139.69, 291.3, 211},
            {"Lima", -12.05, -77.04, 292.0, 741},
    };

    private static WeatherServer running;

    public final String key;
    public final String baseUrl;
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private WeatherServer(String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data/2.5/weather", this::answer);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the server once and sets each entry of the settings file as a system property, with the address of this
     * machine in it given the server's port.
     */
    public static synchronized WeatherServer start() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(SETTINGS)) {
            settings.load(in);
        }
        if (running == null) {
            running = new WeatherServer(settings.getProperty("weatherserver.key"));
        }
        for (String name : settings.stringPropertyNames()) {
            System.setProperty(name, settings.getProperty(name).replace("http://127.0.0.1/", running.baseUrl));
        }
        return running;
    }

    /** How many weather requests the server has answered. */
    public int requestCount() {
        return requests.get();
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        Object[] city = null;
        if (!key.equals(query.get("appid"))) {
            send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        } else if (query.containsKey("q")) {
            // Only the name before the first comma is matched, and only against seven cities, so a
            // country code as in "London,uk" is ignored and any other city gets 404, where
            // OpenWeatherMap looks names up worldwide.
            String name = query.get("q").split(",")[0].trim();
            for (Object[] row : CITIES) {
                if (((String) row[0]).equalsIgnoreCase(name)) {
                    city = row;
                }
            }
        } else if (query.containsKey("lat") && query.containsKey("lon")) {
            try {
                // Out-of-range coordinates are not refused here, unlike OpenWeatherMap's 400 wrong
                // latitude; they get the nearest of the seven cities.
                city = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            } catch (NumberFormatException e) {
                send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude\"}");
                return;
            }
        } else {
            send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
            return;
        }
        if (city == null) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        // The body carries only coordinates, condition id, Kelvin temperature, name and cod;
        // OpenWeatherMap's answer has more, such as humidity, wind and sys.
        send(exchange, 200, String.format(Locale.ROOT,
                "{\"coord\":{\"lat\":%s,\"lon\":%s},\"weather\":[{\"id\":%d}],\"main\":{\"temp\":%s},\"name\":\"%s\",\"cod\":200}",
                city[1], city[2], (Integer) city[4], city[3], city[0]));
    }

    /** The city of the table nearest to the coordinates, by great-circle distance. */
    private static Object[] nearest(double lat, double lon) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] row : CITIES) {
            double lat1 = Math.toRadians(lat), lat2 = Math.toRadians((Double) row[1]);
            double dLon = Math.toRadians((Double) row[2] - lon);
            double distance = Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = row;
            }
        }
        return best;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
