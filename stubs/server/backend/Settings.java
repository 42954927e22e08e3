/* Backend stand-in: logging out and cancelling the account, the blacklist, reports and feedback, and the web pages the app opens on its web domain. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static backend.Accounts.str;

class Settings {
    static void register(Backend b) {
        // Logging out ends the session: the old token signs nothing in any more.
        b.route("api/User.Account/logout", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            r.user.addProperty("token", b.newToken());
            return new JsonObject();
        });

        // A cancelled account loses its session and its chats; its number can later restore it or start anew.
        b.route("api/user.account/cancellation", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String me = str(r.user, "uid");
            r.user.addProperty("cancelled", "1");
            r.user.addProperty("token", b.newToken());
            for (JsonObject m : Backend.objects(b.messages)) {
                if (me.equals(str(m, "from")) || me.equals(str(m, "to"))) b.messages.remove(m);
            }
            return new JsonObject();
        });

        // The people I blocked, latest first.
        b.route("api/User.Black/lists", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            List<JsonObject> list = new ArrayList<>();
            if (r.user.has("black")) {
                for (JsonElement e : r.user.getAsJsonArray("black")) {
                    JsonObject o = b.base(e.getAsString());
                    o.addProperty("id", e.getAsString());
                    o.addProperty("_request_id", e.getAsString());
                    list.add(0, o);
                }
            }
            return Backend.page(list, r);
        });

        b.route("api/User.Black/del", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!Accounts.blocked(r.user, r.get("to_uid"))) return new Backend.Fail("1", "该用户不在黑名单中");
            r.user.getAsJsonArray("black").remove(new JsonPrimitive(r.get("to_uid")));
            return new JsonObject();
        });

        // A report names a user, a reason and a text of up to 200 characters, with at most 3 screenshots.
        b.route("api/Room.Live/complain", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!b.users.containsKey(r.get("to_uid"))) return new Backend.Fail("1", "用户不存在");
            if (r.get("title").isEmpty()) return new Backend.Fail("1", "请选择举报类型");
            Backend.Fail refused = checked(r);
            return refused != null ? refused : kept(b, r, "complain");
        });

        b.route("api/User.Info/feedback", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            Backend.Fail refused = checked(r);
            return refused != null ? refused : kept(b, r, "feedback");
        });
    }

    private static Backend.Fail checked(Backend.Req r) {
        if (r.get("content").trim().isEmpty()) return new Backend.Fail("1", "请输入内容");
        if (r.get("content").length() > 200) return new Backend.Fail("1", "内容不能超过200字");
        if (r.get("images").split(",").length > 3) return new Backend.Fail("1", "最多上传3张图片");
        return null;
    }

    /** Keeps a report or feedback, with its sender and kind, in Backend.reports. */
    private static JsonObject kept(Backend b, Backend.Req r, String kind) {
        JsonObject report = new JsonObject();
        r.params.forEach(report::addProperty);
        report.remove("token");
        report.addProperty("kind", kind);
        b.reports.add(report);
        return new JsonObject();
    }

    /**
     * The web pages under the web domain (AppPrefs "webImBackUpDomain" points at this server): the agreements, the
     * permission notice and SDK list, the week-star page with a send_gift link for each anchor, and the H5 game.
     */
    static void page(Backend b, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        String app = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appName=")) app = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
        }
        String title, body;
        b.calls.add(path.substring(1));
        switch (path) {
            case "/protocol/android_register.php":
                title = "用户注册协议";
                body = "<p>欢迎注册" + app + "。</p><a href=\"/protocol/android_privacy_permission.php\">权限说明</a>";
                break;
            case "/protocol/android_privacy_permission.php":
                title = "权限说明";
                body = "<p>相机、麦克风用于视频通话，存储用于上传图片。</p>";
                break;
            case "/protocol/android_privacy_sdk.php":
                title = "第三方SDK清单";
                body = "<p>推送、统计、分享与支付SDK。</p>";
                break;
            case "/activity/weekstar/index.html":
                title = "周星榜";
                StringBuilder rows = new StringBuilder();
                for (JsonObject u : b.users.values()) {
                    if ("2".equals(str(u, "user_type")) && !"1".equals(str(u, "cancelled"))) {
                        rows.append("<a href=\"meiliao://send_gift/?to_uid=").append(str(u, "uid")).append("\">")
                                .append(str(u, "nickname")).append("</a>");
                    }
                }
                body = rows.toString();
                break;
            case "/activity/game/index.html":
                title = "游戏";
                // The chess game ends on one of these links, which the vest's game screen takes.
                body = "<canvas></canvas><a href=\"meiliao://game/chess/win\">胜</a><a href=\"meiliao://game/chess/lost\">负</a>";
                break;
            default:
                title = "404 Not Found";
                body = "";
        }
        byte[] html = ("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(title.startsWith("404") ? 404 : 200, html.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(html);
        }
    }
}
