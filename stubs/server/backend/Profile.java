/* Backend stand-in: a user's profile media (album photos, short videos, the banner of both, moment pictures) and the gift lists. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Accounts.str;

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
    }

    private static String owner(Backend.Req r) {
        return r.get("to_uid").isEmpty() ? str(r.user, "uid") : r.get("to_uid");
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
            o.addProperty("videoStatus", "1");
            o.addProperty("checkStatus", "1");
            o.addProperty("commentNum", str(v, "comment_num"));
            o.addProperty("loveNum", String.valueOf(v.has("loves") ? v.getAsJsonArray("loves").size() : 0));
            list.add(0, o);
        }
        return list;
    }

    /** The owner's album ("album": [{"id","image_url"}] on the user) as MyPhotoItemBean rows, newest first. */
    private static List<JsonObject> photos(Backend b, Backend.Req r) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject u = b.users.get(owner(r));
        if (u == null || !u.has("album")) return list;
        for (JsonObject p : Backend.objects(u.getAsJsonArray("album"))) {
            JsonObject o = p.deepCopy();
            o.addProperty("_request_id", str(p, "id"));
            o.addProperty("uid", str(u, "uid"));
            o.addProperty("album_status", "1");
            o.addProperty("checkStatus", "1");
            list.add(0, o);
        }
        return list;
    }

    /** A UserBannerBean from a video ("1") or photo ("2") row. */
    private static JsonObject banner(String type, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        for (String k : new String[]{"id", "uid", "videoUrl", "videoTime", "videoStatus", "checkStatus"}) o.addProperty(k, str(item, k));
        o.addProperty("imageUrl", str(item, type.equals("1") ? "imageUrl" : "image_url"));
        o.addProperty("albumStatus", "1");
        return o;
    }
}
