/* Backend stand-in: binding a phone, the sex, the new-user guide, and the vivo/oppo device reports of the start. */
package backend;

import com.google.gson.JsonObject;

import static backend.Accounts.str;

class Onboarding {
    static void register(Backend b) {
        // The number takes the SMS code sent to it, and can belong to one account only.
        b.route("api/User.Account/bindPhone", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            String phone = Backend.fromBase64(r.get("phone"));
            String code = b.smsCodes.get(phone);
            if (code == null || !code.equals(r.get("code"))) return new Backend.Fail("1", "验证码错误");
            for (JsonObject u : b.users.values()) {
                if (u != r.user && phone.equals(str(u, "phone"))) return new Backend.Fail("1", "该手机号已被绑定");
            }
            b.smsCodes.remove(phone);
            r.user.addProperty("phone", phone);
            return new JsonObject();
        });

        b.route("api/User.Info/setSex", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            if (!r.get("sex").equals("1") && !r.get("sex").equals("2")) return new Backend.Fail("1", "性别错误");
            r.user.addProperty("sex", r.get("sex"));
            return new JsonObject();
        });

        b.route("api/home.Novice/finish", r -> {
            if (r.user == null) return Accounts.notSignedIn();
            r.user.addProperty("novice_finish", "1");
            return new JsonObject();
        });

        // The start reports a vivo or oppo device once the consent is given (its ad channel).
        b.route("api/home.Domain/vivoad", r -> device(b, "vivo"));
        b.route("api/Home.Domain/oppoad", r -> device(b, "oppo"));
    }

    private static JsonObject device(Backend b, String brand) {
        JsonObject report = new JsonObject();
        report.addProperty("id", String.valueOf(b.adReports.size() + 1));
        report.addProperty("device", brand);
        b.adReports.add(report);
        return new JsonObject();
    }
}
