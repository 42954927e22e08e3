/*
 * Stand-in for the app's own backend server, which can't be had here: a small working replacement on this machine's
 * loopback (JDK HttpServer). State lives in memory, seeded from seed.json beside this file; every reply is computed
 * from that state and wrapped in the envelope the app's beans parse: {"code":"0","msg":"","data":...}.
 * The app's websocket ("ws" under the same API base) is served by Java-WebSocket on a second port; the port the app
 * is given passes each connection on to one or the other by its first request's Upgrade header.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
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
    private WebSocketServer ws;
    private ServerSocket front;

    public final JsonObject config;
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Last SMS code sent to each phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Splash-ad loads the app reported (adinit), with what it showed (adshow), and vivo/oppo device reports. */
    public final List<JsonObject> adReports = new CopyOnWriteArrayList<>();
    /** Every request path received, in order ("api/User.Info/getConfig"). */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Moments, short videos, chat messages (id, from, to, type, msg, time, read) and system messages, oldest first. */
    public final JsonArray moments, videos, messages, systemMessages;
    /** The objects the app put to the object storage (Storage), by "bucket/name". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Group chats (id, name, notice, members with their role "type" 0 owner 1 admin 2 member) and their messages. */
    public final JsonArray groups, groupMessages;
    /** Gifts given (from, to, coin, time), oldest first. */
    public final JsonArray giftLog;
    /** Reports ("kind": "complain") and feedback ("feedback") the users sent, with their parameters. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** The open websocket of each signed-in uid. */
    public final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    /**
     * Calls (id, from, to, room_type, state) and call rooms (id, token, user, anchor, joined, times, coins) by id; the
     * match queue (room_type, match_type, a pending confirm) by uid, in order.
     */
    public final Map<String, JsonObject> liveCalls = new LinkedHashMap<>(), rooms = new LinkedHashMap<>(), matchQueue = new LinkedHashMap<>();
    /** Timed pushes (the call rooms' heartbeats). */
    final java.util.Timer timer = new java.util.Timer(true);

    public Backend() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("uid").getAsString(), u.getAsJsonObject());
        }
        moments = seed.getAsJsonArray("moments");
        videos = seed.getAsJsonArray("videos");
        messages = seed.getAsJsonArray("messages");
        systemMessages = seed.getAsJsonArray("systemMessages");
        giftLog = seed.getAsJsonArray("giftLog");
        groups = seed.getAsJsonArray("groups");
        groupMessages = seed.getAsJsonArray("groupMessages");
        Accounts.register(this);
        Home.register(this);
        Moments.register(this);
        Messages.register(this);
        Profile.register(this);
        Onboarding.register(this);
        Calls.register(this);
        Wallet.register(this);
        Shell.register(this);
        Settings.register(this);
        Vest.register(this);
        Room.register(this);
        Groups.register(this);
        Verify.register(this);
    }

    void route(String path, Function<Req, Object> handler) {
        // One handler a path: a second one would silently replace the first.
        if (routes.put(path.toLowerCase(), handler) != null) throw new IllegalStateException("served twice: " + path);
    }

    /**
     * Starts on a free loopback port and returns the API base the app is to use ("http://127.0.0.1:PORT/"); its
     * websocket is "ws://127.0.0.1:PORT/ws?uid=..&token=..".
     */
    public String start() throws IOException, InterruptedException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/" + Accounts.str(config.getAsJsonObject("system"), "oss_bucket") + "/", ex -> Storage.handle(this, ex));
        server.createContext("/protocol/", ex -> Settings.page(this, ex));
        server.createContext("/activity/", ex -> Settings.page(this, ex));
        server.start();
        CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                Map<String, String> params = new HashMap<>();
                parseForm(URI.create(handshake.getResourceDescriptor()).getRawQuery(), params);
                JsonObject user = new Req(params).user;
                if (user == null) {
                    conn.close();
                    return;
                }
                conn.setAttachment(user.get("uid").getAsString());
                sockets.put(conn.getAttachment(), conn);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                if (conn.getAttachment() != null) sockets.remove(conn.getAttachment(), conn);
            }

            @Override
            public void onMessage(WebSocket conn, String text) {
                synchronized (Backend.this) {
                    Messages.received(Backend.this, conn.getAttachment(), JsonParser.parseString(text).getAsJsonObject());
                    Calls.received(Backend.this, conn.getAttachment(), JsonParser.parseString(text).getAsJsonObject());
                }
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.start();
        started.await();
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket s = front.accept();
                    daemon(() -> pass(s));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        config.getAsJsonObject("system").addProperty("oss_endpoint", "http://127.0.0.1:" + front.getLocalPort());
        config.getAsJsonObject("androidState").addProperty("home_game_url", "http://127.0.0.1:" + front.getLocalPort() + "/activity/game/index.html");
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    /** The object that an object-storage URL the app got names (null if none was put there). */
    public byte[] object(String url) {
        return objects.get(URI.create(url).getPath().substring(1));
    }

    public void stop() throws IOException, InterruptedException {
        timer.cancel();
        front.close();
        ws.stop();
        server.stop(0);
    }

    /** Sends a socket message to a user, if connected. */
    void push(String uid, JsonObject message) {
        WebSocket conn = sockets.get(uid);
        if (conn != null && conn.isOpen()) conn.send(message.toString());
    }

    /** Reads a connection's first request head and joins the connection to the websocket or the HTTP server. */
    private void pass(Socket client) {
        try (Socket in = client) {
            InputStream is = in.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int c = is.read();
                if (c < 0) return;
                head.write(c);
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            try (Socket out = new Socket(InetAddress.getLoopbackAddress(), upgrade ? ws.getPort() : server.getAddress().getPort())) {
                out.getOutputStream().write(head.toByteArray());
                Thread back = daemon(() -> copy(out, in));
                copy(in, out);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the connection ended
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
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

    static byte[] readAll(InputStream in) throws IOException {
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

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The next id of a list whose items carry increasing numeric "id"s. */
    static String nextId(JsonArray items) {
        return items.size() == 0 ? "1" : String.valueOf(items.get(items.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
    }

    static List<JsonObject> objects(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /**
     * One page of a list whose items carry "_request_id": "_rows" items from the one after "_request_id" ("0" or empty
     * for the first page), as {"list":[...],"total":n}.
     */
    static JsonObject page(List<JsonObject> items, Req r) {
        return page(items, r, "_request_id");
    }

    /** The same, for items whose cursor field has another name ("requestId"). */
    static JsonObject page(List<JsonObject> items, Req r, String key) {
        String cursor = r.get("_request_id");
        int rows = r.get("_rows").isEmpty() ? 20 : Integer.parseInt(r.get("_rows"));
        boolean on = cursor.isEmpty() || cursor.equals("0");
        JsonArray list = new JsonArray();
        for (JsonObject o : items) {
            if (on && list.size() < rows) list.add(o);
            if (cursor.equals(Accounts.str(o, key))) on = true;
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", items.size());
        return data;
    }

    /** A user as the lists show one (UserBaseBean's fields). */
    JsonObject base(String uid) {
        JsonObject u = users.getOrDefault(uid, new JsonObject()), o = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "avatar", "sex", "age", "level", "is_vip", "is_svip", "user_type"}) {
            o.addProperty(k, Accounts.str(u, k));
        }
        return o;
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
