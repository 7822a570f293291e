// Stand-in for the app's server (app-api.php, not available): answers ApiInterface's actions on
// 127.0.0.1 over stubs/data/styles.json, keeps likes, removals and unavailable styles in memory,
// and serves the style images and the pages in stubs/data.
package appapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AppApiServer {

    static final int PAGE_SIZE = 12;
    static final File DATA = new File("stubs/data");

    private final HttpServer server;
    private final JsonObject copyrightNotice;
    private final Map<Integer, JsonObject> styles = new LinkedHashMap<>();
    private final Set<Integer> removed = new HashSet<>();
    private final Set<Integer> unavailable = new HashSet<>();
    private final Map<String, String> nextAnswers = new HashMap<>();

    /** Starts the server on the loopback address at the port of the app's base URL. */
    public static AppApiServer start(String baseUrl) throws IOException {
        return new AppApiServer(URI.create(baseUrl).getPort());
    }

    private AppApiServer(int port) throws IOException {
        JsonObject data;
        try (FileReader reader = new FileReader(new File(DATA, "styles.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        copyrightNotice = data.getAsJsonObject("copyright_notice");
        for (JsonElement style : data.getAsJsonArray("styles")) {
            styles.put(style.getAsJsonObject().get("post_id").getAsInt(), style.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests: the action's next request is answered with this body, or 204 No Content when empty. */
    public synchronized void answerNext(String action, String body) {
        nextAnswers.put(action, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/app-api.php")) {
            File file = new File(DATA, path);
            if (file.isFile()) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "text/html", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String next;
        synchronized (this) {
            next = nextAnswers.remove(params.getOrDefault("action", ""));
        }
        if (next != null) {
            send(exchange, next.isEmpty() ? 204 : 200, "application/json", next.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        send(exchange, 200, "application/json", answer(params, base).toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JsonObject answer(Map<String, String> params, String base) {
        String action = params.getOrDefault("action", "");
        Integer id = params.containsKey("wp_post_id") ? Integer.valueOf(params.get("wp_post_id")) : null;
        JsonObject style = styles.get(id);
        switch (action) {
            case "pmq_celeb_app_get_styles":
                return page(false, params, base);
            case "pmq_celeb_app_get_styles_liked_by_user":
                return page(true, params, base);
            case "pmq_celeb_app_get_copyright_notice":
                return copyrightNotice;
            case "pmq_celeb_app_like_style":
                if (style == null) return result("error", "Unknown style");
                style.addProperty("post_liked_by_user", "IS_LIKE".equals(params.get("is_like")));
                return result("success", "Saved");
            case "pmq_celeb_app_remove_style":
                if (style == null || !style.get("post_show_delete_icon").getAsBoolean() || !removed.add(id)) {
                    return result("error", "This style cannot be removed");
                }
                return result("success", "Removed");
            case "pmq_celeb_app_unavailable_style":
                if (style == null) return result("error", "Unknown style");
                unavailable.add(id);
                return result("success", "Noted");
            default:
                return result("error", "Unknown action");
        }
    }

    /** The next page of styles holding the query, skipping the ids already sent. */
    private JsonObject page(boolean likedOnly, Map<String, String> params, String base) {
        String query = params.getOrDefault("query", "");
        String idsToSkip = params.getOrDefault("ids_to_skip", "");
        Set<String> skip = new HashSet<>(Arrays.asList(idsToSkip.split(",")));
        StringBuilder ids = new StringBuilder(idsToSkip);
        JsonArray page = new JsonArray();
        for (JsonObject style : styles.values()) {
            if (page.size() == PAGE_SIZE) break;
            int id = style.get("post_id").getAsInt();
            String text = style.get("post_formatted_caption").getAsString() + " "
                    + style.get("post_author_ig_page_formatted_username").getAsString();
            if (skip.contains("" + id) || removed.contains(id) || unavailable.contains(id)
                    || (likedOnly && !style.get("post_liked_by_user").getAsBoolean())
                    || !text.toLowerCase().contains(query.toLowerCase())) continue;
            JsonObject item = style.deepCopy();
            item.addProperty("post_image_url", base + "images/" + style.get("image").getAsString());
            page.add(item);
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        JsonObject answer = new JsonObject();
        answer.add("celeb_styles", page);
        answer.addProperty("ids_to_skip", ids.toString());
        answer.addProperty("query", query);
        return answer;
    }

    private static JsonObject result(String key, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty(key, message);
        return answer;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
