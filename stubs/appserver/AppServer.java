/*
 * Stand-in for the app's own API server (the backend that RetrofitManager's base URL points at).
 * A plain HTTP server on 127.0.0.1, written for the tests and the start command: it answers the
 * endpoints the app calls in the HttpResult shape the app reads ({"code", "message", "data"}),
 * with data kept in memory (AppStore) from what the clients sent, seeded at start with a few
 * users and rooms. It is not the real service.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()}, which returns the base URL to give RetrofitManager.init (the start
 * command passes it to the app as the system property app.baseUrl). One server per process.
 */
public final class AppServer {

    /** Code of a successful HttpResult, as app.ui.base.HttpCallback reads it. */
    public static final int OK = 200;
    /** Code for "not logged in / token expired"; ErrorCodeInterceptor turns it into HTTP 440. */
    public static final int TOKEN_EXPIRED = 440;

    /** One endpoint: gets the call, returns the data part of the HttpResult (or throws ApiError). */
    public interface Endpoint {
        JsonElement handle(Call call);
    }

    /** What an endpoint sees of the request. */
    public static final class Call {
        public final String path;
        public final JsonObject body;
        public final String token;
        private final AppStore store;

        Call(String path, JsonObject body, String token, AppStore store) {
            this.path = path;
            this.body = body;
            this.token = token;
            this.store = store;
        }

        /** The logged-in caller, or null. */
        public AppStore.User caller() {
            return store.userByToken(token);
        }

        /** The logged-in caller; a call without a valid token ends with code 440. */
        public AppStore.User requireCaller() {
            AppStore.User user = caller();
            if (user == null) {
                throw new ApiError(TOKEN_EXPIRED, "Please log in again");
            }
            return user;
        }

        public String str(String key) {
            return Json.str(body, key);
        }

        public String requireStr(String key) {
            String value = str(key);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "Missing " + key);
            }
            return value;
        }

        public int integer(String key, int fallback) {
            return Json.integer(body, key, fallback);
        }

        /** The user whose guid is sent as key; a missing or unknown one ends the call. */
        public AppStore.User requireUser(String key) {
            return found(store.user(requireStr(key)));
        }

        /** The user named by query_id, or the given caller when none is named. */
        public AppStore.User queriedUser(AppStore.User caller) {
            String guid = str("query_id");
            return found(guid == null || guid.isEmpty() ? caller : store.user(guid));
        }

        private static AppStore.User found(AppStore.User user) {
            if (user == null) {
                throw new ApiError(404, "User not found");
            }
            return user;
        }

        /** since_id of a paged list, or null for the first page (none, "", "0" or "-1"). */
        public String sinceId() {
            String since = str("since_id");
            return since == null || since.isEmpty() || "0".equals(since) || "-1".equals(since) ? null : since;
        }
    }

    private static AppServer instance;

    private final HttpServer http;
    private final ExecutorService executor;
    private final AppStore store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private AppServer(int port) throws IOException {
        store = new AppStore();
        store.seed();
        LoginRoutes.register(this, store);
        UserRoutes.register(this, store);
        StartRoutes.register(this, store);
        RoomRoutes.register(this, store);
        VoiceRoomRoutes.register(this, store);
        ContactRoutes.register(this, store);
        GameRoutes.register(this, store);
        LuckRoutes.register(this, store);
        MomentRoutes.register(this, store);
        WalletRoutes.register(this, store);
        LiveRoutes.register(this, store);
        PushShareRoutes.register(this, store);
        ProfileRoutes.register(this, store);
        AccountRoutes.register(this, store);
        FamilyEventRoutes.register(this, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "appserver");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        // Started from a daemon thread, so that its dispatcher thread is a daemon too and the
        // server never keeps a finished test or app process alive.
        Thread starter = new Thread(http::start, "appserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while starting", e);
        }
    }

    /** Starts the server on a free port (once per process) and returns its base URL. */
    public static synchronized String start() {
        return start(0);
    }

    /** As start(), on the given port (0 = any free port). */
    public static synchronized String start(int port) {
        if (instance == null) {
            try {
                instance = new AppServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("The API stand-in could not start", e);
            }
        }
        return instance.baseUrl();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    /** The data of the running server, for tests (e.g. the SMS codes it "sent"). */
    public static synchronized AppStore store() {
        if (instance == null) {
            throw new IllegalStateException("AppServer is not started");
        }
        return instance.store;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        byte[] file = path.startsWith("download/") ? store.media.get(path.substring("download/".length())) : null;
        if (file != null) {
            if (path.endsWith(".html")) {
                exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        JsonObject result = new JsonObject();
        int status = 200;
        try {
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                status = 404;
                throw new ApiError(404, "No such endpoint: " + path);
            }
            Call call = new Call(path, readBody(exchange), exchange.getRequestHeaders().getFirst("token"), store);
            JsonElement data;
            synchronized (store) {
                data = endpoint.handle(call);
            }
            result.addProperty("code", OK);
            result.addProperty("message", "success");
            result.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ApiError e) {
            result.addProperty("code", e.code);
            result.addProperty("message", e.getMessage());
            result.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            status = 500;
            result.addProperty("code", 500);
            result.addProperty("message", "Server error: " + e);
            result.add("data", JsonNull.INSTANCE);
        }
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON object body, or a multipart form's fields (Multipart); any other body reads as {}. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            return Multipart.parse(type, buffer.toByteArray());
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty() || (type != null && !type.contains("json"))) {
            return new JsonObject();
        }
        try {
            JsonElement parsed = new JsonParser().parse(text);
            if (parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            throw new ApiError(400, "Body is not JSON");
        }
        return new JsonObject();
    }

    /** Runs the stand-in alone: java appserver.AppServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port));
        Thread.currentThread().join();
    }
}
