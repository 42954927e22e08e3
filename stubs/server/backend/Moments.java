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
                for (JsonObject c : Backend.objects(o.getAsJsonArray("comment"))) c.addProperty("nickname", str(b.base(str(c, "uid")), "nickname"));
                o.addProperty("comment_num", String.valueOf(o.getAsJsonArray("comment").size()));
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

        // The "post your first moment" banner, until I have posted one.
        b.route("api/Third.Moments/isShowGuide", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject data = b.config.getAsJsonObject("momentGuide").deepCopy();
            boolean posted = false;
            for (JsonObject m : Backend.objects(b.moments)) posted |= str(m, "uid").equals(str(r.user, "uid"));
            data.addProperty("isShow", posted ? "0" : "1");
            return data;
        });

        b.route("api/home.Cityvideo/newLists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Backend.objects(b.videos)) {
                if (Accounts.blocked(r.user, str(v, "uid"))) continue;
                JsonObject o = v.deepCopy();
                JsonObject u = b.base(str(v, "uid"));
                for (String k : new String[]{"nickname", "avatar", "user_type"}) o.add(k, u.get(k));
                o.remove("loves");
                o.addProperty("video_id", str(v, "id"));
                o.addProperty("_request_id", str(v, "id"));
                o.addProperty("is_love", loves(v).contains(new JsonPrimitive(str(r.user, "uid"))) ? "1" : "0");
                o.addProperty("love_num", String.valueOf(loves(v).size()));
                list.add(0, o);
            }
            return Backend.page(list, r);
        });

        b.route("api/home.Cityvideo/love", r -> love(b.videos, r, "video_id", true));
        b.route("api/home.Cityvideo/cancellove", r -> love(b.videos, r, "video_id", false));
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
