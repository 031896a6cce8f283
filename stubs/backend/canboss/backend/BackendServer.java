/*
 * Stand-in for the CanBoss backend (the real server cannot be had): a small HTTP server on
 * 127.0.0.1 with in-memory state seeded from seed.json. Each area registers its handlers; they
 * answer from that state and the request. Errors answer non-2xx with {"code":…,"error":"…"};
 * a call without the session that login handed out answers 401.
 */
package canboss.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    static final Gson GSON = new Gson();

    /** A request as a handler sees it. */
    public static class Request {
        public final Map<String, String> query;
        public final String body;
        /** The signed-in user's record, or null for the calls that need no session. */
        public final JsonObject user;

        Request(Map<String, String> query, String body, JsonObject user) {
            this.query = query;
            this.body = body;
            this.user = user;
        }

        public String param(String name) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, 400, "缺少参数 " + name);
            }
            return value;
        }

        public long longParam(String name) {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, 400, "参数错误 " + name);
            }
        }
    }

    /** An error answer: HTTP status plus the {"code","error"} body. */
    public static class ApiError extends RuntimeException {
        final int status;
        final int code;

        public ApiError(int status, int code, String error) {
            super(error);
            this.status = status;
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    private final HttpServer mServer;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, Boolean> mOpen = new HashMap<>();
    public final State state;

    public BackendServer(int port) throws IOException {
        state = State.seeded();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newFixedThreadPool(4));
        mServer.createContext("/", this::serve);
        // one line per area: each registers its handlers and adds its seed-AREA.json
        MainApi.register(this);
        PurchaseApi.register(this);
        PurchaseSelfApi.register(this);
        LogisticsApi.register(this);
        FinanceApi.register(this);
        SmartApi.register(this);
        HomeApi.register(this);
        InventoryApi.register(this);
        SmartHomeApi.register(this);
        PurchaseReviewApi.register(this);
    }

    /** A call that needs the session. */
    public void route(String method, String path, Handler handler) {
        mRoutes.put(method + " /" + path, handler);
    }

    /** A call that needs no session (sign-in, password reset). */
    public void openRoute(String method, String path, Handler handler) {
        route(method, path, handler);
        mOpen.put(method + " /" + path, true);
    }

    /** A page the stand-in serves as it is (a resource beside seed.json), without a session. */
    public void page(String path, String resource) {
        mServer.createContext("/" + path, exchange -> {
            byte[] bytes;
            try (InputStream in = BackendServer.class.getResourceAsStream(resource)) {
                bytes = read(in).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public BackendServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
        ((java.util.concurrent.ExecutorService) mServer.getExecutor()).shutdownNow();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The base URL the app takes through the canboss.baseUrl setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Handler handler = mRoutes.get(key);
            if (handler == null) {
                throw new ApiError(404, 404, "没有这个接口: " + key);
            }
            JsonObject user = null;
            if (!mOpen.containsKey(key)) {
                user = state.userOfSession(exchange.getRequestHeaders().getFirst("sessionId"));
                if (user == null) {
                    throw new ApiError(401, 401, "登录已失效，请重新登录");
                }
            }
            String body = read(exchange.getRequestBody());
            synchronized (state) {
                answer = handler.handle(new Request(query(exchange.getRequestURI().getRawQuery()), body, user));
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("error", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("error", "服务器错误: " + e);
            answer = error;
        }
        byte[] bytes = (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    static JsonObject parse(InputStream in) throws IOException {
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the stand-in as a program: port from the first argument (default 8089). */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("CanBoss backend stand-in at " + server.baseUrl());
    }
}
