/*
 * Backend stand-in: calls, matching and call rooms. A call is pushed to both sides as "live.call"; the callee's agree
 * makes a room, pushed to both as "live.create"; a refuse or cancel is pushed to the other side. A hall call rings every
 * anchor online ("home.call"); matching pairs waiting users and anchors, the anchor confirming ("match.confirm").
 * Once both sides have joined a room, a "live.heart" each second tells both the call time and the time the payer's
 * coins still buy; each started minute costs the payer the room's price. Closing a room pushes "live.close" to the other
 * side; closed rooms are the call records. With the config's "recommendVideo" on, users who never recharged are
 * recommended an anchor's video ("user.recommend").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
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
            JsonObject host = anchor(caller) ? caller : r.user;
            open(b, anchor(caller) ? r.user : caller, host, str(call, "room_type"), str(caller, "uid"), price(host, str(call, "room_type")), "live.create");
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
                Room.connected(b, room);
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

        // The hall call: a user calls every anchor online; the first to agree gets the room ("live.create_by_home_call").
        b.route("api/Room.Live/homeCall", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            int price = Home.num(b.config.getAsJsonObject("system"), "internalVideoMatchCoin");
            if (anchor(r.user)) return new Backend.Fail("1", "主播不能发起呼叫");
            if (Home.num(r.user, "coin") < price) return new Backend.Fail("1", "金币不足，请先充值");
            JsonObject call = new JsonObject();
            call.addProperty("id", String.valueOf(b.liveCalls.size() + 1));
            call.addProperty("from", str(r.user, "uid"));
            call.addProperty("to", "");
            call.addProperty("room_type", "0");
            call.addProperty("state", "calling");
            call.add("rung", new JsonArray());
            b.liveCalls.put(str(call, "id"), call);
            JsonObject data = new JsonObject();
            data.addProperty("roomType", "0");
            data.addProperty("callId", str(call, "id"));
            data.addProperty("applyWait", str(b.config.getAsJsonObject("system"), "homeCallTimeOut"));
            data.addProperty("coin", String.valueOf(price));
            data.addProperty("user_uid", str(r.user, "uid"));
            data.addProperty("note", "");
            for (JsonObject a : b.users.values()) {
                String uid = str(a, "uid");
                if (!anchor(a) || !b.sockets.containsKey(uid) || busy(b, uid) || Accounts.blocked(a, str(r.user, "uid"))) continue;
                call.getAsJsonArray("rung").add(uid);
                data.addProperty("anchor_uid", uid);
                push(b, uid, "home.call", str(r.user, "uid"), uid, data);
            }
            return new JsonObject();
        });

        b.route("api/Room.Live/homeCancel", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject call = b.liveCalls.get(r.get("call_id"));
            if (call == null || !str(call, "from").equals(str(r.user, "uid"))) return new Backend.Fail("1", "通话不存在");
            if ("calling".equals(str(call, "state"))) {
                call.addProperty("state", "cancelled");
                ringOff(b, call, "");
            }
            return new JsonObject();
        });

        // An anchor takes a hall call; each may take "homeAgreeDayLimit" a day.
        b.route("api/Room.Live/homeAgree", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject call = b.liveCalls.get(r.get("call_id"));
            String me = str(r.user, "uid");
            if (call == null || !call.has("rung") || !call.getAsJsonArray("rung").contains(new JsonPrimitive(me))) {
                return new Backend.Fail("1", "通话不存在");
            }
            if (!"calling".equals(str(call, "state"))) return new Backend.Fail("1", "对方已取消或已被接听");
            long today = 0;
            for (JsonObject c : b.liveCalls.values()) {
                if (me.equals(str(c, "to")) && c.has("rung") && Home.num(c, "time") / 86400 == b.now() / 86400) today++;
            }
            if (today >= Home.num(b.config, "homeAgreeDayLimit")) {
                return new Backend.Fail("1026", "今日接听次数已达上限");
            }
            call.addProperty("state", "agreed");
            call.addProperty("to", me);
            call.addProperty("time", b.now());
            ringOff(b, call, me);
            open(b, b.users.get(str(call, "from")), r.user, "0", str(call, "from"),
                    Home.num(b.config.getAsJsonObject("system"), "internalVideoMatchCoin"), "live.create_by_home_call");
            return new JsonObject();
        });

        b.route("api/room.Live/homeRefuse", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject call = b.liveCalls.get(r.get("call_id"));
            if (call == null || !call.has("rung")) return new Backend.Fail("1", "通话不存在");
            call.getAsJsonArray("rung").remove(new JsonPrimitive(str(r.user, "uid")));
            return new JsonObject();
        });

        // Matching: users and anchors wait in one queue, in order; a user with too few coins but a free-experience
        // coupon is shown an anchor's video instead ("match.video").
        b.route("api/Room.Live/applyMatch", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid");
            if (!anchor(r.user)) {
                if ("1".equals(r.get("match_type")) && Home.num(r.user, "recharge_total") == 0) {
                    return new Backend.Fail("1", "充值后才能偶遇优质主播");
                }
                if (Home.num(r.user, "coin") < matchPrice(b, r.user, r.get("match_type"))) {
                    JsonObject coupon = coupon(r.user);
                    if (coupon == null) return new Backend.Fail("1", "金币不足，请先充值");
                    for (JsonObject v : Backend.objects(b.videos)) {
                        if (!anchor(b.users.get(str(v, "uid"))) || Accounts.blocked(r.user, str(v, "uid"))) continue;
                        JsonObject data = new JsonObject();
                        data.addProperty("video_url", str(v, "video_url"));
                        data.addProperty("relation_attention", follows(r.user, str(v, "uid")) ? "1" : "0");
                        push(b, me, "match.video", "", str(v, "uid"), data);
                        return new JsonObject();
                    }
                    return new Backend.Fail("1", "暂无可匹配的主播");
                }
            }
            JsonObject entry = b.matchQueue.get(me);
            if (entry == null) {
                entry = new JsonObject();
                b.matchQueue.put(me, entry);
            }
            entry.addProperty("room_type", r.get("room_type").isEmpty() ? "0" : r.get("room_type"));
            entry.addProperty("match_type", r.get("match_type").isEmpty() ? str(r.user, "match_anchor_type") : r.get("match_type"));
            pair(b);
            ranks(b);
            return new JsonObject();
        });

        b.route("api/room.Live/cancelMatch", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject entry = b.matchQueue.remove(str(r.user, "uid"));
            // An anchor still asked to confirm this user is told.
            if (entry != null && entry.has("confirm")) {
                JsonObject data = new JsonObject(), note = new JsonObject();
                note.addProperty("note", "对方已取消匹配");
                data.add("data", note);
                String other = str(entry, "partner");
                b.matchQueue.remove(other);
                push(b, other, "match.confirm_cancel", "", "", data);
            }
            ranks(b);
            return new JsonObject();
        });

        // My place in the queue among those of my kind (users or anchors), or -1.
        b.route("api/Room.Live/matchRank", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            int rank = 0, place = -1;
            for (String uid : b.matchQueue.keySet()) {
                if (anchor(b.users.get(uid)) != anchor(r.user)) continue;
                rank++;
                if (uid.equals(str(r.user, "uid"))) place = rank;
            }
            JsonObject data = new JsonObject();
            data.addProperty("match_rank", String.valueOf(place));
            return data;
        });

        // The anchor's answer to a pairing: 1 accept (the room opens), 2 decline, 3 no answer in time.
        b.route("api/room.live/confirm_match", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject entry = b.matchQueue.get(str(r.user, "uid"));
            if (entry == null || !r.get("confirm_id").equals(str(entry, "confirm"))) return new Backend.Fail("1", "匹配已取消");
            String userUid = str(entry, "partner");
            JsonObject user = b.matchQueue.get(userUid);
            b.matchQueue.remove(str(r.user, "uid"));
            if (!"1".equals(r.get("status"))) {
                user.remove("confirm");
                user.remove("partner");
                pair(b);
                return new JsonObject();
            }
            b.matchQueue.remove(userUid);
            open(b, b.users.get(userUid), r.user, str(user, "room_type"), "",
                    matchPrice(b, b.users.get(userUid), str(user, "match_type")), "live.create");
            ranks(b);
            return new JsonObject();
        });

        // My call records: the rooms I was in, newest first, until I delete them.
        b.route("api/Room.Live/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject room : b.rooms.values()) {
                if (!member(room, me) || room.has("deleted") && room.getAsJsonArray("deleted").contains(new JsonPrimitive(me))) continue;
                String other = me.equals(str(room, "user")) ? str(room, "anchor") : str(room, "user");
                JsonObject u = b.users.get(other), o = b.base(other);
                o.addProperty("id", str(room, "id"));
                o.addProperty("_request_id", str(room, "id"));
                o.addProperty("call_type", str(room, "caller").isEmpty() ? "2" : me.equals(str(room, "caller")) ? "0" : "1");
                o.addProperty("createTime", java.time.Instant.ofEpochSecond(room.get("create_time").getAsLong())
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDateTime().toString().replace('T', ' ').substring(0, 16));
                o.addProperty("distance", str(u, "address"));
                o.addProperty("onlineStatus", b.sockets.containsKey(other) ? "1" : "0");
                o.addProperty("text_signature", str(u, "text_signature"));
                long together = b.rooms.values().stream().filter(x -> member(x, me) && member(x, other) && x.has("connect_time")).count();
                o.addProperty("intimacy", String.valueOf(together));
                list.add(0, o);
            }
            return Backend.page(list, r);
        });

        b.route("api/Room.Live/deleteRoomLive", r -> delete(b, r, null));
        b.route("api/Room.Live/deleteRoomLiveOne", r -> delete(b, r, r.get("id")));

        // After a room: what the anchor earned (the coins the user spent; commission at coinRatio coins a yuan).
        b.route("api/Room.Live/getIncomeInfo", r -> {
            JsonObject room = ended(b, r);
            if (room == null) return new Backend.Fail("1", "房间不存在");
            JsonObject u = b.users.get(str(room, "user")), data = new JsonObject();
            int points = Home.num(room, "spent");
            data.addProperty("points", String.valueOf(points));
            data.addProperty("commission", String.format("%.2f", points / (double) Home.num(b.config.getAsJsonObject("system"), "coinRatio")));
            data.addProperty("note", points == 0 ? "本次通话未产生收益" : "");
            for (String k : new String[]{"uid", "nickname", "avatar", "page_cover"}) data.addProperty(k, str(u, k));
            data.addProperty("total_time", str(room, "duration"));
            return data;
        });

        // After a room: the other side, for the user's rating.
        b.route("api/Room.Live/getInfo", r -> {
            JsonObject room = ended(b, r);
            if (room == null) return new Backend.Fail("1", "房间不存在");
            String me = str(r.user, "uid");
            JsonObject u = b.users.get(me.equals(str(room, "user")) ? str(room, "anchor") : str(room, "user")), data = new JsonObject();
            for (String k : new String[]{"nickname", "avatar", "page_cover", "sex", "constellation", "hobby", "profession"}) {
                data.addProperty(k, str(u, k));
            }
            long t = Home.num(room, "duration");
            data.addProperty("time", String.format("%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60));
            return data;
        });

        b.route("api/Room.Live/score", r -> {
            JsonObject room = ended(b, r);
            if (room == null) return new Backend.Fail("1", "房间不存在");
            int score = r.get("score").matches("\\d+") ? Integer.parseInt(r.get("score")) : 0;
            if (score < 1 || score > 5) return new Backend.Fail("1", "请先评分");
            JsonObject rating = new JsonObject();
            rating.addProperty("score", score);
            rating.addProperty("content", r.get("content"));
            room.add("rating_" + str(r.user, "uid"), rating);
            return new JsonObject();
        });

        // The recommended anchor's invite (user.recommend), declined.
        b.route("api/Room.Live/refuseRecommendVideo", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!b.users.containsKey(r.get("to_uid"))) return new Backend.Fail("1", "用户不存在");
            r.user.addProperty("refused_recommend", r.get("to_uid"));
            return new JsonObject();
        });

        // The free-experience coupon the match video used.
        b.route("api/Home.Novice/useCoupon", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject coupon = coupon(r.user);
            if (coupon == null) return new Backend.Fail("1", "没有可用的体验券");
            coupon.addProperty("used", "1");
            return new JsonObject();
        });

        // A room that has ended, as its last screen shows it: the anchor, the time and how many were in it.
        b.route("game/Room/info", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject room = b.rooms.get(r.get("room_id"));
            if (room == null) return new Backend.Fail("1", "房间不存在");
            JsonObject a = b.users.get(str(room, "anchor")), data = new JsonObject();
            data.addProperty("anchor_uid", str(a, "uid"));
            data.addProperty("nickname", str(a, "nickname"));
            data.addProperty("avatar", str(a, "avatar"));
            data.addProperty("client_count", String.valueOf(room.getAsJsonArray("joined").size()));
            long t = Home.num(room, "duration");
            data.addProperty("time", String.format("%02d:%02d:%02d", t / 3600, t / 60 % 60, t % 60));
            data.add("share", b.config.get("share"));
            return data;
        });

        b.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (b) {
                    for (JsonObject room : b.rooms.values()) {
                        // Once a second of the call: the connect's own beat may have told this second already.
                        if (room.has("connect_time") && !"1".equals(str(room, "closed"))
                                && Home.num(room, "beat_at") != b.now()) beat(b, room);
                    }
                    if ("1".equals(str(b.config, "recommendVideo"))) recommend(b);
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
    static JsonObject open(Backend b, JsonObject user, JsonObject anchor, String roomType, String caller, int price, String type) {
        JsonObject room = new JsonObject();
        room.addProperty("id", String.valueOf(b.rooms.size() + 1));
        room.addProperty("token", "room-" + str(room, "id") + "-" + b.newToken().substring(0, 8));
        room.addProperty("room_type", roomType);
        room.addProperty("user", str(user, "uid"));
        room.addProperty("anchor", str(anchor, "uid"));
        room.addProperty("caller", caller);
        room.addProperty("price", price);
        room.addProperty("create_time", b.now());
        room.add("joined", new JsonArray());
        room.addProperty("paid", 0);
        room.addProperty("spent", 0);
        b.rooms.put(str(room, "id"), room);
        b.matchQueue.remove(str(user, "uid"));
        b.matchQueue.remove(str(anchor, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("roomId", str(room, "id"));
        data.addProperty("token", str(room, "token"));
        data.addProperty("roomType", roomType);
        data.addProperty("relationAttention", follows(user, str(anchor, "uid")) ? "1" : "0");
        data.addProperty("relation_attention_anchor", follows(anchor, str(user, "uid")) ? "1" : "0");
        Room.wechat(b, user, anchor, data);
        for (String uid : new String[]{str(user, "uid"), str(anchor, "uid")}) {
            push(b, uid, type, str(user, "uid"), str(anchor, "uid"), data);
        }
        return room;
    }

    /** Charges each started minute the payer's coins cover, and tells both sides the call time and the time left. */
    private static void beat(Backend b, JsonObject room) {
        JsonObject user = b.users.get(str(room, "user"));
        int price = Home.num(room, "price");
        long elapsed = b.now() - room.get("connect_time").getAsLong();
        int paid = Home.num(room, "paid");
        while (paid * 60L <= elapsed && Home.num(user, "coin") >= price) {
            user.addProperty("coin", String.valueOf(Home.num(user, "coin") - price));
            room.addProperty("spent", Home.num(room, "spent") + price);
            paid++;
        }
        room.addProperty("paid", paid);
        room.addProperty("beat_at", b.now());
        // A free room (price 0) runs for a day.
        long left = price == 0 ? 86400 - elapsed : paid * 60L - elapsed + Home.num(user, "coin") / price * 60L;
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

    /**
     * Recommends, once, an anchor's video to each user online who has not recharged and is not in a call
     * ("user.recommend", shown as an invite).
     */
    private static void recommend(Backend b) {
        for (String uid : b.sockets.keySet()) {
            JsonObject u = b.users.get(uid);
            if (anchor(u) || u.has("recommended") || Home.num(u, "recharge_total") > 0 || busy(b, uid)) continue;
            for (JsonObject v : Backend.objects(b.videos)) {
                if (!anchor(b.users.get(str(v, "uid"))) || Accounts.blocked(u, str(v, "uid"))) continue;
                u.addProperty("recommended", str(v, "uid"));
                JsonObject data = new JsonObject();
                data.addProperty("video_url", str(v, "video_url"));
                data.addProperty("image_url", str(v, "video_cover"));
                push(b, uid, "user.recommend", str(v, "uid"), "", data);
                break;
            }
        }
    }

    /** Stops a hall call ringing at the anchors it rang, but "taker". */
    private static void ringOff(Backend b, JsonObject call, String taker) {
        JsonObject data = new JsonObject(), id = new JsonObject();
        id.addProperty("callId", str(call, "id"));
        data.add("data", id);
        for (com.google.gson.JsonElement uid : call.getAsJsonArray("rung")) {
            if (!uid.getAsString().equals(taker)) push(b, uid.getAsString(), "home.cancel", str(call, "from"), uid.getAsString(), data);
        }
    }

    /**
     * Pairs the first waiting user with the first waiting anchor that suits: the premium pool (match_type 1) wants a
     * quality anchor, an anchor taking only paying users (match_type 1) wants a user who has recharged. The anchor is
     * asked to confirm ("match.confirm").
     */
    private static void pair(Backend b) {
        for (java.util.Map.Entry<String, JsonObject> u : b.matchQueue.entrySet()) {
            JsonObject user = b.users.get(u.getKey());
            if (anchor(user) || u.getValue().has("confirm")) continue;
            for (java.util.Map.Entry<String, JsonObject> a : b.matchQueue.entrySet()) {
                JsonObject anchor = b.users.get(a.getKey());
                if (!anchor(anchor) || a.getValue().has("confirm")
                        || !str(a.getValue(), "room_type").equals(str(u.getValue(), "room_type"))
                        || "1".equals(str(u.getValue(), "match_type")) && !"1".equals(str(anchor, "quality_anchor"))
                        || "1".equals(str(a.getValue(), "match_type")) && Home.num(user, "recharge_total") == 0
                        || Accounts.blocked(anchor, u.getKey())) continue;
                String id = u.getKey() + "-" + a.getKey() + "-" + b.now();
                for (JsonObject e : new JsonObject[]{u.getValue(), a.getValue()}) e.addProperty("confirm", id);
                u.getValue().addProperty("partner", a.getKey());
                a.getValue().addProperty("partner", u.getKey());
                JsonObject data = new JsonObject(), confirm = new JsonObject();
                confirm.addProperty("confirm_id", id);
                confirm.addProperty("confirm_match_time", str(b.config, "confirmMatchTime"));
                data.add("data", confirm);
                push(b, a.getKey(), "match.confirm", u.getKey(), a.getKey(), data);
                return;
            }
        }
    }

    /** Tells those waiting that the queue moved ("match.rank"). */
    private static void ranks(Backend b) {
        for (String uid : b.matchQueue.keySet()) push(b, uid, "match.rank", "", "", new JsonObject());
    }

    /** A user's match price a minute: ordinary or premium pool (match_type 1), VIP or not. */
    private static int matchPrice(Backend b, JsonObject user, String matchType) {
        boolean vip = "1".equals(str(user, "is_vip"));
        String key = "1".equals(matchType) ? (vip ? "quality_match_vip" : "quality_match_coin") : (vip ? "internalVideoVipMatchCoin" : "internalVideoMatchCoin");
        return Home.num(b.config.getAsJsonObject("system"), key);
    }

    /** The user's first unused free-experience coupon, or null. */
    private static JsonObject coupon(JsonObject user) {
        if (!user.has("coupons")) return null;
        for (JsonObject c : Backend.objects(user.getAsJsonArray("coupons"))) {
            if (!"1".equals(str(c, "used"))) return c;
        }
        return null;
    }

    /** Hides one of my call records (id), or all (null), from my list. */
    private static Object delete(Backend b, Backend.Req r, String id) {
        if (r.user == null) return Accounts.notSignedIn();
        String me = str(r.user, "uid");
        if (id != null && (!b.rooms.containsKey(id) || !member(b.rooms.get(id), me))) return new Backend.Fail("1", "记录不存在");
        for (JsonObject room : b.rooms.values()) {
            if (!member(room, me) || id != null && !id.equals(str(room, "id"))) continue;
            if (!room.has("deleted")) room.add("deleted", new JsonArray());
            room.getAsJsonArray("deleted").add(me);
        }
        return new JsonObject();
    }

    /** The closed room room_id that I was in, or null. */
    private static JsonObject ended(Backend b, Backend.Req r) {
        JsonObject room = r.user == null ? null : b.rooms.get(r.get("room_id"));
        return room != null && member(room, str(r.user, "uid")) && "1".equals(str(room, "closed")) ? room : null;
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
        for (String k : new String[]{"constellation", "profession", "hobby", "quality_anchor"}) o.addProperty(k, str(b.users.get(uid), k));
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
