/* Backend stand-in: the vest skin's chess ranking and wins, its video categories, a user's own videos and publishing one. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Accounts.str;

class Vest {
    static void register(Backend b) {
        JsonObject wins = b.config.getAsJsonObject("chessWins");

        // Everyone who has won a game, most wins first.
        b.route("api/Third.Chess/rank", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (String uid : wins.keySet()) {
                JsonObject o = b.base(uid);
                o.addProperty("win_count", str(wins, uid));
                list.add(o);
            }
            list.sort((x, y) -> Home.num(y, "win_count") - Home.num(x, "win_count"));
            JsonObject data = new JsonObject();
            data.add("list", Backend.array(list));
            return data;
        });

        b.route("api/Third.Chess/win", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            wins.addProperty(str(r.user, "uid"), String.valueOf(Home.num(wins, str(r.user, "uid")) + 1));
            return new JsonObject();
        });

        b.route("api/home.Cityvideo/category", r -> {
            JsonObject data = new JsonObject();
            data.add("info", b.config.getAsJsonArray("videoCategories"));
            return data;
        });

        // to_uid's videos, newest first.
        b.route("api/home.Cityvideo/myvideo", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Backend.objects(b.videos)) {
                if (!str(v, "uid").equals(r.get("to_uid"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("_request_id", str(v, "id"));
                o.addProperty("video_url", str(v, "video_url"));
                o.addProperty("image_url", str(v, "video_cover"));
                list.add(0, o);
            }
            return Backend.page(list, r);
        });

        // A new video goes into the first category.
        b.route("api/Home.cityvideo/add", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("video_url").isEmpty()) return new Backend.Fail("1", "请上传视频");
            if (r.get("title").trim().isEmpty()) return new Backend.Fail("1", "请输入内容");
            JsonObject v = new JsonObject();
            v.addProperty("id", Backend.nextId(b.videos));
            v.addProperty("uid", str(r.user, "uid"));
            v.addProperty("title", r.get("title"));
            v.addProperty("video_url", r.get("video_url"));
            v.addProperty("video_cover", r.get("image_url"));
            v.addProperty("comment_num", "0");
            v.addProperty("cate_id", str(b.config.getAsJsonArray("videoCategories").get(0).getAsJsonObject(), "id"));
            v.addProperty("time", b.now());
            b.videos.add(v);
            return new JsonObject();
        });
    }
}
