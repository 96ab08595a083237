/*
 * Stand-in for the servers the app calls over HTTP and that can't be had here: the weather API
 * (40-day forecast), the reverse geocoder, the ad-control and conversion backend and the IP
 * lookup. One small JDK HTTP server on this machine (127.0.0.1) that works each answer out from
 * the request; the app reaches it through the almanac.*.url settings that startForApp() sets.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StandInServer {
    /** City, province, adcode, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"北京", "北京市", "110101", 39.90, 116.40}, {"上海", "上海市", "310101", 31.23, 121.47},
            {"广州", "广东省", "440103", 23.13, 113.26}, {"深圳", "广东省", "440304", 22.54, 114.06},
            {"杭州", "浙江省", "330106", 30.27, 120.15}, {"成都", "四川省", "510104", 30.57, 104.07},
            {"武汉", "湖北省", "420102", 30.59, 114.31}, {"西安", "陕西省", "610102", 34.34, 108.94},
            {"南京", "江苏省", "320102", 32.06, 118.80}, {"重庆", "重庆市", "500103", 29.56, 106.55},
            {"哈尔滨", "黑龙江省", "230102", 45.80, 126.53}, {"昆明", "云南省", "530102", 25.04, 102.71},
    };
    private static final String[] SKY = {"qing", "yun", "yin", "yu", "lei", "wu", "shachen"};
    private static final String[] SKY_TEXT = {"晴", "多云", "阴", "小雨", "雷阵雨", "雾", "沙尘"};
    private static final String[] AIR = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static StandInServer running;

    private final HttpServer server;
    private final Map<String, Object> adControl = new LinkedHashMap<>();
    private final List<JSONObject> conversions = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> eventIds = Collections.synchronizedSet(new LinkedHashSet<>());

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        for (String key : new String[]{"adEnabled", "rewardAdFreeEnabled", "rewardEntryEnabled",
                "rewardCsjEnabled", "rewardGdtEnabled"}) {
            adControl.put(key, true);
        }
        adControl.put("configVersion", "stand-in-1");
        adControl.put("reason", "");
        adControl.put("callbackToken", UUID.randomUUID().toString());
        route("/weather", this::weather);
        route("/geocode", this::geocode);
        route("/backend/api/client/ad-control", this::adControl);
        route("/backend/api/client/conversions", this::conversion);
        route("/admin/ad-control", this::setAdControl);
        route("/admin/conversions", ex -> send(ex, 200, new JSONArray(conversions()).toString()));
        route("/ipquery", this::ipQuery);
        server.start();
    }

    private interface Route {
        void handle(HttpExchange exchange) throws Exception;
    }

    private void route(String path, Route route) {
        server.createContext(path, ex -> {
            try {
                route.handle(ex);
            } catch (Exception e) {
                send(ex, 500, "{\"code\":500}");
            }
        });
    }

    /** Starts the server once and points the app's server settings at it. */
    public static synchronized StandInServer startForApp() throws IOException {
        if (running == null) {
            running = new StandInServer();
            String base = running.baseUrl();
            System.setProperty("almanac.weather.url", base + "/weather/api");
            System.setProperty("almanac.geocode.url", base + "/geocode");
            System.setProperty("almanac.adcontrol.url", base + "/backend/");
            System.setProperty("almanac.conversion.url", base + "/backend/");
            System.setProperty("almanac.ipquery.url", base + "/ipquery/index");
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets one ad-control switch or value for this run. */
    public synchronized void setAdControl(String key, Object value) {
        adControl.put(key, value);
    }

    public synchronized String callbackToken() {
        return String.valueOf(adControl.get("callbackToken"));
    }

    /** The conversion reports received and accepted, in order. */
    public List<JSONObject> conversions() {
        synchronized (conversions) {
            return new ArrayList<>(conversions);
        }
    }

    private void weather(HttpExchange ex) throws Exception {
        String city = cityName(query(ex).get("city"));
        Object[] row = city == null ? null : findCity(city);
        if (row == null) {
            send(ex, 200, new JSONObject().put("errcode", 100).put("errmsg", "城市不存在：" + city).toString());
            return;
        }
        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now();
        double latitude = (double) row[3];
        for (int i = 0; i < 40; i++) {
            LocalDate date = today.plusDays(i);
            int seed = Math.abs((city + date).hashCode());
            // Warmer in the south and in summer; a few degrees of day-to-day change.
            double season = Math.cos((date.getDayOfYear() - 200) / 365.0 * 2 * Math.PI);
            int high = (int) Math.round(36 - latitude * 0.55 + season * (8 + latitude * 0.25) + seed % 5 - 2);
            int low = high - 6 - seed % 5;
            int sky = seed % SKY.length;
            String img = SKY[sky];
            String text = SKY_TEXT[sky];
            if (low < 0 && ("yu".equals(img) || "lei".equals(img))) {
                img = "xue";
                text = "小雪";
            }
            boolean wet = "yu".equals(img) || "lei".equals(img) || "xue".equals(img);
            days.put(new JSONObject()
                    .put("date", date.toString())
                    .put("week", WEEK[date.getDayOfWeek().getValue() - 1])
                    .put("wea", text).put("wea_img", img).put("wea_day", text).put("wea_night", text)
                    .put("tem1", String.valueOf(high)).put("tem2", String.valueOf(low))
                    .put("win", new String[]{"东风", "南风", "西风", "北风"}[seed % 4] + (1 + seed % 4) + "级")
                    .put("humidity", (40 + seed % 50) + "%")
                    .put("rain_day", (wet ? 60 + seed % 40 : seed % 20) + "%")
                    .put("air_level", AIR[(seed / 7) % AIR.length])
                    .put("sunrise", "06:" + (10 + seed % 40)).put("sunset", "18:" + (10 + seed % 40))
                    .put("narrative_day", "白天" + text + "，最高" + high + "℃")
                    .put("narrative_night", "夜间" + text + "，最低" + low + "℃")
                    .put("uvIndex", String.valueOf(1 + seed % 9)).put("uvDescription", seed % 9 > 5 ? "强" : "中等"));
        }
        send(ex, 200, new JSONObject().put("city", row[0]).put("cityid", row[2])
                .put("update_time", today.toString()).put("data", days).toString());
    }

    private void geocode(HttpExchange ex) throws Exception {
        String[] location = String.valueOf(query(ex).get("location")).split(",");
        double lng, lat;
        try {
            lng = Double.parseDouble(location[0]);
            lat = Double.parseDouble(location[1]);
        } catch (RuntimeException e) {
            send(ex, 200, new JSONObject().put("errcode", 101).put("errmsg", "location 应为 经度,纬度").toString());
            return;
        }
        Object[] nearest = CITIES[0];
        double best = Double.MAX_VALUE;
        for (Object[] row : CITIES) {
            double d = Math.pow(lat - (double) row[3], 2) + Math.pow(lng - (double) row[4], 2);
            if (d < best) {
                best = d;
                nearest = row;
            }
        }
        JSONObject component = new JSONObject().put("province", nearest[1]).put("city", nearest[0] + "市")
                .put("district", "").put("adcode", nearest[2]);
        send(ex, 200, new JSONObject().put("errcode", 0)
                .put("regeocode", new JSONObject().put("addressComponent", component)).toString());
    }

    private synchronized void adControl(HttpExchange ex) throws Exception {
        send(ex, 200, new JSONObject().put("code", 0).put("data", new JSONObject(adControl)).toString());
    }

    /** POST /admin/ad-control?key=value: true/false become booleans, other values stay text. */
    private void setAdControl(HttpExchange ex) throws Exception {
        for (Map.Entry<String, String> entry : query(ex).entrySet()) {
            String value = entry.getValue();
            setAdControl(entry.getKey(), "true".equals(value) || "false".equals(value) ? Boolean.valueOf(value) : value);
        }
        adControl(ex);
    }

    private void conversion(HttpExchange ex) throws Exception {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"code\":405}");
            return;
        }
        if (!callbackToken().equals(ex.getRequestHeaders().getFirst("X-Callback-Token"))) {
            send(ex, 401, "{\"code\":401,\"msg\":\"bad callback token\"}");
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "{\"code\":400,\"msg\":\"body is not JSON\"}");
            return;
        }
        // A repeated event_id is answered as done but kept once.
        if (eventIds.add(body.optString("event_id"))) conversions.add(body);
        send(ex, 200, "{\"code\":0}");
    }

    private void ipQuery(HttpExchange ex) throws Exception {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        Object[] row = CITIES[Math.abs(ip.hashCode()) % CITIES.length];
        send(ex, 200, new JSONObject().put("code", 200).put("msg", "success")
                .put("result", new JSONObject().put("ip", ip).put("city", row[0])).toString());
    }

    private static Object[] findCity(String city) {
        for (Object[] row : CITIES) {
            if (row[0].equals(city)) return row;
        }
        return null;
    }

    private static String cityName(String raw) {
        if (raw == null || raw.trim().isEmpty()) return null;
        String city = raw.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> values = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
