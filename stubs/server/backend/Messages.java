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
                if (!visible(m, me)) continue;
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

        // In a call room the text goes to the room.
        b.route("api/Room.message/sendText", r -> !r.get("room_id").isEmpty() ? Room.text(b, r) : deliver(b, r, "text", r.get("message"), null));
        b.route("api/Room.message/sendImage", r -> deliver(b, r, "image", "[图片]", image(r)));
        b.route("api/Room.Message/sendPrivateImage", r -> deliver(b, r, "private_image", "[私密照片]", image(r)));
        b.route("api/Room.message/sendVoice", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("voice_url", r.get("voice_url"));
            info.addProperty("voice_time", r.get("voice_time"));
            info.addProperty("status", "0");
            return deliver(b, r, "voice", "[语音]", info);
        });

        // Burn-after-read media: the receiver pays "coin" (the sender's default price when none is given) to open it once.
        b.route("api/Room.message/sendBurnImage", r -> deliver(b, r, "burn", "[阅后即焚照片]", burn(b, r, "burn_image_default")));
        b.route("api/Room.Message/sendBurnImageV2", r -> deliver(b, r, "burnv2", "[阅后即焚照片]", burn(b, r, "burn_image_default")));
        b.route("api/Room.Message/sendBurnVideo", r -> {
            JsonObject info = burn(b, r, "burn_video_default");
            info.addProperty("video_url", r.get("video_url"));
            info.addProperty("video_time", r.get("video_time"));
            return deliver(b, r, "burn_video", "[阅后即焚视频]", info);
        });
        b.route("api/Room.Message/burnV2", r -> openBurn(b, r, r.get("message_id"), true));
        b.route("api/Room.Message/burnVideo", r -> openBurn(b, r, r.get("message_id"), true));
        // The vest chat shows a burn picture first and then reports it seen, unpaid.
        b.route("api/Room.message/burn", r -> openBurn(b, r, r.get("id"), false));

        // A voice message of mine played by its receiver.
        b.route("api/room.Message/playbackVoice", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject m = message(b, r.get("id"));
            if (m == null || !str(r.user, "uid").equals(str(m, "to"))) return new Backend.Fail("1", "消息不存在");
            m.getAsJsonObject("info").addProperty("status", "1");
            return new JsonObject();
        });

        // An anchor's standing with to_uid: "0" nobody has written, "2" she has greeted and waits for him, "1" he has written.
        b.route("api/Room.Message/getContactStatus", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid"), to = r.get("to_uid");
            JsonObject data = new JsonObject();
            data.addProperty("contactStatus", wrote(b, to, me) ? "1" : wrote(b, me, to) ? "2" : "0");
            return data;
        });

        // The message-price tip shows to a man who hasn't closed it.
        b.route("api/Room.Message/isTip", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = new JsonObject();
            data.addProperty("is_tip", "1".equals(str(r.user, "user_type")) && !"1".equals(str(r.user, "msg_tip_closed")) ? "1" : "0");
            return data;
        });
        b.route("api/Room.Message/closeTip", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            r.user.addProperty("msg_tip_closed", "1");
            return new JsonObject();
        });

        // Common phrases (the config's), and a man's one-tap greeting of the same.
        b.route("api/Room.Greet/lists", r -> r.user == null ? Accounts.notSignedIn() : Backend.page(greetings(b), r));
        b.route("api/Room.Greet/greet", r -> {
            for (JsonObject g : greetings(b)) {
                if (str(g, "id").equals(r.get("id"))) return deliver(b, r, "text", str(g, "content"), null);
            }
            return new Backend.Fail("1", "招呼语不存在");
        });

        // An anchor's greetings: the common phrases (type 0), her greeting pictures (1) and voices (2); one is sent as
        // the message of its kind.
        b.route("api/room.greet/listsv2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = greetings(b);
            for (JsonObject p : Backend.objects(hi(r.user, "hiImages"))) list.add(greeting(p, "1", "[图片]"));
            for (JsonObject v : Backend.objects(hi(r.user, "hiVoices"))) list.add(greeting(v, "2", "[语音] " + str(v, "time") + "\""));
            return Backend.page(list, r);
        });
        b.route("api/room.greet/greetv2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String type = r.get("type");
            com.google.gson.JsonArray items = type.equals("1") ? hi(r.user, "hiImages") : type.equals("2") ? hi(r.user, "hiVoices") : Backend.array(greetings(b));
            for (JsonObject g : Backend.objects(items)) {
                if (!str(g, "id").equals(r.get("id"))) continue;
                JsonObject info = new JsonObject();
                if (type.equals("1")) {
                    info.addProperty("image_url", str(g, "url"));
                    info.addProperty("image_width", str(g, "width"));
                    return deliver(b, r, "image", "[图片]", info);
                }
                if (type.equals("2")) {
                    info.addProperty("voice_url", str(g, "url"));
                    info.addProperty("voice_time", str(g, "time"));
                    info.addProperty("status", "0");
                    return deliver(b, r, "voice", "[语音]", info);
                }
                return deliver(b, r, "text", str(g, "content"), null);
            }
            return new Backend.Fail("1", "招呼语不存在");
        });

        // My greeting pictures and voices (at most 5 of each), newest last.
        b.route("api/room.greet/listsImage", r -> r.user == null ? Accounts.notSignedIn() : Backend.page(Backend.objects(hi(r.user, "hiImages")), r));
        b.route("api/room.greet/listsVoice", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Backend.objects(hi(r.user, "hiVoices"))) list.add(greeting(v, "2", str(v, "note")));
            return Backend.page(list, r);
        });
        b.route("api/room.greet/addImage", r -> addHi(r, "hiImages", "url", "width", "height"));
        b.route("api/room.greet/addVoice", r -> addHi(r, "hiVoices", "url", "time", "note"));
        b.route("api/room.greet/delImage", r -> delHi(r, "hiImages"));
        b.route("api/room.greet/delVoice", r -> delHi(r, "hiVoices"));

        // The photos of to_uid's album that the chat card shows; a locked one ("lock_status" "1", as the profile stand-in keeps it) opens only for VIP viewers.
        b.route("api/User.Album/lists_message", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject u = b.users.get(r.get("to_uid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : Backend.objects(u != null && u.has("album") ? u.getAsJsonArray("album") : new com.google.gson.JsonArray())) {
                JsonObject o = p.deepCopy();
                o.addProperty("_request_id", str(p, "id"));
                o.addProperty("uid", str(u, "uid"));
                o.addProperty("album_status", !"1".equals(str(p, "lock_status")) || "1".equals(str(r.user, "is_vip")) ? "1" : "0");
                list.add(o);
            }
            return Backend.page(list, r);
        });

        // Customer service: the FAQ of the help page, its welcome card in the chat, and an FAQ's answer to a question
        // that names it.
        b.route("api/User.Info/getCustomer", r -> {
            JsonObject data = new JsonObject();
            data.add("list", b.config.getAsJsonObject("faq"));
            return data;
        });
        b.route("api/Room.Message/sendFaq", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            StringBuilder card = new StringBuilder("您好，请问有什么可以帮您？常见问题：");
            for (JsonObject q : faq(b)) card.append("\n").append(str(q, "title"));
            send(b, service(b), str(r.user, "uid"), "custom_faq", card.toString(), null);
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
            // A group's id may also be a call room's: the call room wins.
            boolean group = !b.rooms.containsKey(r.get("room_id")) && Groups.holds(b, r.get("room_id"));
            if (!b.users.containsKey(to) && !group) return new Backend.Fail("1", "用户不存在");
            JsonObject gift = null;
            for (JsonObject g : Backend.objects(b.config.getAsJsonArray("gifts"))) {
                if (str(g, "requestId").equals(r.get("gift_id"))) gift = g;
            }
            int num = r.get("num").matches("\\d+") ? Integer.parseInt(r.get("num")) : 0;
            if (gift == null || num <= 0) return new Backend.Fail("1", "请选择礼物");
            // In a group chat: to each member picked.
            if (group) return Groups.gift(b, r, gift, num);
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
                if (!m.has("uri_data")) m.add("uri_data", data);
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
                if (!m.has("uri_data")) m.add("uri_data", data);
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

    /**
     * Sends r's message of this type to to_uid. A man writing to an anchor pays the message price (VIP the lower one);
     * with too few coins the message stays with the sender as failed (status 2, "重发"), a recharge tip follows, and the
     * send is refused. A message_id sends a failed message of mine again.
     */
    static Object deliver(Backend b, Backend.Req r, String type, String msg, JsonObject info) {
        if (r.user == null) return Accounts.notSignedIn();
        String me = str(r.user, "uid"), to = r.get("to_uid");
        JsonObject other = b.users.get(to);
        if (other == null) return new Backend.Fail("1", "用户不存在");
        if (Accounts.blocked(other, me)) return new Backend.Fail("1", "对方已将你拉黑");
        JsonObject failed = null;
        if (!r.get("message_id").isEmpty()) {
            failed = message(b, r.get("message_id"));
            if (failed == null || !me.equals(str(failed, "from")) || !"2".equals(str(failed, "status"))) return new Backend.Fail("1", "消息不存在");
        }
        boolean paying = "1".equals(str(r.user, "user_type")) && "2".equals(str(other, "user_type"));
        JsonObject system = b.config.getAsJsonObject("system");
        Backend.Fail refused = paying ? pay(r.user, Home.num(system, "1".equals(str(r.user, "is_vip")) ? "vipMsgCoin" : "defaultMsgCoin")) : null;
        if (refused != null) {
            if (failed == null) {
                JsonObject m = store(b, me, to, type, msg, info);
                m.addProperty("status", "2");
                m.addProperty("only", me);
                b.push(me, view(b, m));
            }
            JsonObject tip = store(b, to, me, "cointip", "金币不足，充值后才能继续聊天哦", null);
            tip.addProperty("only", me);
            tip.addProperty("read", "1");
            b.push(me, view(b, tip));
            return refused;
        }
        if (failed == null) {
            send(b, me, to, type, msg, info);
            if (to.equals(service(b)) && type.equals("text")) {
                for (JsonObject q : faq(b)) {
                    if (msg.contains(str(q, "title"))) send(b, to, me, "text", str(q, "content"), null);
                }
            }
        } else {
            failed.remove("status");
            failed.remove("only");
            b.push(to, view(b, failed));
        }
        return new JsonObject();
    }

    /** Opens a burn-after-read message once (its receiver paying its price if asked); both sides hear "message.burn". */
    private static Object openBurn(Backend b, Backend.Req r, String id, boolean paid) {
        if (r.user == null) return Accounts.notSignedIn();
        JsonObject m = message(b, id);
        if (m == null || !str(m, "type").startsWith("burn") || !str(r.user, "uid").equals(str(m, "to"))) return new Backend.Fail("1", "消息不存在");
        JsonObject info = m.getAsJsonObject("info");
        if (!"0".equals(str(info, "status"))) return new Backend.Fail("1", "已经焚烧, 无法继续查看");
        Backend.Fail refused = paid ? pay(r.user, Home.num(info, "coin")) : null;
        if (refused != null) return refused;
        info.addProperty("status", "1");
        JsonObject push = new JsonObject(), data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("status", "1");
        push.addProperty("type", "message.burn");
        push.add("data", data);
        b.push(str(m, "from"), push);
        b.push(str(m, "to"), push);
        data = new JsonObject();
        data.addProperty("coin", str(r.user, "coin"));
        data.addProperty("burn_time", str(b.config.getAsJsonObject("system"), "burn_time"));
        return data;
    }

    private static JsonObject image(Backend.Req r) {
        JsonObject info = new JsonObject();
        info.addProperty("image_url", r.get("image_url"));
        info.addProperty("image_width", r.get("image_width"));
        info.addProperty("image_height", r.get("image_height"));
        return info;
    }

    private static JsonObject burn(Backend b, Backend.Req r, String defaultPrice) {
        JsonObject info = image(r);
        String own = r.user == null ? "" : str(r.user, defaultPrice);
        info.addProperty("coin", !r.get("coin").isEmpty() ? r.get("coin") : !own.isEmpty() ? own : str(b.config.getAsJsonObject("burn"), defaultPrice));
        info.addProperty("status", "0");
        return info;
    }

    /** The config's common phrases as greetings of type 0. */
    private static List<JsonObject> greetings(Backend b) {
        List<JsonObject> list = new ArrayList<>();
        com.google.gson.JsonArray phrases = b.config.getAsJsonArray("greetings");
        for (int i = 0; i < phrases.size(); i++) {
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(i + 1));
            g.addProperty("_request_id", String.valueOf(i + 1));
            g.addProperty("type", "0");
            g.addProperty("content", phrases.get(i).getAsString());
            list.add(g);
        }
        return list;
    }

    private static JsonObject greeting(JsonObject item, String type, String content) {
        JsonObject g = item.deepCopy();
        g.addProperty("type", type);
        g.addProperty("content", content);
        return g;
    }

    /** A user's greeting pictures or voices ("hiImages", "hiVoices"). */
    private static com.google.gson.JsonArray hi(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new com.google.gson.JsonArray());
        return user.getAsJsonArray(key);
    }

    private static Object addHi(Backend.Req r, String key, String... fields) {
        if (r.user == null) return Accounts.notSignedIn();
        com.google.gson.JsonArray items = hi(r.user, key);
        if (r.get("url").isEmpty()) return new Backend.Fail("1", "请先上传");
        if (items.size() >= 5) return new Backend.Fail("1", "最多添加5个");
        JsonObject item = new JsonObject();
        String id = Backend.nextId(items);
        item.addProperty("id", id);
        item.addProperty("_request_id", id);
        for (String f : fields) item.addProperty(f, r.get(f));
        items.add(item);
        return new JsonObject();
    }

    private static Object delHi(Backend.Req r, String key) {
        if (r.user == null) return Accounts.notSignedIn();
        for (JsonObject item : Backend.objects(hi(r.user, key))) {
            if (str(item, "id").equals(r.get("id"))) hi(r.user, key).remove(item);
        }
        return new JsonObject();
    }

    static JsonObject message(Backend b, String id) {
        for (JsonObject m : Backend.objects(b.messages)) {
            if (str(m, "id").equals(id)) return m;
        }
        return null;
    }

    /** The customer-service account. */
    static String service(Backend b) {
        return str(b.config.getAsJsonObject("system"), "customeService");
    }

    private static List<JsonObject> faq(Backend b) {
        List<JsonObject> all = new ArrayList<>();
        b.config.getAsJsonObject("faq").entrySet().forEach(e -> all.addAll(Backend.objects(e.getValue().getAsJsonArray())));
        return all;
    }

    /** A system message to a user, pushed as "system.msg"; its link (uri) may name another user (uri_data.from_uid). */
    static void notify(Backend b, String to, String content, String uri, String fromUid) {
        JsonObject m = new JsonObject(), data = new JsonObject();
        m.addProperty("id", Backend.nextId(b.systemMessages));
        m.addProperty("to", to);
        m.addProperty("content", content);
        m.addProperty("uri", uri);
        m.addProperty("uri_text", "");
        m.addProperty("time", String.valueOf(b.now()));
        data.addProperty("from_uid", fromUid);
        m.add("uri_data", data);
        b.systemMessages.add(m);
        JsonObject push = new JsonObject(), body = m.deepCopy();
        body.addProperty("create_at", str(m, "time"));
        push.addProperty("type", "system.msg");
        push.add("fromUser", b.base(fromUid));
        push.add("data", body);
        b.push(to, push);
    }

    /** Tips and failed messages are kept for one side only ("only"). */
    private static boolean visible(JsonObject m, String uid) {
        return str(m, "only").isEmpty() || str(m, "only").equals(uid);
    }

    /** A socket message from a user: "message.read" marks the sender's messages to them read, and tells the sender. */
    static void received(Backend b, String uid, JsonObject message) {
        if ("message.read".equals(str(message, "type"))) {
            String from = str(message.getAsJsonObject("data"), "from_uid");
            for (JsonObject m : Backend.objects(b.messages)) {
                if (from.equals(str(m, "from")) && uid.equals(str(m, "to"))) m.addProperty("read", "1");
            }
            JsonObject push = new JsonObject(), data = new JsonObject();
            data.addProperty("uid", uid);
            push.addProperty("type", "message.read");
            push.add("data", data);
            b.push(from, push);
        }
    }

    /** Stores a message and pushes it to both sides' sockets. */
    static void send(Backend b, String from, String to, String type, String msg) {
        send(b, from, to, type, msg, null);
    }

    /** The same, with the payload ("info") that messages other than text carry. */
    static JsonObject send(Backend b, String from, String to, String type, String msg, JsonObject info) {
        JsonObject m = store(b, from, to, type, msg, info);
        JsonObject socket = view(b, m);
        b.push(to, socket);
        if (!from.equals(to)) b.push(from, socket);
        return m;
    }

    private static JsonObject store(Backend b, String from, String to, String type, String msg, JsonObject info) {
        JsonObject m = new JsonObject();
        m.addProperty("id", Backend.nextId(b.messages));
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("type", type);
        m.addProperty("msg", msg);
        m.addProperty("time", String.valueOf(b.now()));
        if (info != null) m.add("info", info);
        b.messages.add(m);
        return m;
    }

    /** {"type":"message.send","_request_id":id,"data":{"fromUser":..,"toUser":..,"data":{"type","msg","create_at"}}} */
    private static JsonObject view(Backend b, JsonObject m) {
        JsonObject o = new JsonObject(), data = new JsonObject(), info = new JsonObject();
        info.addProperty("type", str(m, "type"));
        info.addProperty("msg", str(m, "msg"));
        info.addProperty("create_at", str(m, "time"));
        info.addProperty("status", "2".equals(str(m, "status")) ? "2" : "1".equals(str(m, "read")) ? "1" : "0");
        info.add("info", m.has("info") ? m.get("info") : new JsonObject());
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
