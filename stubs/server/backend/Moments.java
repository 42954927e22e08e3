/* Backend stand-in: the moments feed and the short-video list, with their likes. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static backend.Accounts.str;

class Moments {
    static void register(Backend b) {
        // Newest first, without the people I blocked.
        b.route("api/Third.Moments/listMoments", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : Backend.objects(b.moments)) {
                // to_uid: only that user's; is_love_moments "1": only those I liked.
                if (Accounts.blocked(r.user, str(m, "uid")) || !r.get("to_uid").isEmpty() && !r.get("to_uid").equals(str(m, "uid"))
                        || "1".equals(r.get("is_love_moments")) && !loves(m).contains(new JsonPrimitive(str(r.user, "uid")))) continue;
                JsonObject o = m.deepCopy();
                JsonObject u = b.base(str(m, "uid"));
                for (String k : new String[]{"nickname", "avatar", "sex", "age", "level"}) o.add(k, u.get(k));
                o.remove("loves");
                o.remove("time");
                o.addProperty("_request_id", str(m, "id"));
                o.addProperty("time_format", ago(b.now() - Home.num(m, "time")));
                o.addProperty("is_love", loves(m).contains(new JsonPrimitive(str(r.user, "uid"))) ? "1" : "0");
                o.addProperty("love_count", String.valueOf(loves(m).size()));
                if (!o.has("comment")) o.add("comment", new JsonArray());
                for (JsonObject c : Backend.objects(o.getAsJsonArray("comment"))) {
                    c.addProperty("nickname", str(b.base(str(c, "uid")), "nickname"));
                    if (c.has("to_uid")) c.addProperty("to_nickname", str(b.base(str(c, "to_uid")), "nickname"));
                }
                o.addProperty("comment_num", String.valueOf(o.getAsJsonArray("comment").size()));
                o.addProperty("show_num", String.valueOf(Home.num(m, "show_num")));
                list.add(0, o);
            }
            return Backend.page(list, r);
        });

        b.route("api/Third.Moments/love", r -> love(b.moments, r, "moments_id", true));
        b.route("api/Third.Moments/cancellove", r -> love(b.moments, r, "moments_id", false));

        b.route("api/Third.Moments/delMoments", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject m = find(b.moments, r.get("moments_id"));
            if (m == null || !str(m, "uid").equals(str(r.user, "uid"))) return new Backend.Fail("1", "只能删除自己的动态");
            b.moments.remove(m);
            return new JsonObject();
        });

        // A comment on a moment, or (to_uid) a reply to one of its commenters.
        b.route("api/Third.Moments/comment", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject m = find(b.moments, r.get("moments_id"));
            if (m == null) return new Backend.Fail("1", "动态不存在");
            if (r.get("content").trim().isEmpty()) return new Backend.Fail("1", "请输入内容");
            if (!m.has("comment")) m.add("comment", new JsonArray());
            JsonObject c = new JsonObject();
            c.addProperty("id", Backend.nextId(m.getAsJsonArray("comment")));
            c.addProperty("uid", str(r.user, "uid"));
            if (!r.get("to_uid").isEmpty()) c.addProperty("to_uid", r.get("to_uid"));
            c.addProperty("content", r.get("content"));
            m.getAsJsonArray("comment").add(c);
            return new JsonObject();
        });

        // A new moment: text (up to 200) with pictures (imgs, comma-separated) or one video with its cover. The first of
        // the day earns the moment task's reward, claimed with its reward_id (api/User.Info/momentsCompleteGive).
        b.route("api/Third.Moments/addMoments", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("content").trim().isEmpty() && r.get("imgs").isEmpty()) return new Backend.Fail("1", "请输入内容");
            if (r.get("content").length() > 200) return new Backend.Fail("1", "内容不能超过200字");
            boolean first = true;
            long today = b.now() - b.now() % 86400;
            for (JsonObject m : Backend.objects(b.moments)) first &= !(str(m, "uid").equals(str(r.user, "uid")) && Home.num(m, "time") >= today);
            JsonObject m = new JsonObject();
            m.addProperty("id", Backend.nextId(b.moments));
            m.addProperty("is_interaction", "0");
            m.addProperty("uid", str(r.user, "uid"));
            m.addProperty("content", r.get("content"));
            JsonArray imgs = new JsonArray();
            for (String img : r.get("imgs").split(",")) if (!img.isEmpty()) imgs.add(img);
            m.add("imgs", imgs);
            for (String k : new String[]{"video_url", "video_cover_url", "video_time"}) if (!r.get(k).isEmpty()) m.addProperty(k, r.get(k));
            m.addProperty("time", String.valueOf(b.now()));
            b.moments.add(m);
            JsonObject data = new JsonObject();
            data.addProperty("reward_id", "0");
            if (first) {
                if (!r.user.has("rewards")) r.user.add("rewards", new JsonArray());
                JsonObject reward = b.config.getAsJsonObject("momentReward").deepCopy();
                reward.addProperty("reward_id", str(r.user, "uid") + m.get("id").getAsString());
                r.user.getAsJsonArray("rewards").add(reward);
                data.add("reward_id", reward.get("reward_id"));
            }
            return data;
        });

        b.route("api/Third.Moments/addShowNum", r -> {
            JsonObject m = find(b.moments, r.get("moments_id"));
            if (m == null) return new Backend.Fail("1", "动态不存在");
            m.addProperty("show_num", String.valueOf(Home.num(m, "show_num") + 1));
            return new JsonObject();
        });

        // The "post your first moment" banner, until I have posted one.
        b.route("api/Third.Moments/isShowGuide", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = b.config.getAsJsonObject("momentGuide").deepCopy();
            boolean posted = false;
            for (JsonObject m : Backend.objects(b.moments)) posted |= str(m, "uid").equals(str(r.user, "uid"));
            data.addProperty("isShow", posted ? "0" : "1");
            return data;
        });

        b.route("api/home.Cityvideo/newLists", r -> r.user == null ? Accounts.notSignedIn() : Backend.page(videoRows(b, r.user), r));

        // The same list, page after page, for VIPs only; the vest's pages ask for one category (cate_id), open to all.
        b.route("api/home.Cityvideo/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> rows = videoRows(b, r.user);
            if (!r.get("cate_id").isEmpty()) rows.removeIf(v -> !str(v, "cate_id").equals(r.get("cate_id")));
            else if (!"1".equals(str(r.user, "is_vip"))) return new Backend.Fail("1010", "开通VIP即可观看更多视频");
            return Backend.page(rows, r);
        });

        // One video's state for me: likes, comments, whether I follow its poster.
        b.route("api/home.Cityvideo/click", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject v = find(b.videos, r.get("video_id"));
            return v == null ? new Backend.Fail("1", "视频不存在") : videoRow(b, r.user, v);
        });

        // Follow or unfollow a video's poster (the same list as api/User.Attention).
        b.route("api/home.Cityvideo/attention", r -> attention(b, r, true));
        b.route("api/home.Cityvideo/cancelattention", r -> attention(b, r, false));

        b.route("api/home.Cityvideo/share", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject v = find(b.videos, r.get("video_id"));
            if (v == null) return new Backend.Fail("1", "视频不存在");
            v.addProperty("share_num", String.valueOf(Home.num(v, "share_num") + 1));
            JsonObject data = new JsonObject();
            data.addProperty("share_num", str(v, "share_num"));
            return data;
        });

        // A video's comments, newest first.
        b.route("api/home.Cityvideo/commentlist", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject v = find(b.videos, r.get("video_id"));
            if (v == null) return new Backend.Fail("1", "视频不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : Backend.objects(comments(v))) list.add(0, commentRow(b, r.user, c));
            return Backend.page(list, r);
        });

        b.route("api/home.Cityvideo/comment", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject v = find(b.videos, r.get("video_id"));
            if (v == null) return new Backend.Fail("1", "视频不存在");
            if (r.get("content").trim().isEmpty()) return new Backend.Fail("1", "请输入内容");
            int id = 0;
            for (JsonObject o : Backend.objects(b.videos)) for (JsonObject c : Backend.objects(comments(o))) id = Math.max(id, Home.num(c, "id"));
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(id + 1));
            c.addProperty("uid", str(r.user, "uid"));
            c.addProperty("content", r.get("content"));
            c.addProperty("time", b.now());
            comments(v).add(c);
            v.addProperty("comment_num", String.valueOf(comments(v).size()));
            return new JsonObject();
        });

        // Only the comment's author may delete it.
        b.route("api/home.Cityvideo/commentdel", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            for (JsonObject v : Backend.objects(b.videos)) {
                for (JsonObject c : Backend.objects(comments(v))) {
                    if (!str(c, "id").equals(r.get("id"))) continue;
                    if (!str(c, "uid").equals(str(r.user, "uid"))) return new Backend.Fail("1", "只能删除自己的评论");
                    comments(v).remove(c);
                    v.addProperty("comment_num", String.valueOf(comments(v).size()));
                    return new JsonObject();
                }
            }
            return new Backend.Fail("1", "评论不存在");
        });

        b.route("api/home.Cityvideo/love", r -> love(b.videos, r, "video_id", true));
        b.route("api/home.Cityvideo/cancellove", r -> love(b.videos, r, "video_id", false));
    }

    /** The videos newest first, without the people I blocked, as CityVideoBean rows. */
    private static List<JsonObject> videoRows(Backend b, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : Backend.objects(b.videos)) {
            if (!Accounts.blocked(me, str(v, "uid"))) list.add(0, videoRow(b, me, v));
        }
        return list;
    }

    private static JsonObject videoRow(Backend b, JsonObject me, JsonObject v) {
        JsonObject o = v.deepCopy();
        JsonObject u = b.base(str(v, "uid"));
        for (String k : new String[]{"nickname", "avatar", "user_type"}) o.add(k, u.get(k));
        o.remove("loves");
        o.remove("comments");
        o.addProperty("video_id", str(v, "id"));
        o.addProperty("_request_id", str(v, "id"));
        o.addProperty("is_love", loves(v).contains(new JsonPrimitive(str(me, "uid"))) ? "1" : "0");
        o.addProperty("love_num", String.valueOf(loves(v).size()));
        o.addProperty("share_num", String.valueOf(Home.num(v, "share_num")));
        o.addProperty("is_attention", me.has("follows") && me.getAsJsonArray("follows").contains(new JsonPrimitive(str(v, "uid"))) ? "1" : "0");
        JsonObject share = b.config.getAsJsonObject("videoShare");
        o.addProperty("share_title", str(share, "title"));
        o.addProperty("share_sub_title", str(v, "title"));
        o.addProperty("share_domain", str(share, "domain") + str(v, "id"));
        o.addProperty("share_logo", str(v, "video_cover"));
        return o;
    }

    private static Object attention(Backend b, Backend.Req r, boolean add) {
        if (r.user == null) return Accounts.notSignedIn();
        JsonObject v = find(b.videos, r.get("video_id"));
        if (v == null) return new Backend.Fail("1", "视频不存在");
        if (str(v, "uid").equals(str(r.user, "uid"))) return new Backend.Fail("1", "不能关注自己");
        if (!r.user.has("follows")) r.user.add("follows", new JsonArray());
        JsonPrimitive poster = new JsonPrimitive(str(v, "uid"));
        r.user.getAsJsonArray("follows").remove(poster);
        if (add) r.user.getAsJsonArray("follows").add(poster);
        return new JsonObject();
    }

    private static JsonArray comments(JsonObject item) {
        if (!item.has("comments")) item.add("comments", new JsonArray());
        return item.getAsJsonArray("comments");
    }

    /** A comment as CommentBean: its author, text, time and likes (is_comment: I liked it). */
    private static JsonObject commentRow(Backend b, JsonObject me, JsonObject c) {
        JsonObject o = new JsonObject(), u = b.base(str(c, "uid"));
        o.addProperty("id", str(c, "id"));
        o.addProperty("_request_id", str(c, "id"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("content", str(c, "content"));
        o.addProperty("create_time", ago(b.now() - Home.num(c, "time")));
        o.addProperty("likesnumber", String.valueOf(loves(c).size()));
        o.addProperty("is_comment", loves(c).contains(new JsonPrimitive(str(me, "uid"))));
        return o;
    }

    /** Likes or unlikes an item; answers its count as CountBean (love_count and love_num). */
    private static Object love(JsonArray items, Backend.Req r, String idParam, boolean add) {
        if (r.user == null) return Accounts.notSignedIn();
        JsonObject m = find(items, r.get(idParam));
        if (m == null) return new Backend.Fail("1", "内容不存在");
        JsonPrimitive me = new JsonPrimitive(str(r.user, "uid"));
        loves(m).remove(me);
        if (add) loves(m).add(me);
        JsonObject data = new JsonObject();
        data.addProperty("love_count", String.valueOf(loves(m).size()));
        data.addProperty("love_num", loves(m).size());
        return data;
    }

    private static JsonArray loves(JsonObject m) {
        if (!m.has("loves")) m.add("loves", new JsonArray());
        return m.getAsJsonArray("loves");
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonObject m : Backend.objects(items)) {
            if (str(m, "id").equals(id)) return m;
        }
        return null;
    }

    private static String ago(long seconds) {
        return seconds < 60 ? "刚刚" : seconds < 3600 ? seconds / 60 + "分钟前" : seconds < 86400 ? seconds / 3600 + "小时前" : seconds / 86400 + "天前";
    }
}
