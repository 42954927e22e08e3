/*
 * Backend stand-in: the wallet. Recharge and VIP orders (they stay unpaid: only a test marks one paid), coupons, the
 * coin log, earnings and withdrawals, payout accounts, points and their exchange, invites, tasks, call prices and
 * guards. Each seeded account's wallet (config "wallet" "accounts") lives on its user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Accounts.notSignedIn;
import static backend.Accounts.str;
import static backend.Home.num;

class Wallet {
    static void register(Backend b) {
        JsonObject w = b.config.getAsJsonObject("wallet");
        for (Map.Entry<String, JsonElement> e : w.getAsJsonObject("accounts").entrySet()) {
            JsonObject u = b.users.get(e.getKey());
            e.getValue().getAsJsonObject().entrySet().forEach(f -> u.add(f.getKey(), f.getValue()));
        }
        JsonObject rules = w.getAsJsonObject("withdraw");

        // Notices by category: 1 the chat, 2 recharge, 4 earnings, 5 customer service.
        b.route("api/Home.notice/lists", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : Backend.objects(w.getAsJsonArray("notices"))) {
                if (str(n, "cate").equals(r.get("cate"))) list.add(n);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("can_off", "1");
            return data;
        });

        // Banners by position: 3 the recharge page, 4 the coupon page.
        b.route("api/user.Anchor/anchorBanner", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : Backend.objects(w.getAsJsonArray("banners"))) {
                if (str(n, "position").equals(r.get("position"))) list.add(n);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // "default" asks for the usable ones, the current one first, then the best discount (the recharge page takes
        // the first).
        b.route("api/Wallet.Recharge/rechargeCoupon", r -> {
            if (r.user == null) return notSignedIn();
            List<JsonObject> list = Backend.objects(array(r.user, "recharge_coupons"));
            if ("1".equals(r.get("default"))) {
                list.removeIf(c -> !"0".equals(str(c, "expire")));
                list.sort(Comparator.comparing((JsonObject c) -> !str(c, "coupon_id").equals(str(r.user, "recharge_coupon")))
                        .thenComparingDouble(c -> Double.parseDouble(str(c, "discount"))));
            }
            return Backend.page(list, r, "coupon_id");
        });

        b.route("api/Wallet.Recharge/rechargeCoin", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject p = find(packages(b, r), "id", r.get("package_id"));
            if (p == null) return new Backend.Fail("1", "请选择充值套餐");
            return order(b, r, "coin", p);
        });

        b.route("api/Wallet.Recharge/rechargeVip", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject p = find(w.getAsJsonArray("vipPackages"), "id", r.get("package_id"));
            if (p == null) return new Backend.Fail("1", "请选择会员套餐");
            return order(b, r, "vip", p);
        });

        b.route("api/Wallet.Recharge/vipPackage", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject data = new JsonObject();
            data.addProperty("wxpayReferer", "");
            data.addProperty("isVip", "1".equals(str(r.user, "is_vip")) ? "1" : "0");
            data.addProperty("is_svip", "1".equals(str(r.user, "is_svip")) ? "1" : "0");
            data.addProperty("vipExpireDate", str(r.user, "vip_expire_date"));
            data.add("vip_privileges", privileges(w, "0"));
            data.add("svip_privileges", privileges(w, "1"));
            data.addProperty("vip_privileges_number", String.valueOf(privileges(w, "0").size()));
            data.addProperty("svip_privileges_number", String.valueOf(privileges(w, "1").size()));
            data.add("list", w.getAsJsonArray("vipPackages"));
            data.addProperty("note", "会员到期后权益失效");
            return data;
        });

        b.route("api/Wallet.Recharge/vipPackagev2", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject data = new JsonObject();
            data.addProperty("wp_referer", "");
            data.addProperty("is_vip", "1".equals(str(r.user, "is_vip")) ? "1" : "0");
            data.addProperty("vip_expire_date", str(r.user, "vip_expire_date"));
            JsonArray list = new JsonArray();
            for (JsonObject p : Backend.objects(w.getAsJsonArray("vipPackages"))) {
                JsonObject o = p.deepCopy();
                o.add("vip_privileges", privileges(w, str(p, "type")));
                list.add(o);
            }
            data.add("list", list);
            data.addProperty("note", "会员到期后权益失效");
            return data;
        });

        // Other users' paid orders, newest first, one per marquee line.
        b.route("api/wallet.recharge/scrollRechargeRecord", r -> {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject u : b.users.values()) {
                if (u == r.user) continue;
                for (JsonObject o : Backend.objects(array(u, "orders"))) {
                    if ("paid".equals(str(o, "status"))) {
                        JsonObject line = new JsonObject();
                        line.addProperty("nickname", str(u, "nickname"));
                        line.addProperty("desc", "coin".equals(str(o, "kind")) ? "充值了" + str(o, "coin") + "金币" : "开通了" + str(o, "name"));
                        line.addProperty("create_at", str(o, "time"));
                        paid.add(line);
                    }
                }
            }
            paid.sort(Comparator.comparing((JsonObject o) -> str(o, "create_at")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject line : paid) {
                line.addProperty("create_at", date(Long.parseLong(str(line, "create_at")), "MM-dd HH:mm"));
                JsonArray one = new JsonArray();
                one.add(line);
                list.add(one);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        b.route("api/Wallet.Recharge/coin", r -> {
            if (r.user == null) return notSignedIn();
            return Backend.page(newest(r.user, "coin_log"), r, "requestId");
        });

        // Earnings: commission (yuan) and diamonds, their logs and withdrawals to the bound bank card.
        b.route("api/Wallet.Withdraw/getInfo", r -> {
            if (r.user == null) return notSignedIn();
            return withdrawInfo(r.user, rules);
        });
        b.route("api/Wallet.Withdraw/getInfoV2", r -> {
            if (r.user == null) return notSignedIn();
            return withdrawInfo(r.user, rules);
        });
        b.route("api/Wallet.Withdraw/diamond", r -> log(r, "diamond_log"));
        b.route("api/Wallet.Withdraw/income", r -> log(r, "income_log"));
        b.route("api/Wallet.Withdraw/withdrawLog", r -> log(r, "withdraw_log"));
        b.route("api/Wallet.Withdraw/calcWithdraw", r -> calc(r, rules));
        b.route("api/Home.Share/calcWithdraw", r -> calc(r, rules));

        // With a sum it withdraws; without one it binds the bank card that the bank fields give.
        b.route("api/Wallet.Withdraw/withdraw", r -> {
            if (r.user == null) return notSignedIn();
            if (r.get("money").isEmpty()) {
                if (!str(r.user, "bank_no").isEmpty()) return new Backend.Fail("1", "已绑定银行卡，如需更换请联系客服");
                Backend.Fail refused = bindCard(r);
                return refused != null ? refused : new Backend.Fail("0", "绑定成功");
            }
            if (str(r.user, "bank_no").isEmpty()) return new Backend.Fail("1", "请先绑定银行卡");
            Backend.Fail refused = take(r, "commission", rules);
            if (refused != null) return refused;
            JsonObject data = new JsonObject();
            data.addProperty("commission", str(r.user, "commission"));
            return data;
        });

        // Invite commission: its own balance, withdrawn to the bank card given with the first withdrawal.
        b.route("api/Wallet.Withdraw/getShareCommissionInfo", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject data = new JsonObject();
            data.addProperty("ap", str(r.user, "ap"));
            data.addProperty("commission", String.valueOf(num(r.user, "share_commission")));
            data.addProperty("total_commission", String.valueOf(num(r.user, "share_commission") + num(r.user, "share_withdrawn")));
            data.addProperty("min_withdraw", str(rules, "min"));
            data.addProperty("note", str(rules, "note2"));
            data.addProperty("inputbankNo", "1");
            data.addProperty("bankAccountName", str(r.user, "bank_name"));
            data.addProperty("bankAccountNo", str(r.user, "bank_no"));
            return data;
        });
        b.route("api/Wallet.Withdraw/withdrawShare", r -> {
            if (r.user == null) return notSignedIn();
            if (str(r.user, "bank_no").isEmpty()) {
                if (r.get("bankAccountNo").isEmpty() || r.get("bankAccountName").isEmpty()) return new Backend.Fail("1", "请填写银行卡号和姓名");
                Backend.Fail refused = bindCard(r);
                if (refused != null) return refused;
            }
            Backend.Fail refused = take(r, "share_commission", rules);
            if (refused != null) return refused;
            r.user.addProperty("share_withdrawn", String.valueOf(num(r.user, "share_withdrawn") + Integer.parseInt(r.get("money"))));
            return new Backend.Fail("0", "提现申请已提交");
        });

        b.route("api/User.Info/bindAlipay", r -> {
            if (r.user == null) return notSignedIn();
            if (r.get("real_name").isEmpty() || r.get("account").isEmpty()) return new Backend.Fail("1", "请输入姓名和支付宝账号");
            if (!str(r.user, "ap").isEmpty()) return new Backend.Fail("1", "已绑定支付宝，如需更换请联系客服");
            r.user.addProperty("ap", r.get("account"));
            r.user.addProperty("ap_name", r.get("real_name"));
            return new JsonObject();
        });
        b.route("api/User.Info/updateAp", r -> {
            if (r.user == null) return notSignedIn();
            if (str(r.user, "ap").isEmpty() || !str(r.user, "ap").equals(r.get("old_account"))) return new Backend.Fail("1", "原支付宝账号不正确");
            if (r.get("new_account").isEmpty() || r.get("real_name").isEmpty()) return new Backend.Fail("1", "请输入姓名和支付宝账号");
            r.user.addProperty("ap", r.get("new_account"));
            r.user.addProperty("ap_name", r.get("real_name"));
            return new JsonObject();
        });

        // Which payout accounts the user may bind (show_type 0 both, 1 bank card, 2 Alipay) and those bound.
        b.route("api/wallet.withdraw/getAccountBindInfo", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject data = new JsonObject();
            data.addProperty("show_type", str(rules, "show_type"));
            String no = str(r.user, "bank_no");
            data.addProperty("bankAccount", no.isEmpty() ? "" : "**** **** **** " + no.substring(no.length() - 4));
            data.addProperty("bankRealname", str(r.user, "bank_name"));
            data.addProperty("alipayAccount", str(r.user, "ap"));
            data.addProperty("alipayRealname", str(r.user, "ap_name"));
            return data;
        });

        // Points: one balance, exchanged for cash by the options of the config.
        b.route("api/wallet.withdraw/pointsInfo", r -> pointsInfo(b, r, w));
        b.route("api/Home.Share/pointsInfo", r -> pointsInfo(b, r, w));
        b.route("api/wallet.withdraw/pointsExchange", r -> exchange(b, r, w));
        b.route("api/home.share/pointsExchange", r -> exchange(b, r, w));
        b.route("api/Wallet.Withdraw/pointslog", r -> {
            if (r.user == null) return notSignedIn();
            return Backend.page(newest(r.user, "points_log"), r);
        });
        b.route("api/wallet.withdraw/exchangeLog", r -> {
            if (r.user == null) return notSignedIn();
            return Backend.page(newest(r.user, "exchange_log"), r);
        });
        b.route("api/home.share/exchangeLog", r -> {
            if (r.user == null) return notSignedIn();
            return Backend.page(newest(r.user, "exchange_log"), r);
        });

        // Invites: users whose "inviter" is me. Users earn points by them (invite_type 1), anchors commission (2).
        b.route("api/Home.Share/getInfoV2", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject data = w.getAsJsonObject("share").deepCopy();
            data.addProperty("domain", "http://web.example/invite/?channel=" + str(r.user, "uid"));
            data.addProperty("invite_type", "2".equals(str(r.user, "user_type")) ? "2" : "1");
            return data;
        });
        b.route("api/Home.Share/getUserInviteInfo", r -> inviteInfo(b, r));
        b.route("api/Home.Share/getUnionInviteInfo", r -> inviteInfo(b, r));
        b.route("api/Home.Share/getUserIncomeList", r -> shareIncome(r));
        b.route("api/Home.Share/getUnionIncomeList", r -> shareIncome(r));
        b.route("api/Home.Share/getUserInviteList", r -> inviteList(b, r));
        b.route("api/Home.Share/getUnionInviteList", r -> inviteList(b, r));
        // The invitees of the chosen range of months as a file on the object storage.
        b.route("api/home.share/addExport", r -> {
            if (r.user == null) return notSignedIn();
            if (!r.get("type").matches("\\d+")) return new Backend.Fail("1", "请选择导出范围");
            StringBuilder csv = new StringBuilder("uid,nickname,date\n");
            long since = b.now() - Long.parseLong(r.get("type")) * 30 * 86400;
            for (JsonObject u : invitees(b, r.user)) {
                if (num(u, "reg_time") >= since) csv.append(str(u, "uid")).append(',').append(str(u, "nickname")).append(',').append(date(num(u, "reg_time"), "yyyy-MM-dd")).append('\n');
            }
            String key = str(b.config.getAsJsonObject("system"), "oss_bucket") + "/export/invitees-" + str(r.user, "uid") + "-" + r.get("type") + ".csv";
            b.objects.put(key, csv.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("url", str(b.config.getAsJsonObject("system"), "oss_endpoint") + "/" + key);
            return data;
        });
        b.route("api/wallet.withdraw/shareIncomeRecord", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject data = new JsonObject();
            int today = 0, total = 0;
            JsonArray list = new JsonArray();
            for (JsonObject i : newest(r.user, "share_income")) {
                total += num(i, "commission");
                if (date(b.now(), "yyyy-MM-dd").equals(str(i, "create_date"))) today += num(i, "commission");
                JsonObject o = new JsonObject();
                o.addProperty("nickname", str(i, "nickname"));
                o.addProperty("create_time", str(i, "create_date") + " " + str(i, "create_time"));
                o.addProperty("commission", str(i, "commission"));
                list.add(o);
            }
            data.addProperty("invite_num", String.valueOf(invitees(b, r.user).size()));
            data.addProperty("today_commission", String.valueOf(today));
            data.addProperty("invite_commission", String.valueOf(total));
            data.add("list", list);
            return data;
        });

        // Tasks: a task is done when its type is in "tasks_done" or the state shows it (a moment posted, notices
        // on); its reward is claimed once. Status 0 to do, 1 to claim, 2 claimed.
        b.route("api/user.info/taskcenter", r -> tasks(b, r, w.getAsJsonArray("tasks")));
        b.route("api/user.info/taskcenterV2", r -> tasks(b, r, w.getAsJsonArray("tasksV2")));
        b.route("api/user.info/taskgive", r -> claim(b, r, w.getAsJsonArray("tasks")));
        b.route("api/user.info/receivePrize", r -> claim(b, r, w.getAsJsonArray("tasksV2")));
        // The ad task's order, which the ad network's reward callback would name.
        b.route("api/user.info/taskgivead", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "ad" + str(r.user, "uid") + "-" + (array(r.user, "ad_orders").size() + 1));
            order.addProperty("icon", "");
            array(r.user, "ad_orders").add(order);
            JsonObject data = new JsonObject();
            data.add("info", order);
            return data;
        });
        b.route("api/user.info/sysNotify", r -> {
            if (r.user == null) return notSignedIn();
            r.user.addProperty("notify", "1");
            return new JsonObject();
        });

        // Call prices of an anchor: type 0 video (per minute), 2 text (per message), within the config's ranges.
        b.route("api/User.Anchor/getSetPriceInfo", r -> {
            if (r.user == null) return notSignedIn();
            if (!"2".equals(str(r.user, "user_type"))) return new Backend.Fail("1", "认证主播才能设置报价");
            JsonObject data = new JsonObject();
            data.addProperty("note", "修改后的价格将在下一次通话时生效，当前价格" + num(r.user, "0".equals(r.get("type")) ? "video_coin" : "message_coin") + "金币");
            return data;
        });
        b.route("api/User.Anchor/setPrice", r -> {
            if (r.user == null) return notSignedIn();
            if (!"2".equals(str(r.user, "user_type"))) return new Backend.Fail("1", "认证主播才能设置报价");
            boolean video = "0".equals(r.get("type"));
            String[] range = str(b.config.getAsJsonObject("system"), video ? "callVideoRange" : "callTextRange").split("-");
            if (!r.get("coin").matches("\\d+") || Integer.parseInt(r.get("coin")) < Integer.parseInt(range[0])
                    || Integer.parseInt(r.get("coin")) > Integer.parseInt(range[1])) {
                return new Backend.Fail("1", "报价需在" + range[0] + "-" + range[1] + "金币之间");
            }
            r.user.addProperty(video ? "video_coin" : "message_coin", r.get("coin"));
            JsonObject data = new JsonObject();
            data.addProperty(video ? "video_coin" : "message_coin", r.get("coin"));
            return data;
        });

        b.route("api/Room.Guard/package", r -> {
            JsonObject data = new JsonObject();
            data.add("list", w.getAsJsonArray("guardPackages"));
            return data;
        });
        // Guarding to_uid for the package's coins.
        b.route("api/Room.Guard/buy", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject p = find(w.getAsJsonArray("guardPackages"), "id", r.get("id"));
            if (p == null) return new Backend.Fail("1", "请选择守护套餐");
            if (!b.users.containsKey(r.get("to_uid"))) return new Backend.Fail("1", "用户不存在");
            Backend.Fail refused = Messages.pay(r.user, num(p, "coin"));
            if (refused != null) return refused;
            coinLog(b, r.user, "开通守护 " + str(p, "name"), -num(p, "coin"));
            JsonObject guard = new JsonObject();
            guard.addProperty("to_uid", r.get("to_uid"));
            guard.addProperty("package_id", str(p, "id"));
            array(r.user, "guards").add(guard);
            JsonObject data = new JsonObject();
            data.addProperty("coin", str(r.user, "coin"));
            return data;
        });

        b.route("api/User.Info/getCouponRule", r -> {
            JsonObject data = new JsonObject();
            data.add("list", w.getAsJsonArray("couponRules"));
            return data;
        });
        b.route("api/User.Info/getMessageCouponList", r -> {
            if (r.user == null) return notSignedIn();
            JsonObject data = Backend.page(Backend.objects(array(r.user, "message_coupons")), r);
            data.addProperty("total", String.valueOf(data.get("total").getAsInt()));
            return data;
        });
    }

    /**
     * The recharge packages at the prices of a usable coupon of the user: the one coupon_id names, which becomes their
     * current coupon, else their current one.
     */
    static JsonArray packages(Backend b, Backend.Req r) {
        JsonArray list = b.config.getAsJsonArray("rechargePackages").deepCopy();
        if (r.user == null) return list;
        JsonObject coupon = find(array(r.user, "recharge_coupons"), "coupon_id",
                r.get("coupon_id").isEmpty() ? str(r.user, "recharge_coupon") : r.get("coupon_id"));
        if (coupon == null || !"0".equals(str(coupon, "expire"))) return list;
        r.user.addProperty("recharge_coupon", str(coupon, "coupon_id"));
        for (JsonObject p : Backend.objects(list)) {
            p.addProperty("money", yuan(Double.parseDouble(str(p, "money")) * Double.parseDouble(str(coupon, "discount"))));
            p.addProperty("coupon_id", str(coupon, "coupon_id"));
        }
        return list;
    }

    /** An unpaid order of the package, handed to the wallet app the pay type names (2 WeChat, 3 Alipay). */
    private static Object order(Backend b, Backend.Req r, String kind, JsonObject p) {
        if (!"2".equals(r.get("pay_type")) && !"3".equals(r.get("pay_type"))) return new Backend.Fail("1", "请选择支付方式");
        JsonArray orders = array(r.user, "orders");
        JsonObject o = p.deepCopy();
        o.remove("vip_privileges");
        o.addProperty("id", Backend.nextId(orders));
        o.addProperty("order_no", str(r.user, "uid") + "-" + o.get("id").getAsString());
        o.addProperty("kind", kind);
        o.addProperty("package_id", str(p, "id"));
        o.addProperty("pay_type", r.get("pay_type"));
        o.addProperty("status", "unpaid");
        o.addProperty("time", String.valueOf(b.now()));
        orders.add(o);
        JsonObject data = new JsonObject();
        data.addProperty("url", "2".equals(r.get("pay_type")) ? "weixin://wxpay/bizpayurl?pr=" + str(o, "order_no")
                : "alipays://platformapi/startapp?appId=20000067&order_no=" + str(o, "order_no"));
        return data;
    }

    private static JsonArray privileges(JsonObject w, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement name : w.getAsJsonArray("1".equals(type) ? "svipPrivileges" : "vipPrivileges")) {
            JsonObject o = new JsonObject();
            o.addProperty("icon", "");
            o.add("name", name);
            list.add(o);
        }
        return list;
    }

    private static JsonObject withdrawInfo(JsonObject u, JsonObject rules) {
        JsonObject data = new JsonObject();
        data.addProperty("commission", String.valueOf(num(u, "commission")));
        data.addProperty("diamond", String.valueOf(num(u, "diamond")));
        data.addProperty("total_withdraw", String.valueOf(num(u, "total_withdraw")));
        data.addProperty("minWithdraw", str(rules, "min"));
        data.addProperty("note", str(rules, "note"));
        data.addProperty("note2", str(rules, "note2"));
        data.addProperty("note_service_charge", "提现手续费" + str(rules, "fee") + "%");
        data.addProperty("inputbankNo", "1");
        data.addProperty("bankAccountNo", str(u, "bank_no"));
        data.addProperty("bankAccountName", str(u, "bank_name"));
        data.addProperty("ap", str(u, "ap"));
        data.addProperty("idcard_status", "1".equals(str(u, "auth_idcard")) ? "1" : "2");
        data.addProperty("idcard_wechat_account", str(rules, "wechat"));
        return data;
    }

    private static Object log(Backend.Req r, String name) {
        if (r.user == null) return notSignedIn();
        return Backend.page(newest(r.user, name), r, "requestId");
    }

    /** What a sum comes to after the fee. */
    private static Object calc(Backend.Req r, JsonObject rules) {
        if (!r.get("money").matches("\\d+(\\.\\d+)?")) return new Backend.Fail("1", "请输入正确的金额");
        JsonObject data = new JsonObject();
        data.addProperty("money", String.format("%.2f", Double.parseDouble(r.get("money")) * (100 - num(rules, "fee")) / 100));
        data.addProperty("note_service_charge", "提现手续费" + str(rules, "fee") + "%");
        return data;
    }

    /** Takes a withdrawal of "money" whole yuan out of a balance and logs it. */
    private static Backend.Fail take(Backend.Req r, String balance, JsonObject rules) {
        if (!r.get("money").matches("\\d+") || Integer.parseInt(r.get("money")) <= 0) return new Backend.Fail("1", "请输入正确的金额");
        int money = Integer.parseInt(r.get("money"));
        if (money > num(r.user, balance)) return new Backend.Fail("1", "提现金额超出可提现收益");
        if (money < num(rules, "min")) return new Backend.Fail("1", "最低提现" + str(rules, "min") + "元");
        r.user.addProperty(balance, String.valueOf(num(r.user, balance) - money));
        r.user.addProperty("total_withdraw", String.valueOf(num(r.user, "total_withdraw") + money));
        JsonArray log = array(r.user, "withdraw_log");
        JsonObject o = new JsonObject();
        o.addProperty("requestId", String.valueOf(log.size() + 1));
        o.addProperty("title", "提现");
        o.addProperty("create_time", date(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm"));
        o.addProperty("num", String.valueOf(money));
        o.addProperty("status_text", "审核中");
        log.add(o);
        return null;
    }

    /** A card number of 16 to 19 digits (spaces aside) and a name in Chinese characters. */
    private static Backend.Fail bindCard(Backend.Req r) {
        String no = r.get("bankAccountNo").replace(" ", "");
        if (!no.matches("\\d{16,19}")) return new Backend.Fail("1", "银行卡号格式不正确");
        if (!r.get("bankAccountName").matches("[\\u4e00-\\u9fa5]{2,}")) return new Backend.Fail("1", "请输入正确的姓名");
        r.user.addProperty("bank_no", no);
        r.user.addProperty("bank_name", r.get("bankAccountName"));
        return null;
    }

    private static Object pointsInfo(Backend b, Backend.Req r, JsonObject w) {
        if (r.user == null) return notSignedIn();
        int today = 0, yesterday = 0;
        for (JsonObject p : Backend.objects(array(r.user, "points_log"))) {
            if (num(p, "points") <= 0) continue;
            if (date(b.now(), "yyyy-MM-dd").equals(str(p, "date"))) today += num(p, "points");
            if (date(b.now() - 86400, "yyyy-MM-dd").equals(str(p, "date"))) yesterday += num(p, "points");
        }
        JsonObject data = new JsonObject();
        data.addProperty("today_points", String.valueOf(today));
        data.addProperty("yesterday_points", String.valueOf(yesterday));
        data.addProperty("account_points", String.valueOf(num(r.user, "points")));
        data.add("list", w.getAsJsonArray("pointsOptions"));
        return data;
    }

    /** Points for the option's cash, paid to a bound payout account. */
    private static Object exchange(Backend b, Backend.Req r, JsonObject w) {
        if (r.user == null) return notSignedIn();
        JsonObject p = find(w.getAsJsonArray("pointsOptions"), "id", r.get("package_id"));
        if (p == null) return new Backend.Fail("1", "请选择兑换商品");
        if (num(r.user, "points") < num(p, "points")) return new Backend.Fail("1", "积分不足");
        if (str(r.user, "bank_no").isEmpty() && str(r.user, "ap").isEmpty()) return new Backend.Fail("1", "请先绑定提现账号");
        r.user.addProperty("points", String.valueOf(num(r.user, "points") - num(p, "points")));
        JsonArray log = array(r.user, "exchange_log"), points = array(r.user, "points_log");
        JsonObject o = new JsonObject();
        o.addProperty("_request_id", String.valueOf(log.size() + 1));
        o.addProperty("money", str(p, "money"));
        o.addProperty("points", str(p, "points"));
        o.addProperty("create_time", date(b.now(), "yyyy-MM-dd HH:mm"));
        log.add(o);
        JsonObject spent = new JsonObject();
        spent.addProperty("_request_id", String.valueOf(points.size() + 1));
        spent.addProperty("date", date(b.now(), "yyyy-MM-dd"));
        spent.addProperty("note", "兑换" + str(p, "money") + "元");
        spent.addProperty("points", "-" + str(p, "points"));
        spent.addProperty("create_time", date(b.now(), "yyyy-MM-dd HH:mm"));
        points.add(spent);
        return new JsonObject();
    }

    private static List<JsonObject> invitees(Backend b, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : b.users.values()) {
            if (str(me, "uid").equals(str(u, "inviter"))) list.add(u);
        }
        return list;
    }

    private static Object inviteInfo(Backend b, Backend.Req r) {
        if (r.user == null) return notSignedIn();
        String today = date(b.now(), "yyyy-MM-dd"), yesterday = date(b.now() - 86400, "yyyy-MM-dd");
        int t = 0, y = 0, day = 0;
        for (JsonObject u : invitees(b, r.user)) {
            if (today.equals(date(num(u, "reg_time"), "yyyy-MM-dd"))) t++;
            if (yesterday.equals(date(num(u, "reg_time"), "yyyy-MM-dd"))) y++;
        }
        for (JsonObject u : b.users.values()) {
            if (!str(u, "inviter").isEmpty() && num(u, "reg_time") > b.now() - 86400) day++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("invite_num", String.valueOf(invitees(b, r.user).size()));
        data.addProperty("share_points", String.valueOf(num(r.user, "points")));
        data.addProperty("share_commission", String.valueOf(num(r.user, "share_commission")));
        data.addProperty("today_invite", String.valueOf(t));
        data.addProperty("yesterday_invite", String.valueOf(y));
        data.addProperty("day_invite_total", String.valueOf(day));
        return data;
    }

    private static Object shareIncome(Backend.Req r) {
        if (r.user == null) return notSignedIn();
        return Backend.page(newest(r.user, "share_income"), r, "request_id");
    }

    private static Object inviteList(Backend b, Backend.Req r) {
        if (r.user == null) return notSignedIn();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : invitees(b, r.user)) {
            JsonObject o = new JsonObject();
            o.addProperty("request_id", str(u, "uid"));
            o.addProperty("create_date", date(num(u, "reg_time"), "yyyy-MM-dd"));
            o.addProperty("create_time", date(num(u, "reg_time"), "HH:mm"));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("avatar", str(u, "avatar"));
            list.add(o);
        }
        return Backend.page(list, r, "request_id");
    }

    private static Object tasks(Backend b, Backend.Req r, JsonArray all) {
        if (r.user == null) return notSignedIn();
        JsonArray list = new JsonArray();
        for (JsonObject t : Backend.objects(all)) {
            if (!str(t, "cate").equals(r.get("cate"))) continue;
            JsonObject o = t.deepCopy();
            o.addProperty("status", status(b, r.user, str(t, "type")));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static String status(Backend b, JsonObject u, String type) {
        if (array(u, "tasks_claimed").contains(new com.google.gson.JsonPrimitive(type))) return "2";
        boolean done = array(u, "tasks_done").contains(new com.google.gson.JsonPrimitive(type))
                || "notify".equals(type) && "1".equals(str(u, "notify"));
        for (JsonObject m : Backend.objects(b.moments)) {
            done |= ("moments".equals(type) || "send_trend".equals(type)) && str(u, "uid").equals(str(m, "uid"));
        }
        return done ? "1" : "0";
    }

    private static Object claim(Backend b, Backend.Req r, JsonArray all) {
        if (r.user == null) return notSignedIn();
        JsonObject t = find(all, "type", r.get("type"));
        if (t == null) return new Backend.Fail("1", "任务不存在");
        String status = status(b, r.user, str(t, "type"));
        if ("2".equals(status)) return new Backend.Fail("1", "奖励已领取");
        if ("0".equals(status)) return new Backend.Fail("1", "任务还未完成");
        r.user.addProperty("coin", String.valueOf(num(r.user, "coin") + num(t, "reward")));
        coinLog(b, r.user, "任务奖励 " + str(t, "title"), num(t, "reward"));
        array(r.user, "tasks_claimed").add(str(t, "type"));
        return new JsonObject();
    }

    private static void coinLog(Backend b, JsonObject u, String title, int coin) {
        JsonArray log = array(u, "coin_log");
        JsonObject o = new JsonObject();
        o.addProperty("requestId", String.valueOf(log.size() + 1));
        o.addProperty("title", title);
        o.addProperty("create_time", date(b.now(), "yyyy-MM-dd HH:mm"));
        o.addProperty("coin", (coin > 0 ? "+" : "") + coin);
        log.add(o);
    }

    /** A list on the user, made empty if it has none. */
    static JsonArray array(JsonObject u, String name) {
        if (!u.has(name)) u.add(name, new JsonArray());
        return u.getAsJsonArray(name);
    }

    private static List<JsonObject> newest(JsonObject u, String name) {
        List<JsonObject> list = Backend.objects(array(u, name));
        Collections.reverse(list);
        return list;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonObject o : Backend.objects(items)) {
            if (str(o, key).equals(value)) return o;
        }
        return null;
    }

    private static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** Yuan with at most two decimals and no trailing zeros ("5.4", "24"). */
    private static String yuan(double money) {
        return new java.math.BigDecimal(money).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
