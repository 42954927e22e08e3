/*
 * Backend stand-in: calls and call rooms. A call is pushed to both sides as "live.call"; the callee's agree makes a
 * room, pushed to both as "live.create"; a refuse or cancel is pushed to the other side. Once both sides have joined
 * the room, a "live.heart" each second tells both the call time and the time the payer's coins still buy; each started
 * minute costs the payer the anchor's price. Closing a room pushes "live.close" to the other side; closed rooms are
 * the call records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.TimerTask;

import static backend.Accounts.str;

class Calls {
    static void register(Backend b) {
        b.route("api/Room.Live/call", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject to = b.users.get(r.get("to_uid"));
            if (to == null || "1".equals(str(to, "cancelled"))) return new Backend.Fail("1", "用户不存在");
            if (anchor(r.user) == anchor(to)) return new Backend.Fail("1", "只能与主播通话");
            if (Accounts.blocked(to, str(r.user, "uid"))) return new Backend.Fail("1", "对方已将你拉黑");
            if (busy(b, str(to, "uid"))) return new Backend.Fail("1", "对方正在通话中，请稍后再试");
            String roomType = r.get("room_type").isEmpty() ? "0" : r.get("room_type");
            JsonObject payer = anchor(r.user) ? to : r.user, host = anchor(r.user) ? r.user : to;
            if (Home.num(payer, "coin") < price(host, roomType)) {
                return new Backend.Fail("1", payer == r.user ? "金币不足，请先充值" : "对方金币不足");
            }
            JsonObject call = new JsonObject();
            call.addProperty("id", String.valueOf(b.liveCalls.size() + 1));
            call.addProperty("from", str(r.user, "uid"));
            call.addProperty("to", str(to, "uid"));
            call.addProperty("room_type", roomType);
            call.addProperty("state", "calling");
            b.liveCalls.put(str(call, "id"), call);
            JsonObject data = new JsonObject();
            data.addProperty("roomType", roomType);
            data.addProperty("callId", str(call, "id"));
            data.addProperty("applyWait", str(b.config, "callWait"));
            data.addProperty("coin", String.valueOf(price(host, roomType)));
            data.addProperty("anchor_uid", str(host, "uid"));
            data.addProperty("user_uid", str(payer, "uid"));
            data.addProperty("note", price(host, roomType) + "金币/分钟");
            data.add("call_tags", r.user.has("call_tags") ? r.user.get("call_tags") : new JsonArray());
            for (String uid : new String[]{str(r.user, "uid"), str(to, "uid")}) {
                push(b, uid, "live.call", str(r.user, "uid"), str(to, "uid"), data);
            }
            return new JsonObject();
        });

        // The caller's cancel, the callee's refuse and agree, each while the call still rings.
        b.route("api/Room.live/cancel", r -> answer(b, r, "from", "cancelled", "live.cancel"));
        b.route("api/Room.Live/refuse", r -> answer(b, r, "to", "refused", "live.refuse"));
        b.route("api/Room.Live/agree", r -> {
            Object done = answer(b, r, "to", "agreed", null);
            if (done instanceof Backend.Fail) return done;
            JsonObject call = b.liveCalls.get(r.get("call_id"));
            JsonObject caller = b.users.get(str(call, "from"));
            open(b, anchor(caller) ? r.user : caller, anchor(caller) ? caller : r.user, str(call, "room_type"), str(caller, "uid"), "live.create");
            return new JsonObject();
        });

        b.route("api/Room.Live/joinRoom", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject room = b.rooms.get(r.get("room_id"));
            String me = str(r.user, "uid");
            if (room == null || !member(room, me)) return new Backend.Fail("1", "房间不存在");
            if ("1".equals(str(room, "closed"))) return new Backend.Fail("1", "通话已结束");
            JsonArray joined = room.getAsJsonArray("joined");
            if (!joined.contains(new JsonPrimitive(me))) joined.add(me);
            if (joined.size() == 2 && !room.has("connect_time")) {
                room.addProperty("connect_time", b.now());
                beat(b, room);
            }
            return new JsonObject();
        });

        b.route("api/Room.Live/close", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject room = b.rooms.get(r.get("room_id"));
            if (room == null || !member(room, str(r.user, "uid"))) return new Backend.Fail("1", "房间不存在");
            close(b, room, str(r.user, "uid"), "对方已挂断");
            return new JsonObject();
        });

        // Whether I follow to_uid, for the call screens' follow button.
        b.route("groupchat/Room/openCard", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject u = b.users.get(r.get("to_uid"));
            if (u == null) return new Backend.Fail("1", "用户不存在");
            JsonObject card = new JsonObject();
            card.addProperty("to_uid", str(u, "uid"));
            card.addProperty("nickname", str(u, "nickname"));
            card.addProperty("avatar", str(u, "avatar"));
            card.addProperty("is_attention", follows(r.user, str(u, "uid")) ? "1" : "0");
            card.addProperty("fans_count", String.valueOf(b.users.values().stream().filter(f -> follows(f, str(u, "uid"))).count()));
            return card;
        });

        b.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (b) {
                    for (JsonObject room : b.rooms.values()) {
                        if (room.has("connect_time") && !"1".equals(str(room, "closed"))) beat(b, room);
                    }
                }
            }
        }, 1000, 1000);
    }

    /** A socket message: "live.close_heart" (the app left the room) ends the room for the other side too. */
    static void received(Backend b, String uid, JsonObject message) {
        if ("live.close_heart".equals(str(message, "type"))) {
            JsonObject room = b.rooms.get(str(message.getAsJsonObject("data"), "room_id"));
            if (room != null && member(room, uid)) close(b, room, uid, "对方已离开");
        }
    }

    /** The call call_id, ringing and with me as its "side", goes to "state"; "type" is pushed to the other side. */
    private static Object answer(Backend b, Backend.Req r, String side, String state, String type) {
        if (r.user == null) return Accounts.notSignedIn();
        JsonObject call = b.liveCalls.get(r.get("call_id"));
        if (call == null || !str(call, side).equals(str(r.user, "uid"))) return new Backend.Fail("1", "通话不存在");
        if (!"calling".equals(str(call, "state"))) return new Backend.Fail("1", "对方已取消");
        call.addProperty("state", state);
        if (type != null) {
            JsonObject data = new JsonObject(), id = new JsonObject();
            id.addProperty("callId", str(call, "id"));
            data.add("data", id);
            String other = side.equals("from") ? str(call, "to") : str(call, "from");
            push(b, other, type, str(call, "from"), str(call, "to"), data);
        }
        return new JsonObject();
    }

    /**
     * Makes a room of the paying user and the anchor and pushes it to both as "type" (a MatchSuccessInfo: fromUser is
     * the user, toUser the anchor). "caller" started it ("" for a match).
     */
    static JsonObject open(Backend b, JsonObject user, JsonObject anchor, String roomType, String caller, String type) {
        JsonObject room = new JsonObject();
        room.addProperty("id", String.valueOf(b.rooms.size() + 1));
        room.addProperty("token", "room-" + str(room, "id") + "-" + b.newToken().substring(0, 8));
        room.addProperty("room_type", roomType);
        room.addProperty("user", str(user, "uid"));
        room.addProperty("anchor", str(anchor, "uid"));
        room.addProperty("caller", caller);
        room.addProperty("create_time", b.now());
        room.add("joined", new JsonArray());
        room.addProperty("paid", 0);
        room.addProperty("spent", 0);
        b.rooms.put(str(room, "id"), room);
        JsonObject data = new JsonObject();
        data.addProperty("roomId", str(room, "id"));
        data.addProperty("token", str(room, "token"));
        data.addProperty("roomType", roomType);
        data.addProperty("relationAttention", follows(user, str(anchor, "uid")) ? "1" : "0");
        data.addProperty("relation_attention_anchor", follows(anchor, str(user, "uid")) ? "1" : "0");
        for (String uid : new String[]{str(user, "uid"), str(anchor, "uid")}) {
            push(b, uid, type, str(user, "uid"), str(anchor, "uid"), data);
        }
        return room;
    }

    /** Charges each started minute the payer's coins cover, and tells both sides the call time and the time left. */
    private static void beat(Backend b, JsonObject room) {
        JsonObject user = b.users.get(str(room, "user"));
        int price = price(b.users.get(str(room, "anchor")), str(room, "room_type"));
        long elapsed = b.now() - room.get("connect_time").getAsLong();
        int paid = Home.num(room, "paid");
        while (paid * 60L <= elapsed && Home.num(user, "coin") >= price) {
            user.addProperty("coin", String.valueOf(Home.num(user, "coin") - price));
            room.addProperty("spent", Home.num(room, "spent") + price);
            paid++;
        }
        room.addProperty("paid", paid);
        long left = paid * 60L - elapsed + (price == 0 ? 0 : Home.num(user, "coin") / price * 60L);
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.addProperty("total_time", String.valueOf(elapsed));
        data.addProperty("surplus_time", String.valueOf(Math.max(left, 0)));
        for (String uid : new String[]{str(room, "user"), str(room, "anchor")}) {
            push(b, uid, "live.heart", "", "", data);
        }
    }

    /** Ends an open room, left by "by"; the other side is told why ("note"). */
    private static void close(Backend b, JsonObject room, String by, String note) {
        if ("1".equals(str(room, "closed"))) return;
        room.addProperty("closed", "1");
        room.addProperty("closer", by);
        room.addProperty("close_time", b.now());
        room.addProperty("duration", room.has("connect_time") ? b.now() - room.get("connect_time").getAsLong() : 0);
        JsonObject data = new JsonObject();
        data.addProperty("note", note);
        push(b, by.equals(str(room, "user")) ? str(room, "anchor") : str(room, "user"), "live.close", "", "", data);
    }

    /** {"type":..,"fromUser":..,"toUser":..,"data":..}; the users (UserBaseBean) are left out when not given. */
    static void push(Backend b, String uid, String type, String from, String to, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        if (!from.isEmpty()) m.add("fromUser", user(b, from));
        if (!to.isEmpty()) m.add("toUser", user(b, to));
        m.add("data", data);
        b.push(uid, m);
    }

    static JsonObject user(Backend b, String uid) {
        JsonObject o = b.base(uid);
        for (String k : new String[]{"constellation", "profession", "hobby"}) o.addProperty(k, str(b.users.get(uid), k));
        return o;
    }

    /** In a ringing call or an open room. */
    static boolean busy(Backend b, String uid) {
        for (JsonObject c : b.liveCalls.values()) {
            if ("calling".equals(str(c, "state")) && (uid.equals(str(c, "from")) || uid.equals(str(c, "to")))) return true;
        }
        for (JsonObject room : b.rooms.values()) {
            if (!"1".equals(str(room, "closed")) && member(room, uid)) return true;
        }
        return false;
    }

    static boolean member(JsonObject room, String uid) {
        return uid.equals(str(room, "user")) || uid.equals(str(room, "anchor"));
    }

    static boolean anchor(JsonObject u) {
        return "2".equals(str(u, "user_type"));
    }

    static boolean follows(JsonObject u, String uid) {
        return u.has("follows") && u.getAsJsonArray("follows").contains(new JsonPrimitive(uid));
    }

    /** The anchor's price a minute: video_coin for a video room ("0"), voice_coin for a voice room. */
    static int price(JsonObject anchor, String roomType) {
        return Home.num(anchor, "0".equals(roomType) ? "video_coin" : "voice_coin");
    }
}
