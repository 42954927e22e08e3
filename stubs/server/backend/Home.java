/* Backend stand-in: the home lists (nearby, same city, classified users, followed users, banners), follows, greetings, the blacklist and the red pack, coupon and first-charge cards. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Accounts.str;

class Home {
    static void register(Backend b) {
        b.route("api/Home.banner/lists", r -> {
            JsonObject data = new JsonObject();
            data.add("list", b.config.getAsJsonArray("banners"));
            return data;
        });

        // Same city: the others in my address (everyone while I have none).
        b.route("api/Home.Citywide/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = others(b, r);
            String city = str(r.user, "address");
            if (!city.isEmpty()) list.removeIf(u -> !city.equals(u.get("city").getAsString()));
            return Backend.page(list, r);
        });

        // type 3 recommended, 4 hot (by heat), 5 newcomers (newest first), 9 an anchor's nearby list.
        b.route("api/user.Anchor/classification", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = others(b, r);
            if (r.get("type").equals("4")) list.sort(Comparator.comparingInt(u -> -num(b.users.get(u.get("uid").getAsString()), "heat")));
            if (r.get("type").equals("5")) list.sort(Comparator.comparingInt(u -> -u.get("uid").getAsInt()));
            return Backend.page(list, r);
        });

        b.route("api/Room.Message/sendHi", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid"), to = r.get("to_uid");
            if (!b.users.containsKey(to)) return new Backend.Fail("1", "用户不存在");
            if (Messages.chatted(b, me, to)) return new Backend.Fail("1004", "已经搭讪过了");
            Messages.send(b, me, to, "text", str(b.config, "hiText"));
            return new JsonObject();
        });

        // The people I follow, latest first; type "2": the people who follow me.
        b.route("api/User.Attention/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            if (r.get("type").equals("2")) {
                for (JsonObject u : b.users.values()) {
                    if (u.has("follows") && u.getAsJsonArray("follows").contains(r.user.get("uid"))) list.add(row(b, str(r.user, "uid"), str(u, "uid")));
                }
            } else if (r.user.has("follows")) r.user.getAsJsonArray("follows").forEach(e -> list.add(0, row(b, str(r.user, "uid"), e.getAsString())));
            return Backend.page(list, r);
        });

        b.route("api/User.Attention/add", r -> follow(b, r, true));
        b.route("api/User.Attention/del", r -> follow(b, r, false));

        b.route("api/User.Black/add", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!r.user.has("black")) r.user.add("black", new JsonArray());
            if (!Accounts.blocked(r.user, r.get("to_uid"))) r.user.getAsJsonArray("black").add(r.get("to_uid"));
            return new JsonObject();
        });

        // The red pack can be claimed once, from its time on; its items come as free-experience coupons.
        b.route("api/User.Info/getRedenvelopes", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = new JsonObject(), info = new JsonObject();
            info.add("content", b.config.getAsJsonArray("redpack"));
            data.add("info", info);
            data.addProperty("is_receive", !r.user.has("coupons"));
            // Seconds until the pack opens: the user's red pack time, if it is still ahead.
            long wait = r.user.has("redpack_time") ? r.user.get("redpack_time").getAsLong() - System.currentTimeMillis() / 1000 : 0;
            data.addProperty("after_time", String.valueOf(Math.max(0, wait)));
            return data;
        });

        b.route("api/User.Info/receiveRedenvelopes", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.user.has("coupons")) return new Backend.Fail("1", "红包已领取");
            JsonArray coupons = new JsonArray();
            for (JsonObject item : Backend.objects(b.config.getAsJsonArray("redpack"))) {
                for (int i = 0; i < num(item, "num"); i++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("_request_id", String.valueOf(coupons.size() + 1));
                    c.addProperty("title", str(item, "title"));
                    c.addProperty("end_time", java.time.LocalDate.now().plusDays(7).toString());
                    coupons.add(c);
                }
            }
            r.user.add("coupons", coupons);
            return new JsonObject();
        });

        b.route("api/User.Info/getCouponList", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = Backend.page(Backend.objects(r.user.has("coupons") ? r.user.getAsJsonArray("coupons") : new JsonArray()), r);
            data.addProperty("total", String.valueOf(data.get("total").getAsInt()));
            return data;
        });

        // The first-charge offer runs for a day after sign-up while nothing has been paid; after that it is refused
        // (VideoLiveWithFaceUActivity counts down any time a "0" reply gives).
        b.route("api/User.Info/firstCharge", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = b.config.getAsJsonObject("firstCharge").deepCopy();
            long left = num(r.user, "reg_time") + 86400 - b.now();
            if (num(r.user, "recharge_total") != 0 || left <= 0) return new Backend.Fail("1", "首充活动已结束");
            data.addProperty("first_charge_time", String.valueOf(left));
            return data;
        });
    }

    private static Object follow(Backend b, Backend.Req r, boolean add) {
        if (r.user == null) return Accounts.notSignedIn();
        if (!b.users.containsKey(r.get("to_uid"))) return new Backend.Fail("1", "用户不存在");
        if (!r.user.has("follows")) r.user.add("follows", new JsonArray());
        JsonArray follows = r.user.getAsJsonArray("follows");
        boolean followed = follows.remove(new com.google.gson.JsonPrimitive(r.get("to_uid")));
        if (add) follows.add(r.get("to_uid"));
        if (add && !followed) Messages.notify(b, r.get("to_uid"), str(r.user, "nickname") + "关注了你", "meiliao://attention", str(r.user, "uid"));
        return new JsonObject();
    }

    /** The users of the other sex that I haven't blocked, as NearbyBean rows. */
    private static List<JsonObject> others(Backend b, Backend.Req r) {
        List<JsonObject> list = new ArrayList<>();
        String me = str(r.user, "uid");
        for (JsonObject u : b.users.values()) {
            String uid = str(u, "uid"), sex = str(u, "sex");
            if (uid.equals(me) || sex.equals("0") || sex.equals(str(r.user, "sex")) || "1".equals(str(u, "cancelled"))
                    || Accounts.blocked(r.user, uid)) continue;
            list.add(row(b, me, uid));
        }
        return list;
    }

    /** One user as a NearbyBean row, with the cursor on the uid. */
    static JsonObject row(Backend b, String me, String uid) {
        JsonObject o = b.base(uid);
        o.addProperty("id", uid);
        o.addProperty("_request_id", uid);
        o.addProperty("city", str(b.users.getOrDefault(uid, new JsonObject()), "address"));
        o.addProperty("is_chat", Messages.chatted(b, me, uid) ? "1" : "0");
        JsonObject self = b.users.get(me);
        o.addProperty("is_attention", self != null && self.has("follows") && self.getAsJsonArray("follows").contains(new com.google.gson.JsonPrimitive(uid)) ? "1" : "0");
        return o;
    }

    static int num(JsonObject o, String name) {
        String s = str(o, name);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }
}
