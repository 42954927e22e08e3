/*
 * Backend stand-in: what goes on inside a call room. Room text messages and recommended topics ("room.message"), the
 * mini-games and truth questions (sent, agreed or refused; the paying user pays on agreement), the anchors' guards,
 * the WeChat of an anchor (shown at enough intimacy, unlocked for coins, or sent by her), the "A called B" banner to
 * everyone else when a room connects, and the operator's console, which masks a room's picture or closes it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static backend.Accounts.str;
import static backend.Wallet.array;

class Room {
    static void register(Backend b) {
        // Games (type 0) or truth questions (type 1).
        b.route("api/Room.Game/lists", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : Backend.objects(b.config.getAsJsonArray("games"))) {
                if (str(g, "type").equals(r.get("type"))) list.add(g);
            }
            return Backend.page(list, r, "id");
        });

        // The paying side pays for a game when the other side takes it up; one who can't pay can't send one.
        b.route("api/Room.Game/send", r -> {
            JsonObject room = open(b, r);
            if (room == null) return new Backend.Fail("1", "通话已结束");
            JsonObject game = null;
            for (JsonObject g : Backend.objects(b.config.getAsJsonArray("games"))) {
                if (str(g, "id").equals(r.get("game_id"))) game = g;
            }
            if (game == null) return new Backend.Fail("1", "请选择游戏");
            String me = str(r.user, "uid");
            if (me.equals(str(room, "user")) && Home.num(r.user, "coin") < Home.num(game, "coin")) return new Backend.Fail("1001", "金币不足");
            JsonObject log = new JsonObject();
            log.addProperty("log_id", str(room, "id") + "-" + (array(room, "games").size() + 1));
            for (String k : new String[]{"type", "content", "rule", "coin"}) log.addProperty(k, str(game, k));
            log.addProperty("from", me);
            log.addProperty("to", other(room, me));
            log.addProperty("state", "sent");
            array(room, "games").add(log);
            JsonObject data = log.deepCopy();
            for (String k : new String[]{"from", "to", "state"}) data.remove(k);
            Calls.push(b, other(room, me), "room.game", me, "", data);
            return new JsonObject();
        });

        b.route("api/Room.Game/agree", r -> {
            JsonObject log = game(b, r);
            if (log == null) return new Backend.Fail("1", "游戏已失效");
            JsonObject room = b.rooms.get(str(log, "log_id").split("-")[0]);
            Backend.Fail refused = Messages.pay(b.users.get(str(room, "user")), Home.num(log, "coin"));
            if (refused != null) return refused;
            room.addProperty("spent", Home.num(room, "spent") + Home.num(log, "coin"));
            log.addProperty("state", "agreed");
            return new JsonObject();
        });

        b.route("api/Room.Game/refuse", r -> {
            JsonObject log = game(b, r);
            if (log == null) return new Backend.Fail("1", "游戏已失效");
            log.addProperty("state", "refused");
            return new JsonObject();
        });

        // An anchor's current guard ("guard" on her), and all who guard her (Room.Guard/buy puts them in "guards").
        b.route("api/Room.Guard/guard", r -> {
            JsonObject anchor = b.users.get(r.get("to_uid"));
            if (anchor == null) return new Backend.Fail("1", "用户不存在");
            JsonObject data = new JsonObject();
            data.add("info", str(anchor, "guard").isEmpty() ? new JsonObject() : b.base(str(anchor, "guard")));
            return data;
        });

        b.route("api/Room.Guard/lists", r -> {
            JsonObject anchor = b.users.get(r.get("to_uid"));
            if (anchor == null) return new Backend.Fail("1", "用户不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : b.users.values()) {
                if (!guards(u, str(anchor, "uid"))) continue;
                JsonObject o = b.base(str(u, "uid"));
                o.addProperty("_request_id", str(u, "uid"));
                if (str(u, "uid").equals(str(anchor, "guard"))) list.add(0, o);
                else list.add(o);
            }
            return Backend.page(list, r);
        });

        // Taking the guard's seat of to_uid: only one of her guards may.
        b.route("api/Room.Guard/compete", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject anchor = b.users.get(r.get("to_uid"));
            if (anchor == null) return new Backend.Fail("1", "用户不存在");
            if (!guards(r.user, str(anchor, "uid"))) return new Backend.Fail("1", "请先开通守护");
            if (str(r.user, "uid").equals(str(anchor, "guard"))) return new Backend.Fail("1", "你已是Ta的守护");
            anchor.addProperty("guard", str(r.user, "uid"));
            return new JsonObject();
        });

        // Her WeChat ("wx"): shown once the coins I spent on her reach wxIntimacy, or once I unlocked it.
        b.route("api/User.Info/getWechatV2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject u = b.users.get(r.get("to_uid"));
            if (u == null) return new Backend.Fail("1", "用户不存在");
            int intimacy = intimacy(b, str(r.user, "uid"), str(u, "uid")), show = Home.num(b.config, "wxIntimacy");
            boolean has = !str(u, "wx").isEmpty(), open = intimacy >= show || array(r.user, "wx_unlocked").contains(new JsonPrimitive(str(u, "uid")));
            JsonObject data = new JsonObject();
            data.addProperty("status", has ? "2" : "0");
            data.addProperty("wx", has && open ? str(u, "wx") : "");
            data.addProperty("intimacy", String.valueOf(intimacy));
            data.addProperty("show_intimacy", String.valueOf(show));
            data.addProperty("unlock_note", "亲密度达到" + show + "即可查看Ta的微信");
            data.addProperty("locktip_note", "亲密度已达到" + show + "，可查看Ta的微信");
            data.addProperty("title", "Ta还没有设置微信");
            return data;
        });

        // Unlocking her WeChat costs wxCoin, once.
        b.route("api/User.Wx/unlock", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject u = b.users.get(r.get("to_uid"));
            if (u == null || str(u, "wx").isEmpty()) return new Backend.Fail("1", "对方未设置微信");
            JsonArray unlocked = array(r.user, "wx_unlocked");
            if (!unlocked.contains(new JsonPrimitive(str(u, "uid")))) {
                Backend.Fail refused = Messages.pay(r.user, Home.num(b.config, "wxCoin"));
                if (refused != null) return refused;
                unlocked.add(str(u, "uid"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("wx", str(u, "wx"));
            data.addProperty("coin", str(r.user, "coin"));
            return data;
        });

        // An anchor sends her WeChat to the user she is in a room with.
        b.route("api/Room.Live/recommendWx", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (str(r.user, "wx").isEmpty()) return new Backend.Fail("1", "请先设置你的微信");
            String me = str(r.user, "uid");
            boolean inRoom = false;
            for (JsonObject room : b.rooms.values()) {
                inRoom |= !"1".equals(str(room, "closed")) && me.equals(str(room, "anchor")) && r.get("to_uid").equals(str(room, "user"));
            }
            if (!inRoom) return new Backend.Fail("1", "通话已结束");
            array(r.user, "wx_sent").add(r.get("to_uid"));
            JsonObject data = new JsonObject();
            data.addProperty("wx_coin", str(b.config, "wxCoin"));
            Calls.push(b, r.get("to_uid"), "room.wx_recommend", me, r.get("to_uid"), data);
            return new JsonObject();
        });

        // The operator's console (not the app's): mask a room's picture (status 1) or lift the mask, or close the room
        // and tell both sides why.
        b.route("admin/Room/mask", r -> {
            JsonObject room = b.rooms.get(r.get("room_id")), data = new JsonObject();
            if (room == null) return new Backend.Fail("1", "房间不存在");
            data.addProperty("status", r.get("status"));
            for (String uid : new String[]{str(room, "user"), str(room, "anchor")}) Calls.push(b, uid, "room.masking", "", "", data);
            return new JsonObject();
        });

        b.route("admin/Room/close", r -> {
            JsonObject room = b.rooms.get(r.get("room_id")), data = new JsonObject();
            if (room == null || "1".equals(str(room, "closed"))) return new Backend.Fail("1", "房间不存在");
            room.addProperty("closed", "1");
            room.addProperty("closer", "");
            room.addProperty("close_time", b.now());
            room.addProperty("duration", room.has("connect_time") ? b.now() - room.get("connect_time").getAsLong() : 0);
            data.addProperty("message", r.get("message"));
            for (String uid : new String[]{str(room, "user"), str(room, "anchor")}) Calls.push(b, uid, "live.close_tips", "", "", data);
            return new JsonObject();
        });
    }

    /** A text in the room room_id, pushed to both sides ("room.message"). */
    static Object text(Backend b, Backend.Req r) {
        JsonObject room = open(b, r);
        if (room == null) return new Backend.Fail("1", "通话已结束");
        if (r.get("message").trim().isEmpty()) return new Backend.Fail("1", "请输入内容");
        say(b, room, str(r.user, "uid"), "text", r.get("message"));
        return new JsonObject();
    }

    /**
     * Both sides are in: everyone else online is told "A called B", and a voice room gets its recommended topics.
     */
    static void connected(Backend b, JsonObject room) {
        JsonObject data = new JsonObject();
        data.addProperty("note", "0".equals(str(room, "room_type")) ? "视频通话了" : "语音通话了");
        for (String uid : new ArrayList<>(b.sockets.keySet())) {
            if (!Calls.member(room, uid)) Calls.push(b, uid, "live.broadcast", str(room, "user"), str(room, "anchor"), data);
        }
        if (!"1".equals(str(room, "room_type"))) return;
        for (com.google.gson.JsonElement topic : b.config.getAsJsonArray("roomTopics")) say(b, room, "", "topic", topic.getAsString());
    }

    /** The WeChat part of a room's data: whether she has one, its price and whether the user unlocked it. */
    static void wechat(Backend b, JsonObject user, JsonObject anchor, JsonObject data) {
        data.addProperty("wx_status", str(anchor, "wx").isEmpty() ? "0" : "2");
        data.addProperty("wx_coin", str(b.config, "wxCoin"));
        data.addProperty("wx_buy", array(user, "wx_unlocked").contains(new JsonPrimitive(str(anchor, "uid"))) ? "1" : "0");
    }

    /** {"type":"room.message","data":{"fromUser":..,"data":{"room_id","type","msg","create_at"}}} to both sides. */
    private static void say(Backend b, JsonObject room, String from, String type, String msg) {
        JsonObject m = new JsonObject(), data = new JsonObject(), info = new JsonObject();
        info.addProperty("room_id", str(room, "id"));
        info.addProperty("type", type);
        info.addProperty("msg", msg);
        info.addProperty("create_at", String.valueOf(b.now()));
        data.add("fromUser", b.base(from));
        data.add("toUser", b.base(from.isEmpty() ? "" : other(room, from)));
        data.add("data", info);
        m.addProperty("type", "room.message");
        m.add("data", data);
        array(room, "messages").add(info);
        for (String uid : new String[]{str(room, "user"), str(room, "anchor")}) b.push(uid, m);
    }

    /** The open room room_id that I'm in, with to_uid the other side, or null. */
    private static JsonObject open(Backend b, Backend.Req r) {
        JsonObject room = r.user == null ? null : b.rooms.get(r.get("room_id"));
        if (room == null || "1".equals(str(room, "closed")) || !Calls.member(room, str(r.user, "uid"))) return null;
        return other(room, str(r.user, "uid")).equals(r.get("to_uid")) ? room : null;
    }

    /** The game log_id sent to me and not yet answered, or null. */
    private static JsonObject game(Backend b, Backend.Req r) {
        if (r.user == null) return null;
        for (JsonObject room : b.rooms.values()) {
            for (JsonObject log : Backend.objects(array(room, "games"))) {
                if (str(log, "log_id").equals(r.get("log_id")) && str(log, "to").equals(str(r.user, "uid"))
                        && "sent".equals(str(log, "state"))) return log;
            }
        }
        return null;
    }

    private static String other(JsonObject room, String uid) {
        return uid.equals(str(room, "user")) ? str(room, "anchor") : str(room, "user");
    }

    private static boolean guards(JsonObject u, String anchor) {
        for (JsonObject g : Backend.objects(array(u, "guards"))) {
            if (anchor.equals(str(g, "to_uid"))) return true;
        }
        return false;
    }

    /** The coins "from" spent on "to": gifts, and calls that "from" paid for. */
    private static int intimacy(Backend b, String from, String to) {
        int coins = 0;
        for (JsonObject g : Backend.objects(b.giftLog)) {
            if (from.equals(str(g, "from")) && to.equals(str(g, "to"))) coins += Home.num(g, "coin");
        }
        for (JsonObject room : b.rooms.values()) {
            if (from.equals(str(room, "user")) && to.equals(str(room, "anchor"))) coins += Home.num(room, "spent");
        }
        return coins;
    }
}
