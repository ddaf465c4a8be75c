// Stand-in for the game's two servers (stats & consent at GameCore.gdprApiUrl, ad config at AdConfig.adServerUrl), on this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Runs two HTTP servers on the loopback address, each on a port the system picks: a stats server
 * that accepts only POST form bodies, and an ad server that serves a config and placeholder promo
 * images. start builds both servers and their URLs, and stop shuts both down at once. Each stats
 * POST is decoded, recorded in statsRequests, checked against REQUIRED and answered with JSON;
 * install_new gets a fresh guid, and session_start gets bannerCover and the fixed session
 * settings. Each ad request outside /promo/ records its query in adRequests and gets the current
 * adConfig, Base64-encoded, reversed, then encoded again.
 */
public class GameServers {
    /** Fields each action must carry; an unknown action or a missing field gets {"success":0,"message":...}. */
    private static final Map<String, List<String>> REQUIRED = Map.of(
            "install_new", List.of("guid"),
            "confirm_new", List.of("guid", "time", "gdpr", "package_name"),
            "session_start", List.of("package_name"),
            "game", List.of("level_id", "pack_id", "sub_action", "package_name"),
            "daily_start", List.of("level_id", "pack_id", "package_name"),
            "daily_finish", List.of("level_id", "pack_id", "time", "hints_used", "package_name"),
            "month_finished", List.of("moth_id", "package_name"));

    /** Game settings handed out on session_start (times in ms, prizes in hints). */
    private static final String SESSION_CONFIG = "\"fairy_config\":{\"timingBonusInterval\":45000,\"timingBonusShowTime\":8000,\"fairy_show_time\":90000,"
            + "\"fairy_show_time_fast\":45000,\"fairy_request_time\":40000},"
            + "\"prize_fairy_hint\":3,\"prize_daily_hint\":2,\"price_for_win\":15,\"prize_rewarded_hint\":2,\"initial_hint\":3";

    public final String statsUrl, adConfigUrl;
    /** For tests: the banner_cover flag session_start hands out (1 asks the game to cover the banner). */
    public volatile int bannerCover;
    /** Decoded form parameters of every POST the stats server received, in order. */
    public final List<Map<String, String>> statsRequests = new CopyOnWriteArrayList<>();
    /** Query parameters of every ad-config request the ad server received, in order. */
    public final List<Map<String, String>> adRequests = new CopyOnWriteArrayList<>();

    private final HttpServer stats, ads;
    /** The ad config's JSON, served encoded; a test may change it before the game asks. */
    public volatile String adConfig;

    private GameServers() throws IOException {
        InetAddress host = InetAddress.getLoopbackAddress();
        stats = HttpServer.create(new InetSocketAddress(host, 0), 0);
        ads = HttpServer.create(new InetSocketAddress(host, 0), 0);
        statsUrl = "http://" + host.getHostAddress() + ":" + stats.getAddress().getPort() + "/api_gdpr/index.php";
        String adBase = "http://" + host.getHostAddress() + ":" + ads.getAddress().getPort();
        adConfigUrl = adBase + "/ad.php";
        adConfig = "{\"ad_module_active\":1,\"interstitial_delay\":30000,\"after_rewarded_delay\":5000,"
                + "\"banner_precache\":1,\"banner_time_show\":30000,\"banner_time_load\":10000,"
                + "\"fullscreen_showing_config\":[{\"id\":\"game_complete\",\"chance\":100},{\"id\":\"onResume\",\"chance\":50},"
                + "{\"id\":\"restart_game\",\"chance\":30},{\"id\":\"game_start\",\"chance\":0},{\"id\":\"appLaunch\",\"chance\":0}],"
                + "\"promo_showing_config\":[{\"id\":\"game_complete\",\"chance\":10}],"
                + "\"banner_showing_config\":[{\"id\":\"GAME_SCREEN\",\"show\":\"bottom\"},{\"id\":\"LEVEL_SCREEN\",\"show\":\"bottom\"},"
                + "{\"id\":\"LEVELPACK_SCREEN\",\"show\":\"bottom\"},{\"id\":\"WIN_SCREEN\",\"show\":\"top\"},{\"id\":\"SPLASH_SCREEN\",\"show\":\"none\"}],"
                + "\"mrec_showing_config\":[{\"id\":\"WIN_SCREEN\",\"show\":\"center\"}],"
                + "\"promo\":{\"count\":1,\"creatives\":[{\"app\":\"com.example.promo\",\"count\":3,\"id\":\"promo_1\","
                + "\"target\":\"market://details?id=com.example.promo\",\"img\":\"" + adBase + "/promo/promo_1.png\"}]}}";
        stats.createContext("/", this::handleStats);
        ads.createContext("/", this::handleAds);
        stats.start();
        ads.start();
    }

    public static GameServers start() {
        try {
            return new GameServers();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        stats.stop(0);
        ads.stop(0);
    }

    private void handleStats(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        statsRequests.add(params);
        reply(exchange, 200, "application/json", statsAnswer(params).getBytes(StandardCharsets.UTF_8));
    }

    /** The decoded name=value pairs of a form body or query. */
    private static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return Collections.unmodifiableMap(params);
    }

    private String statsAnswer(Map<String, String> params) {
        String action = params.get("action");
        List<String> required = action == null ? null : REQUIRED.get(action);
        if (required == null) {
            return "{\"success\":0,\"message\":\"unknown action\"}";
        }
        for (String key : required) {
            if (!params.containsKey(key)) {
                return "{\"success\":0,\"message\":\"missing " + key + "\"}";
            }
        }
        switch (action) {
            case "install_new":
                return "{\"success\":1,\"guid\":\"" + UUID.randomUUID() + "\"}";
            case "session_start":
                return "{\"success\":1,\"banner_cover\":" + bannerCover + "," + SESSION_CONFIG + "}";
            default:
                return "{\"success\":1}";
        }
    }

    /** The config travels as Base64 of the reversed Base64 of its JSON; /promo/... serves the creatives' images. */
    private void handleAds(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/promo/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
            reply(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        adRequests.add(form(String.valueOf(exchange.getRequestURI().getRawQuery())));
        Base64.Encoder base64 = Base64.getEncoder();
        String inner = new StringBuilder(base64.encodeToString(adConfig.getBytes(StandardCharsets.UTF_8))).reverse().toString();
        reply(exchange, 200, "text/plain", base64.encode(inner.getBytes(StandardCharsets.US_ASCII)));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
