/*
 * Stand-in for the app's backend (not the real server): a small HTTP server on the JDK's
 * com.sun.net.httpserver, on 127.0.0.1 and a free port, speaking the app's wire contract. Its state
 * lives in memory, seeded at start from stubs/backend/data.json (or the file named by -Dcanteen.data=),
 * the one seed of every area. Each area adds its endpoints in its own class (e.g. ChildrenApi) with a
 * static register(), listed once in registerAll() below.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class Backend {

    /** One endpoint: the form params and the token's account (null when none) in, the payload out. */
    public interface Handler {
        Object handle(Map<String, String> form, JsonObject account) throws ApiError;
    }

    /** An error reply: HTTP status and the body {"errCode","errMsg"}. */
    public static class ApiError extends Exception {
        public final int status;
        public final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        public ApiError(String message) {
            this(400, "400", message);
        }
    }

    /** A request as received. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> form;

        Call(String method, String path, Map<String, String> headers, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.form = form;
        }
    }

    public static final Gson GSON = new Gson();

    private static final Map<String, Handler> routes = new LinkedHashMap<>();
    private static final Map<String, Boolean> secured = new LinkedHashMap<>();
    private static final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    private static final List<Call> calls = new CopyOnWriteArrayList<>();
    private static JsonObject state;
    private static String baseUrl;
    private static long lastId = 1000;
    private static final ThreadLocal<String> currentPath = new ThreadLocal<>();
    private static final ThreadLocal<Map<String, byte[]>> currentFiles = new ThreadLocal<>();
    private static final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();

    private static void registerAll() {
        ImageApi.register();
        ChildrenApi.register();
        ReserveApi.register();
        OrdersApi.register();
        LoginApi.register();
        MineApi.register();
        BindingApi.register();
        CameraApi.register();
        RechargeApi.register();
        PayApi.register();
        ConsumeApi.register();
    }

    /** An endpoint that needs a valid token (401 without one, USER_DEL_EXCEPTION for a deleted account or user). */
    public static void route(String path, Handler handler) {
        routes.put(path, handler);
        secured.put(path, true);
    }

    /** An endpoint open without a token; a path ending in "/" serves everything below it. */
    public static void open(String path, Handler handler) {
        routes.put(path, handler);
        secured.put(path, false);
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:PORT/. */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(
                        System.getProperty("canteen.data", "stubs/backend/data.json"))), StandardCharsets.UTF_8)) {
                    state = GSON.fromJson(reader, JsonObject.class);
                }
                registerAll();
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", Backend::serve);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "backend");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return baseUrl;
    }

    // ---- state helpers (call them from handlers, which run one at a time) ----

    /** The rows of a table in the state, created empty if missing. */
    public static synchronized JsonArray table(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The rows of a table whose field equals the value (compared as strings). */
    public static synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The first row whose field equals the value, or null. */
    public static JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static synchronized long nextId() {
        return ++lastId;
    }

    /** A new token for the account (a row of "accounts"), valid until dropped. */
    public static synchronized String issueToken(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    public static synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** One page of rows: form "start" is the page number from 1, "limit" the size (default 10). */
    public static JsonArray page(List<? extends JsonElement> rows, Map<String, String> form) {
        int start = Math.max(1, Integer.parseInt(form.getOrDefault("start", "1")));
        int limit = Integer.parseInt(form.getOrDefault("limit", "10"));
        JsonArray page = new JsonArray();
        for (int i = (start - 1) * limit; i < Math.min(rows.size(), start * limit); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The requests received on a path, oldest first. */
    public static List<Call> calls(String path) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                result.add(call);
            }
        }
        return result;
    }

    /** A file part of the multipart request being served, by part name (null when none). */
    public static byte[] file(String name) {
        return currentFiles.get().get(name);
    }

    /** Keeps an uploaded image; it is then served under /images/{name}. */
    public static void storeImage(String name, byte[] data) {
        images.put(name, data);
    }

    /** An uploaded image by name, or null. */
    public static byte[] image(String name) {
        return images.get(name);
    }

    /** The path of the request being handled (for routes that serve a whole folder). */
    public static String path() {
        return currentPath.get();
    }

    public static String baseUrl() {
        return baseUrl;
    }

    // ---- the server ----

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), form);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(exchange);
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(raw, StandardCharsets.UTF_8), form);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), form, files);
            }
            currentFiles.set(files);
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
            currentPath.set(path);
            calls.add(new Call(exchange.getRequestMethod(), path, headers, form));
            String key = routes.containsKey(path) ? path : prefixRoute(path);
            if (key == null) {
                throw new ApiError(404, "404", "接口不存在");
            }
            Object result;
            synchronized (Backend.class) {
                JsonObject account = tokens.get(headers.get("Authorization"));
                if (secured.get(key)) {
                    if (account == null) {
                        // The app shows a 401 body as it is; this is the text it maps to "login expired".
                        throw new ApiError(401, null, "请先登录");
                    }
                    // A deleted account, or a request for a deleted user of "children" (but for the account's list).
                    JsonObject user = find("children", "supplierUserId", form.getOrDefault("supplierUserId", ""));
                    if (account.has("deleted") && account.get("deleted").getAsBoolean()
                            || user != null && user.has("deleted") && !key.equals(ChildrenApi.LIST)) {
                        throw new ApiError(403, "403", "USER_DEL_EXCEPTION");
                    }
                }
                result = routes.get(key).handle(form, account);
            }
            if (result instanceof byte[]) {
                body = (byte[]) result;
                type = "image/png";
            } else {
                body = (result == null ? "" : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("errCode", e.code);
            error.addProperty("errMsg", e.getMessage());
            body = (e.code == null ? e.getMessage() : error.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"errCode\":\"500\",\"errMsg\":\"服务器错误\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String prefixRoute(String path) {
        String best = null;
        for (String route : routes.keySet()) {
            if (route.endsWith("/") && path.startsWith(route) && (best == null || route.length() > best.length())) {
                best = route;
            }
        }
        return best;
    }

    private static void parse(String encoded, Map<String, String> form) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to the form, file parts (with a filename) to files. */
    private static void parseMultipart(byte[] raw, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }
}
