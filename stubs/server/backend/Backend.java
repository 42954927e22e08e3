/*
 * Stand-in for the app's own backend server, which can't be had here: a small working replacement on this machine's
 * loopback (JDK HttpServer). State lives in memory, seeded from seed.json beside this file; every reply is computed
 * from that state and wrapped in the envelope the app's beans parse: {"code":"0","msg":"","data":...}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class Backend {
    /** A reply with a code other than "0". */
    public static class Fail {
        final String code, msg;
        Fail(String code, String msg) { this.code = code; this.msg = msg; }
    }

    /** One request: its parameters and the signed-in user they name (null if none). */
    public class Req {
        public final Map<String, String> params;
        public final JsonObject user;
        Req(Map<String, String> params) {
            this.params = params;
            JsonObject u = users.get(params.getOrDefault("uid", ""));
            this.user = u != null && u.get("token").getAsString().equals(params.get("token")) ? u : null;
        }
        public String get(String name) { return params.getOrDefault(name, ""); }
    }

    private final Gson gson = new Gson();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;

    public final JsonObject config;
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Last SMS code sent to each phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Every request path received, in order ("api/User.Info/getConfig"). */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public Backend() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("uid").getAsString(), u.getAsJsonObject());
        }
        Accounts.register(this);
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Starts on a free loopback port and returns the API base the app is to use ("http://127.0.0.1:PORT/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        calls.add(path);
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Function<Req, Object> handler = routes.get(path.toLowerCase());
        JsonObject reply = new JsonObject();
        if (handler == null) {
            reply.addProperty("code", "404");
            reply.addProperty("msg", "no such endpoint: " + path);
        } else {
            Object data;
            synchronized (this) {
                data = handler.apply(new Req(params));
            }
            if (data instanceof Fail) {
                reply.addProperty("code", ((Fail) data).code);
                reply.addProperty("msg", ((Fail) data).msg);
            } else {
                reply.addProperty("code", "0");
                reply.addProperty("msg", "");
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static String fromBase64(String s) {
        return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
