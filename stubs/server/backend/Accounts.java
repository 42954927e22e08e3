/* Backend stand-in: app state, SMS codes, login, the user's profile and the system config. */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

class Accounts {
    static void register(Backend b) {
        b.route("api/User.Info/getAndroidState", r -> b.config.getAsJsonObject("androidState"));
        // Each splash-ad load is recorded; its id comes back as text, which the splash cuts out of "{id=N}".
        b.route("api/Home.Notice/adinit", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("id", String.valueOf(b.adReports.size() + 1));
            r.params.forEach(report::addProperty);
            b.adReports.add(report);
            return idOnly(report);
        });
        b.route("api/Home.Notice/adshow", r -> {
            for (JsonObject report : b.adReports) {
                if (report.get("id").getAsString().equals(r.get("id"))) report.addProperty("shown", r.get("status"));
            }
            return new JsonObject();
        });

        b.route("api/User.Account/getphonecode", r -> {
            String phone = Backend.fromBase64(r.get("phone"));
            if (!phone.matches("1\\d{10}")) return new Backend.Fail("1", "手机号格式不正确");
            b.smsCodes.put(phone, b.newCode());
            return new JsonObject();
        });

        b.route("api/User.Account/loginByPhone", r -> {
            String phone = Backend.fromBase64(r.get("phone"));
            String code = b.smsCodes.get(phone);
            if (code == null || !code.equals(r.get("code"))) return new Backend.Fail("1", "验证码错误");
            JsonObject user = null;
            for (JsonObject u : b.users.values()) {
                if (phone.equals(str(u, "phone"))) user = u;
            }
            // A deregistered account asks the client to choose: a new account or the old one restored.
            if (user != null && "1".equals(str(user, "cancelled"))) {
                if (r.get("handle").isEmpty()) return new Backend.Fail("1028", "该手机号已注销");
                if ("new".equals(r.get("handle"))) {
                    user.addProperty("phone", "");
                    user = null;
                } else {
                    user.addProperty("cancelled", "0");
                }
            }
            if (user == null) user = newUser(b, phone);
            b.smsCodes.remove(phone);
            user.addProperty("token", b.newToken());
            return user;
        });

        b.route("api/User.Account/loginByThird", r -> {
            String openid = r.get("type") + ":" + r.get("openid");
            JsonObject user = null;
            for (JsonObject u : b.users.values()) {
                if (openid.equals(str(u, "openid"))) user = u;
            }
            if (user == null) {
                user = newUser(b, "");
                user.addProperty("openid", openid);
            }
            user.addProperty("token", b.newToken());
            return user;
        });

        b.route("api/User.Info/getConfig", r -> {
            JsonObject config = b.config.getAsJsonObject("system").deepCopy();
            config.addProperty("user_sex_status", r.user != null && !"0".equals(str(r.user, "sex")) ? "1" : "0");
            return config;
        });

