/*
 * Backend stand-in: verification of my account (phone, real-person selfie, ID card), the face-scan start and its
 * result, the ID-photo variant and the party-host ID card upload.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.Accounts.str;

class Verify {
    static void register(Backend b) {
        // Each item's state: "0" not done, "1" passed, "2" refused ("auth_photo" and "auth_idcard" on the user).
        b.route("api/User.Anchor/certificationListV2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            JsonObject list = new JsonObject();
            list.add("phone", item("手机号认证", "绑定手机号，账号更安全", str(r.user, "phone").isEmpty() ? "0" : "1"));
            list.add("selfie", item("真人认证", "上传自拍，与头像比对", state(r.user, "auth_photo")));
            list.add("idcard", item("实名认证", "实名认证后可提现", state(r.user, "auth_idcard")));
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // May the ID card verification start? A woman passes the real-person check first.
        b.route("api/User.Anchor/verifySelfieV2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            boolean ready = !"2".equals(str(r.user, "sex")) || "1".equals(str(r.user, "auth_photo"));
            return ready ? status("1") : new Backend.Fail("1", "请先完成真人认证");
        });

        // A face scan for this ID number gets a certify id; its result is asked for with the name.
        b.route("api/User.Anchor/initFaceVerifyId", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!idNumber(r.get("certNo"))) return new Backend.Fail("1", "身份证号码格式不正确");
            r.user.addProperty("certify_id", Long.toHexString(b.now()) + b.newCode());
            r.user.addProperty("certify_no", r.get("certNo"));
            JsonObject data = new JsonObject();
            data.addProperty("certifyId", str(r.user, "certify_id"));
            return data;
        });
        // No scan can pass here (the face SDK has no camera): a started scan answers "not passed".
        b.route("api/User.Anchor/idcardVerify", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!r.get("certNo").equals(str(r.user, "certify_no"))) return new Backend.Fail("1", "请先进行人脸认证");
            return status("0");
        });

        // The ID-photo variant: name, ID number and both sides of the card; all are needed.
        b.route("api/Activity.publicaccount/authV2", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            for (String k : new String[]{"realname", "idcard", "front_url", "reverse_url"}) {
                if (r.get(k).trim().isEmpty()) return new Backend.Fail("1", "请完善认证资料");
            }
            if (!idNumber(r.get("idcard"))) return new Backend.Fail("1", "身份证号码格式不正确");
            r.user.addProperty("auth_idcard", "1");
            r.user.addProperty("realname", r.get("realname"));
            return new JsonObject();
        });

        // The real-person check compares my avatar with a selfie; both must be uploaded.
        b.route("api/User.Anchor/compareAvatar", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("avatar").isEmpty() || r.get("selfie").isEmpty()) return new Backend.Fail("1", "请上传头像和自拍照");
            if (!r.get("avatar").equals(str(r.user, "avatar"))) return new Backend.Fail("1", "头像与资料不一致");
            r.user.addProperty("auth_photo", "1");
            return new JsonObject();
        });

        // A party host's ID card, front and back ("images", comma-separated).
        b.route("groupchat/room/auth", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (r.get("images").split(",").length < 2) return new Backend.Fail("1", "请上传身份证正反面");
            r.user.addProperty("room_auth", "1");
            return new JsonObject();
        });
    }

    private static JsonObject item(String title, String subtitle, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("subtitle", subtitle);
        o.addProperty("status", status);
        o.addProperty("need", "1");
        return o;
    }

    private static String state(JsonObject u, String key) {
        return str(u, key).isEmpty() ? "0" : str(u, key);
    }

    private static JsonObject status(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        return o;
    }

    /** 17 digits and a digit or X. */
    private static boolean idNumber(String s) {
        return s.trim().matches("\\d{17}[\\dXx]");
    }
}
