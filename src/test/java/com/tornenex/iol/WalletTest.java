package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.activity.CouponListActivity;
import com.tornenex.iol.activity.CustomerServiceAssistantActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.OpenVipActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.FollowWechatDialog;
import com.tornenex.iol.view.NativePayDialog;
import com.tornenex.iol.view.WebViewPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import cn.tornenex.login.UserPrefs;

/**
 * The wallet: recharge and VIP (payments stay unpaid until the test pays them), earnings and withdrawals, coupons,
 * points, tasks, call prices and invites, reached from the mine tab as the seed users see them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WalletTest {
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        // Frames come as the clock moves: the invite page's button pulses without end.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private String screen() {
        return String.join("|", app.texts());
    }

    private JsonObject user(String uid) {
        return app.backend.users.get(uid);
    }

    /** Signs in as a seed user and opens the home screen. */
    private void home(String uid) throws Exception {
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", user(uid).get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.idle(500);
    }

    /** Signs in as a seed user, opens the mine tab and taps one of its rows. */
    private Activity mine(String uid, int row) throws Exception {
        home(uid);
        app.tap(R.id.my_rb);
        app.tap(row);
        Activity a = app.follow(1000);
        app.idle(500);
        return a;
    }

    /** The recharge page, from the coupon page's banner. */
    private Activity charge(String uid) throws Exception {
        mine(uid, R.id.tv_mine_coupon);
        tapBanner();
        Activity a = app.follow(1000);
        app.idle(500);
        return a;
    }

    private void tapBanner() throws InterruptedException {
        View page = firstWithTag(app.current.findViewById(R.id.banner));
        assertNotNull("no banner page", page);
        page.performClick();
        app.idle(200);
    }

    private static View firstWithTag(View v) {
        if (Integer.valueOf(0).equals(v.getTag())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstWithTag(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Comes back to the screen, as after the pay app. */
    private void resume() throws InterruptedException {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.current);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.current);
        app.idle(500);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject lastOrder(String uid) {
        JsonArray orders = user(uid).getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** What the pay provider's notice would do: the order is paid and its coins or VIP days are the user's. */
    private void pay(String uid, JsonObject order) {
        order.addProperty("status", "paid");
        JsonObject u = user(uid);
        if ("coin".equals(order.get("kind").getAsString())) {
            u.addProperty("coin", String.valueOf(Integer.parseInt(u.get("coin").getAsString()) + order.get("coin").getAsInt()));
        } else {
            u.addProperty("is_vip", "1");
            u.addProperty("vip_expire_date", "2027-01-16");
        }
    }

    private String text(int id) {
        return ((android.widget.TextView) app.current.findViewById(id)).getText().toString();
    }

    private String clipboard() {
        return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    @Test
    public void theRechargePageShowsTheBalanceAndThePackagesAtTheDefaultCouponsPrices() throws Exception {
        assertTrue(charge("100003") instanceof ChargeActivity);
        // 30 coins; the best usable coupon (8折) is the default, so 6/30/98 yuan cost 4.8/24/78.4.
        assertEquals("30", ((android.widget.TextView) app.current.findViewById(R.id.gold_num_tv)).getText().toString());
        assertTrue(screen(), screen().contains("充值8折券") && screen().contains("60|¥4.8") && screen().contains("1000|¥78.4"));
    }

    @Test
    public void aCouponChosenInTheCouponListChangesThePrices() throws Exception {
        Activity charge = charge("100003");
        app.tap(R.id.tv_coupon);
        Intent open = shadowOf(charge).getNextStartedActivityForResult().intent;
        Activity coupons = app.start(open);
        assertTrue(coupons instanceof CouponListActivity);
        app.idle(500);
        // The expired 7折 coupon can't be used.
        assertTrue(screen(), screen().contains("充值7折券|已过期"));
        app.tapText("充值9折券");
        View use = Driver.find(app.root(), "去使用");
        assertNotNull(use);
        // The first usable row is the 9折 one (the list keeps the stand-in's order).
        use.performClick();
        app.idle(200);
        assertTrue(coupons.isFinishing());
        assertEquals(101, shadowOf(coupons).getResultCode());
        app.current = charge;
        shadowOf(charge).receiveResult(open, 101, shadowOf(coupons).getResultIntent());
        resume();
        assertTrue(screen(), screen().contains("充值9折券") && screen().contains("60|¥5.4"));
    }

    @Test
    public void payingByWeChatMakesAnUnpaidOrderAndHandsItsUrlToWeChat() throws Exception {
        charge("100003");
        app.tapText("¥24");
        assertTrue(app.dialog() instanceof NativePayDialog);
        assertTrue(screen(), screen().contains("¥24"));
        app.tap(R.id.rb_wechat);
        app.tap(R.id.tv_pay);
        app.idle(500);
        JsonObject order = lastOrder("100003");
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("24", order.get("money").getAsString());
        assertEquals("300", order.get("coin").getAsString());
        Intent wechat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wxpay/bizpayurl?pr=" + order.get("order_no").getAsString(), wechat.getDataString());
        // Unpaid, the balance stays; paid, the coins show on return.
        resume();
        assertEquals("30", ((android.widget.TextView) app.current.findViewById(R.id.gold_num_tv)).getText().toString());
        pay("100003", order);
        resume();
        assertEquals("330", ((android.widget.TextView) app.current.findViewById(R.id.gold_num_tv)).getText().toString());
    }

    @Test
    public void withWebPayThePackageGoesToTheRechargePageInThePayDialog() throws Exception {
        app.backend.config.getAsJsonObject("system").addProperty("payType", "2");
        charge("100003");
        app.tapText("¥4.8");
        assertTrue(app.dialog() instanceof WebViewPayDialog);
        String url = shadowOf((android.webkit.WebView) app.root().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("/recharge/?type=0&package_id=1&money=4.8") && url.contains("&coupon_id=12&"));
        assertFalse(user("100003").has("orders"));
    }

    @Test
    public void theRechargePageShowsNoticesOthersRechargesAndItsBanners() throws Exception {
        charge("100003");
        assertTrue(screen(), screen().contains("充值未到账请联系客服") && screen().contains("大海 充值了300金币"));
        tapBanner();
        assertTrue(app.follow(1000) instanceof OpenVipV2Activity);
    }

    @Test
    public void theRechargePageLeadsToServiceVipTheAgreementAndCopiesTheOfficialAccount() throws Exception {
        charge("100003");
        app.tap(R.id.contact_cs_tv);
        assertEquals(CustomerServiceAssistantActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.tv_open_vip);
        assertEquals(OpenVipV2Activity.class.getName(), nextStarted().getComponent().getClassName());
        app.tapText("《充值协议》");
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/protocol/android_recharge.php"));
        app.tap(R.id.tv_copy);
        assertEquals("iol_kefu", clipboard());
        assertTrue(app.dialog() instanceof FollowWechatDialog);
    }

    @Test
    public void theChatsRechargeDialogOrdersAPackageForAlipay() throws Exception {
        home("100003");
        app.tap(R.id.message_rb);
        app.tap(R.id.talked_rb);
        app.idle(500);
        app.tapText("小雨");
        app.follow(1000);
        app.idle(1000);
        app.tapText("礼物");
        app.tapText("爱心");
        app.tap(R.id.tv_gift_send);
        app.idle(500);
        assertTrue(app.dialog() instanceof ChargeDialog);
        app.tapText("¥30");
        assertTrue(app.dialog() instanceof NativePayDialog);
        app.tap(R.id.rb_alipay);
        app.tap(R.id.tv_pay);
        app.idle(500);
        JsonObject order = lastOrder("100003");
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("2", order.get("package_id").getAsString());
        assertEquals("alipays://platformapi/startapp?appId=20000067&order_no=" + order.get("order_no").getAsString(), nextStarted().getDataString());
        assertEquals("30", user("100003").get("coin").getAsString());
    }

    @Test
    public void theVipPageShowsTheStatusPackagesAndPrivilegesAndPaysAnUnpaidOrder() throws Exception {
        charge("100003");
        app.tap(R.id.tv_open_vip);
        assertTrue(app.follow(1000) instanceof OpenVipV2Activity);
        app.idle(500);
        // The second package is preselected, with the first six privileges in the grid and the seventh below.
        assertTrue(screen(), screen().contains("未开通VIP") && screen().contains("月卡|¥48") && screen().contains("7项VIP特权"));
        assertEquals("立即开通 ¥48", text(R.id.btn_confirm));
        app.tapText("超级会员月卡");
        assertEquals("9项VIP特权", text(R.id.vip_authority_tv));
        assertTrue(screen(), screen().contains("每日金币"));
        app.tap(R.id.btn_confirm);
        assertTrue(app.dialog() instanceof NativePayDialog);
        app.tap(R.id.rb_alipay);
        app.tap(R.id.tv_pay);
        app.idle(500);
        JsonObject order = lastOrder("100003");
        assertEquals("vip", order.get("kind").getAsString());
        assertEquals("4", order.get("package_id").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertTrue(nextStarted().getDataString().startsWith("alipays://"));
        resume();
        assertEquals("未开通VIP", text(R.id.vip_info_tv));
        pay("100003", order);
        resume();
        assertEquals("VIP到期时间：2027-01-16", text(R.id.vip_info_tv));
        app.tapText("《会员协议》");
        assertTrue(nextStarted().getStringExtra("url").contains("/protocol/android_vip.php"));
    }

    @Test
    public void theOlderVipPagePreselectsTheThirdPackageAndPaysInTheWebDialog() throws Exception {
        app.backend.config.getAsJsonObject("system").addProperty("payType", "2");
        assertTrue(mine("100003", R.id.tv_mine_vip_old) instanceof OpenVipActivity);
        assertTrue(screen(), screen().contains("未开通VIP") && screen().contains("SVIP|超级会员月卡|¥98"));
        assertEquals("立即开通 ¥128", text(R.id.btn_confirm));
        assertEquals("7项VIP特权", text(R.id.vip_authority_tv));
        app.tapText("超级会员月卡");
        assertEquals("9项VIP特权", text(R.id.vip_authority_tv));
        app.tap(R.id.btn_confirm);
        assertTrue(app.dialog() instanceof WebViewPayDialog);
        String url = shadowOf((android.webkit.WebView) app.root().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("/recharge/?type=1&package_id=4&money=98"));
    }

    @Test
    public void theAccountDetailListsTheCoinLogAndTheEmptyOrOfflineState() throws Exception {
        mine("100003", R.id.tv_mine_account);
        assertTrue(screen(), screen().contains("送礼物|2026-12-02 20:00|-30|充值|2026-12-01 10:00|+60"));
        // An anchor has no coin log; offline the same empty list offers a retry.
        mine("100001", R.id.tv_mine_account);
        assertTrue(screen(), screen().contains("暂无明细"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        mine("100001", R.id.tv_mine_account);
        assertTrue(screen(), screen().contains(app.current.getString(R.string.network_error)));
        user("100001").add("coin_log", user("100003").get("coin_log"));
        app.tap(R.id.reload_tv);
        app.idle(500);
        assertTrue(screen(), screen().contains("送礼物"));
    }

    @Test
    public void theConsumptionAndNoblePagesPageTheCoinLogAndIncome() throws Exception {
        mine("100003", R.id.tv_mine_consume);
        assertTrue(screen(), screen().contains("消费明细") && screen().contains("送礼物|2026-12-02 20:00|-30"));
        mine("100001", R.id.tv_mine_noble);
        assertTrue(screen(), screen().contains("白银贵族|黄金贵族|钻石贵族"));
        ((android.support.v4.view.ViewPager) app.current.findViewById(R.id.view_pager)).setCurrentItem(2);
        app.idle(500);
        assertTrue(screen(), screen().contains("礼物收入|2026-12-11 20:00"));
    }
}
