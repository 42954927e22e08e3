/* Backend stand-in: chat messages (stored, listed, pushed over the websocket as "message.send"), the greeting and chat partner lists, unread counts and system messages. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static backend.Accounts.str;

class Messages {
    static void register(Backend b) {
        // Unread chats from people I have written to, greetings from the others, and system messages after the last read.
        b.route("api/System.Msg/msg_count", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid"), avatar = "";
            int chatted = 0, greet = 0;
            for (JsonObject m : Backend.objects(b.messages)) {
                if (!me.equals(str(m, "to")) || "1".equals(str(m, "read"))) continue;
                if (wrote(b, me, str(m, "from"))) chatted++;
                else greet++;
                avatar = str(b.base(str(m, "from")), "avatar");
            }
            JsonObject data = new JsonObject();
            data.addProperty("chatted_msg_count", String.valueOf(chatted));
            data.addProperty("custom_service_msg_count", "0");
            data.addProperty("greet_msg_count", String.valueOf(greet));
            data.addProperty("system_msg_count", String.valueOf(system(b, r).size() - Home.num(r.user, "system_read")));
            data.addProperty("chatted_msg_count_avatar", avatar);
            return data;
        });

        // History with to_uid, oldest first: the newest page, or the page before the message "_request_id". Reading marks theirs read.
        b.route("api/Room.message/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid"), other = r.get("to_uid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : Backend.objects(b.messages)) {
                if (me.equals(str(m, "from")) && other.equals(str(m, "to")) || other.equals(str(m, "from")) && me.equals(str(m, "to"))) {
                    if (me.equals(str(m, "to"))) m.addProperty("read", "1");
                    list.add(0, view(b, m));
                }
            }
            JsonObject data = Backend.page(list, r);
            List<JsonObject> page = Backend.objects(data.getAsJsonArray("list"));
            Collections.reverse(page);
            data.add("list", Backend.array(page));
            return data;
        });

        // The message tab: people who wrote to me and whom I haven't answered (greetList), and those I have written to
        // (chatList), latest conversation first; sort "heat" puts the hottest first.
        b.route("api/Room.Message/greetList", r -> partners(b, r, false));
        b.route("api/Room.Message/chatList", r -> partners(b, r, true));

        // Clears the greetings I haven't answered.
        b.route("api/Room.Message/clearChat", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid");
            for (JsonObject m : Backend.objects(b.messages)) {
                if (me.equals(str(m, "to")) && !wrote(b, me, str(m, "from"))) b.messages.remove(m);
            }
            return new JsonObject();
        });

        b.route("api/Room.message/sendText", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!r.get("room_id").isEmpty()) return Room.text(b, r);
            if (!b.users.containsKey(r.get("to_uid"))) return new Backend.Fail("1", "用户不存在");
            if (Accounts.blocked(b.users.get(r.get("to_uid")), str(r.user, "uid"))) return new Backend.Fail("1", "对方已将你拉黑");
            send(b, str(r.user, "uid"), r.get("to_uid"), "text", r.get("message"));
            return new JsonObject();
        });

        // The recharge packages the dialogs show, with my balance.
        b.route("api/Wallet.Recharge/package_pd", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = new JsonObject();
            data.addProperty("coin", String.valueOf(Home.num(r.user, "coin")));
            data.addProperty("wxpayReferer", "");
            // At the prices of the coupon that coupon_id names.
            data.add("list", Wallet.packages(b, r));
            return data;
        });

        // A gift from the shop (type 0) costs its coins times num; one from my backpack (type 1) comes out of "bag".
        // In a chat or on a profile (no room_id) it is a "gift" message to to_uid; in a call room both sides get "room.gift".
        b.route("api/Room.Gift/send", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid"), to = r.get("to_uid");
            if (!b.users.containsKey(to)) return new Backend.Fail("1", "用户不存在");
            JsonObject gift = null;
            for (JsonObject g : Backend.objects(b.config.getAsJsonArray("gifts"))) {
                if (str(g, "requestId").equals(r.get("gift_id"))) gift = g;
            }
            int num = r.get("num").matches("\\d+") ? Integer.parseInt(r.get("num")) : 0;
            if (gift == null || num <= 0) return new Backend.Fail("1", "请选择礼物");
            if ("1".equals(r.get("type"))) {
                JsonObject item = null;
                for (JsonObject g : Backend.objects(r.user.has("bag") ? r.user.getAsJsonArray("bag") : new com.google.gson.JsonArray())) {
                    if (str(g, "requestId").equals(r.get("gift_id"))) item = g;
                }
                if (item == null || Home.num(item, "giftNum") < num) return new Backend.Fail("1", "当前背包该礼物个数不够");
                item.addProperty("giftNum", String.valueOf(Home.num(item, "giftNum") - num));
                if (Home.num(item, "giftNum") == 0) r.user.getAsJsonArray("bag").remove(item);
            } else {
                Backend.Fail refused = pay(r.user, Home.num(gift, "coin") * num);
                if (refused != null) return refused;
            }
            Shell.gave(b, me, to, Home.num(gift, "coin") * num);
            JsonObject info = new JsonObject();
            info.addProperty("gift_id", str(gift, "requestId"));
            info.addProperty("repeat_num", String.valueOf(num));
            if (r.get("room_id").isEmpty()) {
                info.addProperty("name", str(gift, "name"));
                info.addProperty("icon", str(gift, "icon"));
                send(b, me, to, "gift", "送出 " + str(gift, "name") + " x" + num, info);
            } else {
                JsonObject push = new JsonObject();
                push.addProperty("type", "room.gift");
                push.add("data", info);
                b.push(to, push);
                b.push(me, push);
            }
            JsonObject data = new JsonObject();
            data.addProperty("coin", String.valueOf(Home.num(r.user, "coin")));
            return data;
        });

        // Newest first; listing them marks them all read.
        b.route("api/System.Msg/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = system(b, r);
            r.user.addProperty("system_read", String.valueOf(list.size()));
            for (JsonObject m : list) {
                JsonObject data = new JsonObject();
                data.addProperty("to_uid", str(m, "to"));
                m.add("uri_data", data);
            }
            return Backend.page(list, r);
        });

        b.route("api/System.Msg/listsv2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = system(b, r);
            r.user.addProperty("system_read", String.valueOf(list.size()));
            for (JsonObject m : list) {
                JsonObject content = new JsonObject(), data = new JsonObject();
                for (String k : new String[]{"uri", "content", "uri_text"}) content.add(k, m.remove(k));
                m.add("content", content);
                data.addProperty("to_uid", str(m, "to"));
                m.add("uri_data", data);
            }
            return Backend.page(list, r);
        });
    }

    /** Takes coins from a user's balance ("coin"); too few is refused with 1001, which the gift panel answers with the recharge dialog. */
    static Backend.Fail pay(JsonObject user, int coins) {
        int left = Home.num(user, "coin");
        if (left < coins) return new Backend.Fail("1001", "金币不足");
        user.addProperty("coin", String.valueOf(left - coins));
        return null;
    }

    /** A socket message from a user: "message.read" marks the sender's messages to them read. */
    static void received(Backend b, String uid, JsonObject message) {
        if ("message.read".equals(str(message, "type"))) {
            String from = str(message.getAsJsonObject("data"), "from_uid");
            for (JsonObject m : Backend.objects(b.messages)) {
                if (from.equals(str(m, "from")) && uid.equals(str(m, "to"))) m.addProperty("read", "1");
            }
        }
    }

    /** Stores a message and pushes it to both sides' sockets. */
    static void send(Backend b, String from, String to, String type, String msg) {
        send(b, from, to, type, msg, null);
    }

    /** The same, with the payload ("info") that messages other than text carry. */
    static JsonObject send(Backend b, String from, String to, String type, String msg, JsonObject info) {
        JsonObject m = new JsonObject();
        m.addProperty("id", Backend.nextId(b.messages));
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("type", type);
        m.addProperty("msg", msg);
        m.addProperty("time", String.valueOf(b.now()));
        if (info != null) m.add("info", info);
        b.messages.add(m);
        JsonObject socket = view(b, m);
        b.push(to, socket);
        if (!from.equals(to)) b.push(from, socket);
        return m;
    }

    /** {"type":"message.send","_request_id":id,"data":{"fromUser":..,"toUser":..,"data":{"type","msg","create_at"}}} */
    private static JsonObject view(Backend b, JsonObject m) {
        JsonObject o = new JsonObject(), data = new JsonObject(), info = new JsonObject();
        info.addProperty("type", str(m, "type"));
        info.addProperty("msg", str(m, "msg"));
        info.addProperty("create_at", str(m, "time"));
        if (m.has("info")) info.add("info", m.get("info"));
        data.add("fromUser", b.base(str(m, "from")));
        data.add("toUser", b.base(str(m, "to")));
        data.addProperty("_request_id", str(m, "id"));
        data.add("data", info);
        o.addProperty("type", "message.send");
        o.addProperty("_request_id", str(m, "id"));
        o.add("data", data);
        return o;
    }

    private static Object partners(Backend b, Backend.Req r, boolean talked) {
        if (r.user == null) return Accounts.notSignedIn();
        String me = str(r.user, "uid");
        List<String> seen = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> all = Backend.objects(b.messages);
        Collections.reverse(all);
        for (JsonObject m : all) {
            String other = me.equals(str(m, "from")) ? str(m, "to") : me.equals(str(m, "to")) ? str(m, "from") : null;
            if (other == null || other.equals(me) || seen.contains(other) || Accounts.blocked(r.user, other)) continue;
            seen.add(other);
            if (wrote(b, me, other) == talked) list.add(Home.row(b, me, other));
        }
        if ("heat".equals(r.get("sort"))) list.sort(Comparator.comparingInt(u -> -Home.num(b.users.get(str(u, "uid")), "heat")));
        return Backend.page(list, r);
    }

    static boolean chatted(Backend b, String a, String c) {
        return wrote(b, a, c) || wrote(b, c, a);
    }

    private static boolean wrote(Backend b, String from, String to) {
        for (JsonObject m : Backend.objects(b.messages)) {
            if (from.equals(str(m, "from")) && to.equals(str(m, "to"))) return true;
        }
        return false;
    }

    /** The system messages to this user or to all, newest first, as copies with _request_id and create_at. */
    private static List<JsonObject> system(Backend b, Backend.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Backend.objects(b.systemMessages)) {
            if (!str(m, "to").isEmpty() && !str(m, "to").equals(str(r.user, "uid"))) continue;
            JsonObject o = m.deepCopy();
            o.addProperty("_request_id", str(m, "id"));
            o.addProperty("create_at", str(m, "time"));
            list.add(0, o);
        }
        return list;
    }
}
