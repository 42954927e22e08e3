/* Backend stand-in: the home shell's requests (user search, gift ranks, encounters, the moments reward, RTC logs) and the operator console's pushes. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Accounts.str;

class Shell {
    static void register(Backend b) {
        // Seeded gifts give their age in days.
        for (JsonObject g : Backend.objects(b.giftLog)) {
            if (g.has("days_ago")) g.addProperty("time", b.now() - 86400L * Home.num(g, "days_ago") - 60);
        }

        // By nickname or ID, among everyone but me, the service account, the cancelled and those I blocked.
        b.route("api/User.Info/search", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid"), key = r.get("keywords");
            if (key.isEmpty()) return new Backend.Fail("1", "搜索内容不能为空");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : b.users.values()) {
                String uid = str(u, "uid");
                if (uid.equals(me) || "0".equals(str(u, "sex")) || "1".equals(str(u, "cancelled")) || Accounts.blocked(r.user, uid)) continue;
                if (str(u, "nickname").contains(key) || uid.equals(key)) list.add(Home.row(b, me, uid));
            }
            return Backend.page(list, r);
        });

        // type 0: women by the gift coins they received, 1: everyone by the coins they gave; time 0, 1, 2: the last day,
        // week or month.
        b.route("api/Activity.Rank/rank", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            int days = "1".equals(r.get("time")) ? 7 : "2".equals(r.get("time")) ? 30 : 1;
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : board(b, !"1".equals(r.get("type")), days)) {
                JsonObject o = b.base(e.getKey());
                o.addProperty("coin", String.valueOf(e.getValue()));
                o.addProperty("_request_id", e.getKey());
                list.add(o);
            }
            return Backend.page(list, r);
        });

        // Users of the other sex, at home or abroad (overseas_anchors 0 or 1; both when absent), dealt in rounds that
        // each start one further along. Members get a new round every time, others once per meetInterval; meetTime is
        // the seconds until the next one.
        b.route("api/user.Visitor/meet", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String abroad = r.get("overseas_anchors");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : b.users.values()) {
                String uid = str(u, "uid"), sex = str(u, "sex");
                if (sex.equals("0") || sex.equals(str(r.user, "sex")) || "1".equals(str(u, "cancelled")) || Accounts.blocked(r.user, uid)
                        || !abroad.isEmpty() && !abroad.equals("1".equals(str(u, "overseas")) ? "1" : "0")) continue;
                JsonObject o = b.base(uid);
                o.addProperty("text_signature", str(u, "text_signature"));
                list.add(o);
            }
            boolean vip = "1".equals(str(r.user, "is_vip"));
            int interval = Home.num(b.config, "meetInterval");
            long left = Home.num(r.user, "meet_time") + interval - b.now();
            if (vip || left <= 0) {
                r.user.addProperty("meet_round", String.valueOf(Home.num(r.user, "meet_round") + 1));
                r.user.addProperty("meet_time", String.valueOf(b.now()));
                left = vip ? 0 : interval;
            }
            if (!list.isEmpty()) Collections.rotate(list, -((Home.num(r.user, "meet_round") - 1) % list.size()));
            int rows = r.get("_rows").isEmpty() ? 10 : Integer.parseInt(r.get("_rows"));
            JsonObject data = new JsonObject();
            data.add("list", Backend.array(list.subList(0, Math.min(rows, list.size()))));
            data.addProperty("meetTime", String.valueOf(left));
            return data;
        });

        // A reward the operator granted (see "rewards" below): claimed once, its coins credited.
        b.route("api/User.Info/momentsCompleteGive", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject reward = null;
            for (JsonObject o : Backend.objects(list(r.user, "rewards"))) {
                if (str(o, "reward_id").equals(r.get("id"))) reward = o;
            }
            if (reward == null) return new Backend.Fail("1", "奖励不存在");
            if ("1".equals(str(reward, "claimed"))) return new Backend.Fail("1", "奖励已领取");
            reward.addProperty("claimed", "1");
            r.user.addProperty("coin", String.valueOf(Home.num(r.user, "coin") + Home.num(reward, "reward")));
            return reward;
        });

        b.route("api/User.Info/uploadAgoraLog", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("url").isEmpty()) return new Backend.Fail("1", "日志地址为空");
            list(r.user, "agora_logs").add(r.get("url"));
            return new JsonObject();
        });

        // The operator's console (not the app's): "type" lottery, week_star, recommend, rewards or agora_log goes to uid,
        // or to everyone signed in; answers the uids it reached.
        b.route("admin/Push/send", r -> {
            JsonArray sent = new JsonArray();
            for (String uid : new ArrayList<>(b.sockets.keySet())) {
                if (!r.get("uid").isEmpty() && !r.get("uid").equals(uid)) continue;
                JsonObject push = operatorPush(b, r.get("type"), b.users.get(uid));
                if (push == null) continue;
                b.push(uid, push);
                sent.add(uid);
            }
            return sent;
        });
    }

    private static JsonObject operatorPush(Backend b, String type, JsonObject user) {
        String uid = str(user, "uid");
        JsonObject push = new JsonObject(), data = new JsonObject();
        switch (type) {
            case "lottery":
                data.addProperty("url", str(b.config, "lotteryUrl"));
                push.addProperty("type", "system.lottery");
                break;
            case "week_star": {
                // This week's star, the top of the week's goddess board: men are asked to send her gifts.
                List<Map.Entry<String, Integer>> week = board(b, true, 7);
                if (!"1".equals(str(user, "sex")) || week.isEmpty()) return null;
                data.addProperty("toUid", week.get(0).getKey());
                push.addProperty("type", "system.week_star");
                break;
            }
            case "recommend": {
                // To a man: the newest short video of an anchor, as her invite.
                JsonObject video = null;
                for (JsonObject v : Backend.objects(b.videos)) {
                    if ("2".equals(str(b.base(str(v, "uid")), "user_type"))) video = v;
                }
                if (!"1".equals(str(user, "sex")) || video == null) return null;
                data.addProperty("video_url", str(video, "video_url"));
                data.addProperty("image_url", str(video, "video_cover"));
                push.add("fromUser", b.base(str(video, "uid")));
                push.addProperty("type", "user.recommend");
                break;
            }
            case "rewards": {
                // The moments task: whoever has posted a moment and has no reward for it yet gets one.
                boolean posted = false;
                for (JsonObject m : Backend.objects(b.moments)) posted |= uid.equals(str(m, "uid"));
                if (!posted || list(user, "rewards").size() > 0) return null;
                JsonObject reward = b.config.getAsJsonObject("momentReward").deepCopy();
                reward.addProperty("reward_id", uid + "1");
                list(user, "rewards").add(reward);
                data.addProperty("reward_id", str(reward, "reward_id"));
                push.addProperty("type", "system.redpack");
                break;
            }
            case "agora_log":
                push.addProperty("type", "agora.log");
                break;
            default:
                return null;
        }
        push.add("data", data);
        return push;
    }

    /** Records a gift's worth in coins for the ranks. */
    static void gave(Backend b, String from, String to, int coins) {
        JsonObject g = new JsonObject();
        g.addProperty("from", from);
        g.addProperty("to", to);
        g.addProperty("coin", String.valueOf(coins));
        g.addProperty("time", String.valueOf(b.now()));
        b.giftLog.add(g);
    }

    /** Gift coins per user over the last days, most first: received by women (goddess), else given by anyone. */
    private static List<Map.Entry<String, Integer>> board(Backend b, boolean goddess, int days) {
        Map<String, Integer> coins = new HashMap<>();
        for (JsonObject g : Backend.objects(b.giftLog)) {
            String uid = str(g, goddess ? "to" : "from");
            if (Home.num(g, "time") < b.now() - 86400L * days || goddess && !"2".equals(str(b.base(uid), "sex"))) continue;
            coins.merge(uid, Home.num(g, "coin"), Integer::sum);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(coins.entrySet());
        list.sort((x, y) -> y.getValue() - x.getValue());
        return list;
    }

    /** The array under name on o, made empty if absent. */
    private static JsonArray list(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }
}