        // Someone else's profile (to_uid) comes without their session and phone.
        b.route("api/User.Info/getInfo", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject u = b.users.get(r.get("to_uid"));
            if (u == null || u == r.user) return counted(b, Profile.own(r.user));
            // The profile screen (message "1") counts as a visit.
            if ("1".equals(r.get("message"))) Profile.visit(r.user, u);
            u = counted(b, u);
            u.remove("token");
            u.remove("phone");
            u.addProperty("relation_black", blocked(r.user, str(u, "uid")) ? "1" : "0");
            com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(str(u, "uid"));
            u.addProperty("relation_attention", r.user.has("follows") && r.user.getAsJsonArray("follows").contains(id) ? "1" : "0");
            return u;
        });

        b.route("api/User.Info/update", r -> {
            if (r.user == null) return notSignedIn();
            if (r.params.containsKey("nickname") && r.get("nickname").trim().isEmpty()) return new Backend.Fail("1", "昵称不能为空");
            for (JsonObject u : b.users.values()) {
                if (u != r.user && !r.get("nickname").isEmpty() && r.get("nickname").equals(str(u, "nickname"))) {
                    return new Backend.Fail("1006", "该昵称已被使用");
                }
            }
            // A verified anchor's name, avatar, cover and signature go to review ("audit_..." "1") instead.
            for (String k : new String[]{"nickname", "avatar", "page_cover", "text_signature"}) {
                if ("2".equals(str(r.user, "user_type")) && "2".equals(str(r.user, "auth_status")) && r.params.remove(k) != null) {
                    r.user.addProperty("audit_" + k, "1");
                }
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("uid") && !e.getKey().equals("token")) r.user.addProperty(e.getKey(), e.getValue());
            }
            if (!r.get("birthday").isEmpty()) {
                int year = Integer.parseInt(r.get("birthday").split("-")[0]);
                r.user.addProperty("age", String.valueOf(java.time.Year.now().getValue() - year));
            }
            // The anchor profile is complete once the hand-held verification is in.
            if (!r.get("handheld_photo").isEmpty()) r.user.addProperty("user_type", "2");
            return Profile.own(r.user);
        });

        b.route("api/User.Anchor/initCertification", r -> {
            if (r.user == null) return notSignedIn();
            r.user.addProperty("auth_status", "0");
            return new JsonObject();
        });
    }

    /** UserInfoBean's fields, which the server always sends: the counts and flags a user has none of "0", the rest "". */
    private static final String[] ZERO = {"recharge_total", "heat", "is_vip", "is_svip", "auth_idcard", "auth_photo", "coin",
            "video_coin", "message_coin", "voice_signature_time", "voice_signature_status", "audit_nickname", "audit_avatar",
            "audit_page_cover", "audit_text_signature"};
    private static final String[] EMPTY = {"dating", "premarital_cohabitation", "accept_appointment", "age", "constellation",
            "profession", "hobby", "height", "page_cover", "text_signature", "auth_status", "birthday", "address", "level",
            "voice_signature", "user_tags", "weight", "education", "hometown", "annual_income", "car_purchase", "house_purchase",
            "living_conditions", "anchor_type", "wx", "wechatStatus"};

    /** A copy of a user with every field of UserInfoBean, the counts of their album photos, short videos, follows and fans. */
    private static JsonObject counted(Backend b, JsonObject user) {
        JsonObject u = user.deepCopy();
        u.addProperty("album_count", String.valueOf(u.has("album") ? u.getAsJsonArray("album").size() : 0));
        u.addProperty("video_count", String.valueOf(Backend.objects(b.videos).stream().filter(v -> str(v, "uid").equals(str(u, "uid"))).count()));
        com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(str(u, "uid"));
        u.addProperty("attention_count", String.valueOf(u.has("follows") ? u.getAsJsonArray("follows").size() : 0));
        u.addProperty("fans_count", String.valueOf(b.users.values().stream().filter(f -> f.has("follows") && f.getAsJsonArray("follows").contains(id)).count()));
        u.addProperty("online_status", b.sockets.containsKey(str(u, "uid")) ? "1" : "0");
        u.addProperty("work_status", Calls.busy(b, str(u, "uid")) ? "1" : "0");
        for (String k : ZERO) if (str(u, k).isEmpty()) u.addProperty(k, "0");
        for (String k : EMPTY) if (!u.has(k)) u.addProperty(k, "");
        if (!u.has("tags")) u.add("tags", new com.google.gson.JsonArray());
        // Burn-after-read prices: the user's own default, else the config's; the range and step are the config's.
        b.config.getAsJsonObject("burn").entrySet().forEach(e -> {
            if (!u.has(e.getKey())) u.add(e.getKey(), e.getValue());
        });
        return u;
    }

    private static JsonObject idOnly(JsonObject report) {
        JsonObject o = new JsonObject();
        o.add("id", report.get("id"));
        return o;
    }

    static Backend.Fail notSignedIn() {
        return new Backend.Fail("700", "请先登录");
    }

    static boolean blocked(JsonObject user, String uid) {
        return user.has("black") && user.getAsJsonArray("black").contains(new com.google.gson.JsonPrimitive(uid));
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject newUser(Backend b, String phone) {
        JsonObject u = new JsonObject();
        String uid = String.valueOf(100000 + b.users.size() + 1);
        u.addProperty("uid", uid);
        u.addProperty("phone", phone);
        u.addProperty("nickname", "用户" + uid);
        u.addProperty("sex", "0");
        u.addProperty("avatar", "");
        u.addProperty("user_type", "1");
        u.addProperty("coin", "0");
        u.addProperty("reg_time", b.now());
        b.users.put(uid, u);
        return u;
    }
}
