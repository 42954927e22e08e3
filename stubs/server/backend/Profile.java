/*
 * Backend stand-in: a user's profile media (album photos, short videos, the banner of both, moment pictures) with
 * their likes and comments, the gift lists and the gifts received, intimacy, the WeChat contact, visitors, the
 * level and the completion of the profile.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static backend.Accounts.str;
import static backend.Home.num;

class Profile {
    static void register(Backend b) {
        // Videos first, then album photos, of to_uid (or my own).
        b.route("api/User.Info/userBanner", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : videos(b, r)) list.add(banner("1", v));
            for (JsonObject p : photos(b, r)) list.add(banner("2", p));
            return Backend.page(list, r);
        });

        b.route("api/User.Video/lists", r -> r.user == null ? Accounts.notSignedIn() : Backend.page(videos(b, r), r));
        b.route("api/User.Album/lists", r -> r.user == null ? Accounts.notSignedIn() : Backend.page(photos(b, r), r));

        // My album: a photo is added unlocked; "id" may name several, comma-separated.
        b.route("api/User.Album/add", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("image_url").isEmpty()) return new Backend.Fail("1", "请上传图片");
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(lastPhotoId(b) + 1));
            p.addProperty("image_url", r.get("image_url"));
            p.addProperty("lock_status", "2");
            list(r.user, "album").add(p);
            return photo(r.user, r.user, p);
        });
        b.route("api/User.Album/del", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<String> ids = Arrays.asList(r.get("id").split(","));
            for (JsonObject p : Backend.objects(list(r.user, "album"))) {
                if (ids.contains(str(p, "id"))) list(r.user, "album").remove(p);
            }
            return new JsonObject();
        });
        b.route("api/User.Album/setLockStatus", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject p = find(list(r.user, "album"), r.get("album_id"));
            if (p == null) return new Backend.Fail("1", "照片不存在");
            p.addProperty("lock_status", r.get("lock_status"));
            return new JsonObject();
        });

        // My short videos.
        b.route("api/User.Video/add", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            // MyVideoActivity sends the cover as image_url, AddMomentActivity as video_cover_url.
            String cover = r.get("image_url").isEmpty() ? r.get("video_cover_url") : r.get("image_url");
            if (r.get("video_url").isEmpty() || cover.isEmpty()) return new Backend.Fail("1", "请上传视频和封面");
            JsonObject v = new JsonObject();
            v.addProperty("id", Backend.nextId(b.videos));
            v.addProperty("uid", str(r.user, "uid"));
            v.addProperty("title", r.get("title"));
            v.addProperty("video_url", r.get("video_url"));
            v.addProperty("video_cover", cover);
            v.addProperty("video_time", r.get("video_time"));
            v.addProperty("comment_num", "0");
            b.videos.add(v);
            JsonObject data = new JsonObject();
            data.add("id", v.get("id"));
            return data;
        });
        b.route("api/User.Video/del", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<String> ids = Arrays.asList(r.get("id").split(","));
            for (JsonObject v : Backend.objects(b.videos)) {
                if (ids.contains(str(v, "id")) && str(v, "uid").equals(str(r.user, "uid"))) b.videos.remove(v);
            }
            return new JsonObject();
        });

        // Likes and comments of a video (type "1") or an album photo (type "2"), by resources_id.
        b.route("api/User.Video/love", r -> love(b, r, true));
        b.route("api/User.Video/cancellove", r -> love(b, r, false));
        b.route("api/User.Video/commentlist", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject item = media(b, r);
            if (item == null) return new Backend.Fail("1", "内容不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : Backend.objects(list(item, "comments"))) {
                JsonObject o = c.deepCopy();
                JsonObject u = b.base(str(c, "uid"));
                o.add("nickname", u.get("nickname"));
                o.add("avatar", u.get("avatar"));
                o.addProperty("_request_id", str(c, "id"));
                o.addProperty("likesnumber", String.valueOf(list(c, "loves").size()));
                o.addProperty("is_comment", list(c, "loves").contains(new JsonPrimitive(str(r.user, "uid"))));
                o.remove("loves");
                list.add(0, o);
            }
            return Backend.page(list, r);
        });
        // Commenting on others' media is for VIPs (1010 opens the VIP screen); the owner may always answer.
        b.route("api/User.Video/comment", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject item = media(b, r);
            if (item == null) return new Backend.Fail("1", "内容不存在");
            if (!"1".equals(str(r.user, "is_vip")) && !str(r.user, "uid").equals(owner(b, item))) return new Backend.Fail("1010", "开通会员才能评论哦~");
            if (r.get("content").trim().isEmpty()) return new Backend.Fail("1", "请输入评论内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(comments(b).size() + 1));
            c.addProperty("uid", str(r.user, "uid"));
            c.addProperty("content", r.get("content"));
            c.addProperty("create_time", java.time.LocalDate.now().toString());
            list(item, "comments").add(c);
            JsonObject data = new JsonObject();
            data.addProperty("commentNum", String.valueOf(list(item, "comments").size()));
            return data;
        });
        // type "1" likes a comment, "2" takes the like back.
        b.route("api/User.Video/setFabulous", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            for (JsonObject c : comments(b)) {
                if (!str(c, "id").equals(r.get("comment_id"))) continue;
                JsonPrimitive me = new JsonPrimitive(str(r.user, "uid"));
                list(c, "loves").remove(me);
                if ("1".equals(r.get("type"))) list(c, "loves").add(me);
                return new JsonObject();
            }
            return new Backend.Fail("1", "评论不存在");
        });

        // The gift catalogue, and my backpack ("bag" on the user).
        b.route("api/Room.Gift/lists", r -> b.config.getAsJsonArray("gifts"));
        b.route("api/Room.Gift/bag", r -> r.user == null ? Accounts.notSignedIn() : r.user.has("bag") ? r.user.get("bag") : new JsonArray());

        // The first picture of each of to_uid's moments that has pictures, newest first.
        b.route("api/Third.Moments/listMomentsNewest", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : Backend.objects(b.moments)) {
                JsonArray imgs = m.getAsJsonArray("imgs");
                if (!str(m, "uid").equals(owner(r)) || imgs == null || imgs.size() == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("moments_id", str(m, "id"));
                o.addProperty("_request_id", str(m, "id"));
                o.add("imgs", imgs.get(0));
                list.add(0, o);
            }
            return Backend.page(list, r);
        });

        // The gifts sent to me (the "gift" messages that api/Room.Gift/send leaves), latest first.
        b.route("api/Room.Gift/receive", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : gifts(b, str(r.user, "uid"))) {
                JsonObject o = b.base(str(m, "from")), gift = gift(b, m);
                o.addProperty("requestId", str(m, "id"));
                o.addProperty("_request_id", str(m, "id"));
                o.addProperty("gift_name", str(gift, "name"));
                o.addProperty("gift_icon", str(gift, "icon"));
                o.addProperty("gift_num", str(m.getAsJsonObject("info"), "repeat_num"));
                o.addProperty("create_time", java.time.LocalDate.ofEpochDay(Home.num(m, "time") / 86400).toString());
                list.add(0, o);
            }
            return Backend.page(list, r);
        });

        // Intimacy ("heat") with user_id: the levels reached, the privileges unlocked and what the next one needs.
        b.route("api/User.info/intimacyLevel", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject other = b.users.get(r.get("user_id"));
            if (other == null) return new Backend.Fail("1", "用户不存在");
            int heat = heat(b, r.user, other);
            JsonArray levels = new JsonArray(), equity = new JsonArray();
            String next = "";
            for (JsonObject l : Backend.objects(b.config.getAsJsonArray("intimacyLevels"))) {
                JsonObject o = new JsonObject();
                boolean reached = heat >= num(l, "heat");
                o.addProperty("name", str(l, "name"));
                o.addProperty("isLeverCheck", reached ? "1" : "0");
                o.addProperty("schedule", reached ? "40" : "0");
                levels.add(o);
                if (reached) {
                    JsonObject e = new JsonObject();
                    for (String k : new String[]{"icon", "title", "content"}) e.addProperty(k, str(l, k));
                    equity.add(e);
                } else if (next.isEmpty()) {
                    next = "还差" + (num(l, "heat") - heat) + "℃升级为" + str(l, "name");
                }
            }
            JsonObject data = new JsonObject();
            data.add("equityList", equity);
            data.add("lever_list", levels);
            data.addProperty("differ", String.valueOf(heat));
            data.addProperty("title", next.isEmpty() ? "已达最高等级" : next);
            return data;
        });

        // My WeChat ("wx") goes to review ("wechatStatus" "1"; "2" approved).
        b.route("api/User.Wx/add", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("wx").trim().isEmpty()) return new Backend.Fail("1", "请输入微信号");
            if ("1".equals(str(r.user, "wechatStatus"))) return new Backend.Fail("1", "微信审核中");
            r.user.addProperty("wx", r.get("wx").trim());
            r.user.addProperty("wechatStatus", "1");
            return new JsonObject();
        });

        // My voice signature goes to review ("1"; "2" approved).
        b.route("api/User.Info/addvoicesignature", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("voice_signature").isEmpty()) return new Backend.Fail("1", "请先录制语音签名");
            r.user.addProperty("voice_signature", r.get("voice_signature"));
            r.user.addProperty("voice_signature_time", r.get("voice_signature_time"));
            r.user.addProperty("voice_signature_status", "1");
            return new JsonObject();
        });
        b.route("api/User.Info/delVoiceSignature", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            for (String k : new String[]{"voice_signature", "voice_signature_time"}) r.user.addProperty(k, "");
            r.user.addProperty("voice_signature_status", "0");
            return new JsonObject();
        });

        // How complete my profile is, what is missing, and the red packets ("infoRewards") reached but not claimed.
        b.route("api/User.Info/infoCompleteProgressV2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = new JsonObject();
            int progress = progress(r.user);
            boolean base = true;
            for (String f : Arrays.copyOfRange(FIELDS, 3, 11)) base &= !str(r.user, f).isEmpty();
            data.addProperty("progress", String.valueOf(progress));
            data.addProperty("note", list(r.user, "album").size() == 0 ? "上传照片可领红包" : "");
            data.addProperty("note_tag", str(r.user, "user_tags").isEmpty() ? "添加标签可领红包" : "");
            data.addProperty("note_introduce", str(r.user, "text_signature").isEmpty() ? "填写签名可领红包" : "");
            data.addProperty("note_baseinfo", base ? "" : "完善基本资料可领红包");
            data.addProperty("note_more", "");
            JsonArray ids = new JsonArray();
            for (JsonObject w : Backend.objects(b.config.getAsJsonArray("infoRewards"))) {
                if (progress >= num(w, "progress") && !list(r.user, "info_rewards").contains(w.get("id"))) ids.add(w.get("id"));
            }
            data.add("reward_ids", ids);
            return data;
        });

        // Claims one of those red packets ("info_rewards" on the user): its coins are added to mine.
        b.route("api/User.Info/infoCompleteGive", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject w = find(b.config.getAsJsonArray("infoRewards"), r.get("id"));
            if (w == null || progress(r.user) < num(w, "progress")) return new Backend.Fail("1", "资料完成度不足");
            if (list(r.user, "info_rewards").contains(w.get("id"))) return new Backend.Fail("1", "红包已领取");
            list(r.user, "info_rewards").add(w.get("id"));
            r.user.addProperty("coin", String.valueOf(num(r.user, "coin") + num(w, "reward")));
            JsonObject data = w.deepCopy();
            data.addProperty("reward_id", str(w, "id"));
            return data;
        });

        // type "0": who looked at me, "1": whom I looked at; latest first, narrowed to nicknames holding keyword.
        b.route("api/User.Visitor/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            list(r.user, "1".equals(r.get("type")) ? "visited" : "visitors").forEach(e -> {
                JsonObject u = b.base(e.getAsString());
                u.addProperty("_request_id", e.getAsString());
                if (str(u, "nickname").contains(r.get("keyword"))) list.add(0, u);
            });
            return Backend.page(list, r);
        });

        // My wealth level from the coins I gave as gifts (the gift log): the exp still needed for the next level and
        // the progress to it.
        b.route("api/User.Info/getLevel", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> levels = Backend.objects(b.config.getAsJsonArray("levels"));
            int exp = 0, level = 0;
            for (JsonObject g : Backend.objects(b.giftLog)) if (str(g, "from").equals(str(r.user, "uid"))) exp += num(g, "coin");
            for (JsonObject l : levels) if (exp >= num(l, "score")) level = num(l, "level");
            JsonObject data = new JsonObject(), next = level < levels.size() ? levels.get(level) : null;
            int from = num(levels.get(Math.max(level - 1, 0)), "score");
            data.addProperty("level", String.valueOf(level));
            data.addProperty("score", String.valueOf(next == null ? 0 : num(next, "score") - exp));
            data.addProperty("speed", String.valueOf(next == null ? 100 : (exp - from) * 100 / (num(next, "score") - from)));
            data.add("desc", b.config.getAsJsonArray("levels"));
            return data;
        });
    }

    /** The profile fields that count towards completion; a photo in the album counts as one more. */
    private static final String[] FIELDS = {"avatar", "nickname", "text_signature", "birthday", "height", "weight", "education",
            "hometown", "profession", "annual_income", "dating", "user_tags"};

    private static int progress(JsonObject u) {
        int done = list(u, "album").size() > 0 ? 1 : 0;
        for (String f : FIELDS) if (!str(u, f).isEmpty()) done++;
        return done * 100 / (FIELDS.length + 1);
    }

    /** My own profile, with the states it always carries ("0": nothing under review, no voice signature, no relation). */
    static JsonObject own(JsonObject u) {
        for (String k : new String[]{"audit_nickname", "audit_avatar", "audit_page_cover", "audit_text_signature", "voice_signature_status",
                "relation_attention", "relation_black"}) {
            if (str(u, k).isEmpty()) u.addProperty(k, "0");
        }
        return u;
    }

    /** Records that viewer opened the profile of u: "visitors" on u and "visited" on viewer, latest last. */
    static void visit(JsonObject viewer, JsonObject u) {
        for (String[] side : new String[][]{{"visitors", str(viewer, "uid")}, {"visited", str(u, "uid")}}) {
            JsonObject on = side[0].equals("visitors") ? u : viewer;
            list(on, side[0]).remove(new JsonPrimitive(side[1]));
            list(on, side[0]).add(side[1]);
        }
    }

    private static Object love(Backend b, Backend.Req r, boolean add) {
        if (r.user == null) return Accounts.notSignedIn();
        JsonObject item = media(b, r);
        if (item == null) return new Backend.Fail("1", "内容不存在");
        JsonPrimitive me = new JsonPrimitive(str(r.user, "uid"));
        list(item, "loves").remove(me);
        if (add) list(item, "loves").add(me);
        JsonObject data = new JsonObject();
        data.addProperty("love_num", list(item, "loves").size());
        data.addProperty("love_count", String.valueOf(list(item, "loves").size()));
        return data;
    }

    /** The uid of a video's or album photo's owner. */
    private static String owner(Backend b, JsonObject item) {
        if (item.has("uid")) return str(item, "uid");
        for (JsonObject u : b.users.values()) if (list(u, "album").contains(item)) return str(u, "uid");
        return "";
    }

    /** The video (type "1") or album photo (type "2") named by resources_id. */
    private static JsonObject media(Backend b, Backend.Req r) {
        if ("1".equals(r.get("type"))) return find(b.videos, r.get("resources_id"));
        for (JsonObject u : b.users.values()) {
            JsonObject p = find(list(u, "album"), r.get("resources_id"));
            if (p != null) return p;
        }
        return null;
    }

    /** The comments of every video and album photo. */
    private static List<JsonObject> comments(Backend b) {
        List<JsonObject> items = new ArrayList<>(Backend.objects(b.videos)), all = new ArrayList<>();
        for (JsonObject u : b.users.values()) items.addAll(Backend.objects(list(u, "album")));
        for (JsonObject item : items) all.addAll(Backend.objects(list(item, "comments")));
        return all;
    }

    private static int lastPhotoId(Backend b) {
        int id = 0;
        for (JsonObject u : b.users.values()) for (JsonObject p : Backend.objects(list(u, "album"))) id = Math.max(id, num(p, "id"));
        return id;
    }

    /** Our intimacy ("heat"): the coins of the gifts each of us gave the other (the gift log). */
    private static int heat(Backend b, JsonObject a, JsonObject c) {
        int heat = 0;
        for (JsonObject g : Backend.objects(b.giftLog)) {
            String from = str(g, "from"), to = str(g, "to");
            if (from.equals(str(a, "uid")) && to.equals(str(c, "uid")) || from.equals(str(c, "uid")) && to.equals(str(a, "uid"))) heat += num(g, "coin");
        }
        return heat;
    }

    /** The gift messages to a user, oldest first. */
    private static List<JsonObject> gifts(Backend b, String to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Backend.objects(b.messages)) {
            if ("gift".equals(str(m, "type")) && to.equals(str(m, "to"))) list.add(m);
        }
        return list;
    }

    private static JsonObject gift(Backend b, JsonObject message) {
        JsonObject gift = find(b.config.getAsJsonArray("gifts"), "requestId", str(message.getAsJsonObject("info"), "gift_id"));
        return gift == null ? new JsonObject() : gift;
    }

    static JsonArray list(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray items, String id) {
        return find(items, "id", id);
    }

    private static JsonObject find(JsonArray items, String key, String id) {
        for (JsonObject o : Backend.objects(items)) {
            if (str(o, key).equals(id)) return o;
        }
        return null;
    }

    private static String owner(Backend.Req r) {
        return r.get("to_uid").isEmpty() ? str(r.user, "uid") : r.get("to_uid");
    }

    /** A locked item ("lock_status" "1") opens only for its owner and for VIPs. */
    private static boolean open(JsonObject viewer, String owner, JsonObject item) {
        return !"1".equals(str(item, "lock_status")) || str(viewer, "uid").equals(owner) || "1".equals(str(viewer, "is_vip"));
    }

    /** The owner's short videos as MyVideoItemBean rows, newest first. */
    private static List<JsonObject> videos(Backend b, Backend.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : Backend.objects(b.videos)) {
            if (!str(v, "uid").equals(owner(r))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(v, "id"));
            o.addProperty("_request_id", str(v, "id"));
            o.addProperty("requestId", str(v, "id"));
            o.addProperty("uid", str(v, "uid"));
            o.addProperty("videoUrl", str(v, "video_url"));
            o.addProperty("imageUrl", str(v, "video_cover"));
            o.addProperty("videoTime", str(v, "video_time"));
            o.addProperty("videoStatus", open(r.user, owner(r), v) ? "1" : "0");
            o.addProperty("checkStatus", "1");
            o.addProperty("commentNum", String.valueOf(list(v, "comments").size()));
            o.addProperty("loveNum", String.valueOf(list(v, "loves").size()));
            o.addProperty("isLove", list(v, "loves").contains(new JsonPrimitive(str(r.user, "uid"))) ? "1" : "0");
            list.add(0, o);
        }
        return list;
    }

    /** The owner's album ("album": [{"id","image_url","lock_status"}] on the user) as MyPhotoItemBean rows, newest first. */
    private static List<JsonObject> photos(Backend b, Backend.Req r) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject u = b.users.get(owner(r));
        if (u == null) return list;
        for (JsonObject p : Backend.objects(list(u, "album"))) list.add(0, photo(r.user, u, p));
        return list;
    }

    private static JsonObject photo(JsonObject viewer, JsonObject owner, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "image_url", "lock_status"}) o.addProperty(k, str(p, k));
        o.addProperty("_request_id", str(p, "id"));
        o.addProperty("uid", str(owner, "uid"));
        o.addProperty("album_status", open(viewer, str(owner, "uid"), p) ? "1" : "0");
        o.addProperty("checkStatus", "1");
        o.addProperty("loveNum", String.valueOf(list(p, "loves").size()));
        o.addProperty("commentNum", String.valueOf(list(p, "comments").size()));
        o.addProperty("isLove", list(p, "loves").contains(new JsonPrimitive(str(viewer, "uid"))) ? "1" : "0");
        return o;
    }

    /** A UserBannerBean from a video ("1") or photo ("2") row. */
    private static JsonObject banner(String type, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        for (String k : new String[]{"id", "uid", "videoUrl", "videoTime", "videoStatus", "checkStatus", "loveNum", "commentNum", "isLove"}) {
            o.addProperty(k, str(item, k));
        }
        o.addProperty("imageUrl", str(item, type.equals("1") ? "imageUrl" : "image_url"));
        o.addProperty("albumStatus", str(item, "album_status"));
        return o;
    }
}
