/*
 * Robolectric tests that drive the app's wallet screens through a Driver: each test signs a seed
 * user in by writing their uid and token to UserPrefs, opens MainActivity, and taps its way to a
 * screen. Screens are checked against the JSON user records in app.backend. Tests also edit those
 * records, and the backend's config, to set up a case or to play an outside event such as a
 * payment notice. Most helpers poll in 100 ms steps for up to 5 s before asserting, because the
 * screens fill in from asynchronous requests. Setup order matters: backend edits and permission
 * grants come before the screen that reads them, and a resume() makes an open screen reload after
 * its data changes.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.activity.CommissionPickActivity;
import com.tornenex.iol.activity.CouponListActivity;
import com.tornenex.iol.activity.CustomerServiceAssistantActivity;
import com.tornenex.iol.activity.IncomeDetailsActivity;
import com.tornenex.iol.activity.IntegralDhActivity;
import com.tornenex.iol.activity.IntegralDhDetailUserActivity;
import com.tornenex.iol.activity.EditPersonDataActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.MyDayTaskActivity;
import com.tornenex.iol.activity.MyQuoteActivity;
import com.tornenex.iol.activity.MyQuoteV2Activity;
import com.tornenex.iol.activity.MyVideoActivity;
import com.tornenex.iol.activity.OpenVipActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.ShareFriendActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUActivity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.iol.activity.WithdrawCrashBindCardActivity;
import com.tornenex.iol.activity.WithdrawCrashBindCardV2Activity;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.FollowWechatDialog;
import com.tornenex.iol.view.NativePayDialog;
import com.tornenex.iol.view.RechargeDiscountPayDialog;
import com.tornenex.iol.view.ShareDialogV2;
import com.tornenex.iol.view.WebViewPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

/**
 * The wallet: recharge and VIP (payments stay unpaid until the test pays them), earnings and withdrawals, coupons,
 * points, tasks, call prices and invites, reached from the mine tab as the seed users see them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WalletTest {
    /**
     * A new Driver is built before each test. Through it the tests reach the front activity
     * (app.current), the front window (app.root()), dialogs, taps, waits and the backend records
     * that the tests read and edit.
     */
    private Driver app;
    /** The home screen last opened. */
    private Activity main;

    /**
     * Runs before every test, so each test begins with its own Driver and with frames that advance
     * only as the clock moves.
     */
    @Before
    public void setUp() throws Exception {
        // Tests change app.backend's users, config and messages directly, so all setup edits go
        // through this instance.
        app = new Driver();
        // Frames come as the clock moves: the invite page's button pulses without end.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Stops the Driver after every test, including a failed one, so a later test doesn't find
     * activities left running.
     */
    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Joins every text the Driver reports with "|". A run such as "60|¥4.8" then matches only when
     * the two texts come one straight after the other, which lets a test tie a package's coin
     * amount to its price.
     */
    private String screen() {
        return String.join("|", app.texts());
    }

    /**
     * Returns the live record from the backend's users map, not a copy, so an addProperty on it
     * changes what the backend serves next. An unknown uid gives null, and the chained calls in
     * the callers would then throw.
     */
    private JsonObject user(String uid) {
        return app.backend.users.get(uid);
    }

    /** Signs in as a seed user and opens the home screen. */
    private void home(String uid) throws Exception {
        // All three prefs are written before MainActivity starts, so the app opens already signed
        // in as this seed user and no login screen appears. The token comes from the user's own
        // backend record.
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", user(uid).get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
        // The home activity is kept in main because some tests later check its tab state after the
        // pages above it have finished.
        main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Gives the home screen's first requests time to finish before the first tap.
        app.idle(500);
    }

    /** Signs in as a seed user, opens the mine tab and taps one of its rows. */
    private Activity mine(String uid, int row) throws Exception {
        // Each call signs in and opens a new home screen, so a test can call this twice to look at
        // a second user or to come back to a page.
        home(uid);
        // The mine tab has to be selected first, because the row ids live on that tab's page.
        app.tap(R.id.my_rb);
        app.tap(row);
        // Waits up to 5 s for the activity that the row tap starts and returns it, so callers can
        // check its type.
        Activity a = app.follow(5000);
        app.idle(500);
        return a;
    }

    /** The recharge page, from the coupon page's banner. */
    private Activity charge(String uid) throws Exception {
        // The coupon page is the way in because its banner links to the recharge page. tapBanner
        // then waits for the banner to fill.
        mine(uid, R.id.tv_mine_coupon);
        tapBanner();
        Activity a = app.follow(5000);
        app.idle(500);
        return a;
    }

    /**
     * Banner pages come in asynchronously, so this looks every 100 ms for up to 5 s for a page
     * tagged with Integer 0 before clicking it.
     */
    private void tapBanner() throws InterruptedException {
        View page = firstWithTag(app.current.findViewById(R.id.banner));
        for (int t = 0; t < 5000 && page == null; t += 100) {
            app.idle(100);
            page = firstWithTag(app.current.findViewById(R.id.banner));
        }
        // Fails with a clear message, rather than a NullPointerException, when no banner page
        // appeared in time.
        assertNotNull("no banner page", page);
        page.performClick();
        app.idle(200);
    }

    /**
     * Depth-first search that returns the first view whose tag equals Integer 0, checking the view
     * itself before its children in order. A view with a null tag or a tag of any other type is
     * passed over, because Integer.equals is false for both.
     */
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
        // Pauses and then resumes the current activity through instrumentation, so that its
        // onResume reload runs again as if the user had come back from another app. Tests call
        // this after changing backend data, for example after pay().
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.current);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.current);
        app.idle(500);
    }

    /** Drags a refresh layout's list up at its end, as to load more. */
    private void pullUp(int layout, android.support.v7.widget.RecyclerView list) throws InterruptedException {
        // The list is scrolled to its last item first, so the refresh layout sees it at its end
        // and takes an upward drag as load-more rather than as a scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.idle(200);
        View v = app.current.findViewById(layout);
        // Every event shares this down time, and their event times are set as offsets from it, so
        // the gesture reads as one continuous drag.
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge of the layout, in its middle.
        float x = v.getWidth() / 2f, y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each 60 px higher, reach 600 px up by 100 ms. The UP event at
        // 120 ms ends the gesture at that same point.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        // Leaves time for the next-page request to come back before the caller checks the item
        // count.
        app.idle(800);
    }

    /** Drags a refresh layout's list down at its top, as to refresh. */
    private void pullDown(int layout, android.support.v7.widget.RecyclerView list) throws InterruptedException {
        // Mirrors pullUp: the list must be at its top for a downward drag to count as a refresh.
        list.scrollToPosition(0);
        app.idle(500);
        View v = app.current.findViewById(layout);
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 10 px below the top edge and moves down by the same ten 60 px steps.
        float x = v.getWidth() / 2f, y = 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 600, 0));
        // Waits 2 s, longer than pullUp, so the refresh has finished, or failed, before the next
        // step.
        app.idle(2000);
    }

    /** Taps the view with this id in the list row that shows this text. */
    private void tapInRow(String text, int id) throws InterruptedException {
        // Waits for the text first, so that Driver.find finds the view rather than returning null.
        shows(text);
        // Climbs from the text view to the list row, the ancestor whose parent is the
        // RecyclerView, and searches for the id only inside that row. Rows reuse the same ids, so
        // searching the whole screen would find the first row's button.
        View v = Driver.find(app.root(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        v.findViewById(id).performClick();
        app.idle(300);
    }

    /** The invite page, from the task center's invite task. */
    private void invitePage(String uid) throws Exception {
        // The invite page is reached from the task centre's invite row, whose go button starts it.
        mine(uid, R.id.tv_mine_task);
        tapInRow("邀请好友", R.id.tv_go);
        app.follow(5000);
        app.idle(500);
    }

    /** Turns a wheel picker on by n rows, slowly, as a finger would. */
    private void dragRows(View wheel, int n) throws InterruptedException {
        // One wheel row is taken as 40 dp, converted to pixels by the display density. At a
        // density of 2 that is 80 px, so n = 2 drags 160 px.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 5 px above the bottom of the wheel and moves up, which turns the wheel
        // on to later rows.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 5;
        // Twenty moves, 50 ms apart, each cover a twentieth of the distance, so the finger moves
        // slowly, as the helper's own comment says.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - n * row * i / 20, 0));
        }
        // Held still before letting go, so that it doesn't fling on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_MOVE, x, y - n * row, 0));
        // The UP event comes 100 ms after the held position at the same height, so the wheel sees
        // almost no speed at release.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - n * row, 0));
        // Gives the wheel time to settle on its row before the caller confirms.
        app.idle(500);
    }

    /** Waits (up to 5 s) for the front window to show each of these texts (runs of texts joined by "|"). */
    private void shows(String... parts) throws InterruptedException {
        // Polls until every part shows or 5 s pass. The assertion's message is the whole screen
        // text, so a failure shows what was there instead.
        for (int t = 0; t < 5000 && !showsAll(parts); t += 100) app.idle(100);
        assertTrue(screen(), showsAll(parts));
    }

    /**
     * Each part only has to be a substring of the joined screen text, and the parts may appear in
     * any order. Only the texts inside one part, joined by "|", must be adjacent.
     */
    private boolean showsAll(String... parts) {
        String screen = screen();
        for (String part : parts) {
            if (!screen.contains(part)) return false;
        }
        return true;
    }

    /** Waits (up to 5 s) for the condition, and fails if it doesn't come. */
    private void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The same 5 s polling as shows(), for conditions such as a list's item count or a view's
        // visibility.
        for (int t = 0; t < 5000 && !condition.getAsBoolean(); t += 100) app.idle(100);
        assertTrue(screen(), condition.getAsBoolean());
    }

    /**
     * Polls the view's text, found through text(id), until it equals expected, then asserts once
     * more so a failure reports both values.
     */
    private void assertText(int id, String expected) throws InterruptedException {
        for (int t = 0; t < 5000 && !expected.equals(text(id)); t += 100) app.idle(100);
        assertEquals(expected, text(id));
    }

    /**
     * Polls the backend record instead of the screen, because the app's requests reach the backend
     * asynchronously after a tap.
     */
    private void assertValue(String expected, String uid, String field) throws InterruptedException {
        for (int t = 0; t < 5000 && !expected.equals(value(uid, field)); t += 100) app.idle(100);
        assertEquals(expected, value(uid, field));
    }

    /**
     * Returns null for a field the record lacks, so an expected value can't match before the app
     * has written the field.
     */
    private String value(String uid, String field) {
        return user(uid).has(field) ? user(uid).get(field).getAsString() : null;
    }

    /**
     * Only the latest toast is compared. A toast with the same text left from an earlier step
     * would pass at once, which is why a test resets ShadowToast before expecting that text again.
     */
    private void assertToast(String expected) throws InterruptedException {
        for (int t = 0; t < 5000 && !expected.equals(ShadowToast.getTextOfLatestToast()); t += 100) app.idle(100);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The message is the front dialog as a string, so a failure names the dialog that is showing
     * instead.
     */
    private void assertDialog(Class<?> type) throws InterruptedException {
        for (int t = 0; t < 5000 && !type.isInstance(app.dialog()); t += 100) app.idle(100);
        assertTrue(String.valueOf(app.dialog()), type.isInstance(app.dialog()));
    }

    /**
     * Each call takes the next entry from the application's queue of started intents. Calls must
     * therefore follow the order in which the app started activities, and every start must be
     * taken before the one after it can be checked.
     */
    private Intent nextStarted() throws InterruptedException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int t = 0; t < 5000 && next == null; t += 100) {
            app.idle(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fails when nothing was started within 5 s.
        assertNotNull(next);
        return next;
    }

    /** The user's newest order, once the stand-in has made one. */
    private JsonObject lastOrder(String uid) throws InterruptedException {
        // The app's pay request makes the backend add an orders array to the user, so this waits
        // for that array and then takes its last element, which is the newest order.
        for (int t = 0; t < 5000 && !user(uid).has("orders"); t += 100) app.idle(100);
        JsonArray orders = user(uid).getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** What the pay provider's notice would do: the order is paid and its coins or VIP days are the user's. */
    private void pay(String uid, JsonObject order) {
        // Does on the backend what a provider's payment notice would do. A coin order adds its
        // coins to the user's coin field, which is kept as a string: for example 30 + 300 gives
        // "330". Any other kind switches VIP on with a fixed expiry date.
        order.addProperty("status", "paid");
        JsonObject u = user(uid);
        // An order's kind decides the branch. Only "coin" adds coins; every other kind is treated
        // as VIP.
        if ("coin".equals(order.get("kind").getAsString())) {
            u.addProperty("coin", String.valueOf(Integer.parseInt(u.get("coin").getAsString()) + order.get("coin").getAsInt()));
        } else {
            u.addProperty("is_vip", "1");
            u.addProperty("vip_expire_date", "2027-01-16");
        }
    }

    /** The text of the view with this id in the front window (a dialog or popup over the screen, else the screen). */
    private String text(int id) {
        // Looks in the front window first, so a dialog's or popup's view wins over the screen's.
        // It falls back to the activity when the window lacks the id. The view must be a TextView,
        // or the cast throws.
        View v = app.root().findViewById(id);
        return ((android.widget.TextView) (v != null ? v : app.current.findViewById(id))).getText().toString();
    }

    private String clipboard() {
        // String.valueOf turns an empty clipboard into "null", so a comparison fails instead of
        // throwing.
        return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theRechargePageShowsTheBalanceAndThePackagesAtTheDefaultCouponsPrices() throws Exception {
        // The recharge page is reached through the coupon banner, so this also checks that the
        // banner starts ChargeActivity.
        assertTrue(charge("100003") instanceof ChargeActivity);
        // 30 coins; the best usable coupon (8折) is the default, so 6/30/98 yuan cost 4.8/24/78.4.
        assertText(R.id.gold_num_tv, "30");
        shows("充值8折券", "60|¥4.8", "1000|¥78.4");
        // On the default screen, too, the three packages show whole.
        android.support.v7.widget.RecyclerView grid = app.current.findViewById(R.id.recycler_view);
        // The small screen set by this test's @Config still lays out all three package cells, and
        // each one must be fully on screen.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) assertTrue(Driver.onScreen(grid.getChildAt(i)));
    }

    @Test
    public void aCouponChosenInTheCouponListChangesThePrices() throws Exception {
        // The recharge activity is kept because it is made current again after the coupon list
        // finishes.
        Activity charge = charge("100003");
        app.tap(R.id.tv_coupon);
        // Robolectric records startActivityForResult without starting the activity, so the list is
        // started by hand from the recorded intent.
        Intent open = shadowOf(charge).getNextStartedActivityForResult().intent;
        Activity coupons = app.start(open);
        assertTrue(coupons instanceof CouponListActivity);
        app.idle(500);
        // The expired 7折 coupon can't be used.
        shows("充值7折券|已过期");
        // The first "去使用" button found is taken. By the existing note below, that is the row of
        // the first usable coupon.
        View use = Driver.find(app.root(), "去使用");
        assertNotNull(use);
        // The first usable row is the 9折 one (the list keeps the stand-in's order).
        use.performClick();
        app.idle(200);
        // Choosing a coupon finishes the list with result code 101 and the coupon's data.
        assertTrue(coupons.isFinishing());
        assertEquals(101, shadowOf(coupons).getResultCode());
        // Makes the recharge page the Driver's current activity again, so that later lookups and
        // waits look at it and not at the finished list.
        app.current = charge;
        // Hands the list's result to the recharge page's onActivityResult, which is how the chosen
        // coupon gets there.
        shadowOf(charge).receiveResult(open, 101, shadowOf(coupons).getResultIntent());
        // The packages at the chosen coupon's prices make it the stand-in's choice; the screen's default-coupon
        // reload on resume would otherwise race it.
        String chosen = shadowOf(coupons).getResultIntent().getStringExtra("coupon_id");
        JsonObject me = app.backend.users.get("100003");
        until(() -> me.has("recharge_coupon") && chosen.equals(me.get("recharge_coupon").getAsString()));
        resume();
        // With the 9折 coupon, 6 yuan costs 6 × 0.9 = 5.4, matching the "60|¥5.4" run.
        shows("充值9折券", "60|¥5.4");
    }

    @Test
    public void payingByWeChatMakesAnUnpaidOrderAndHandsItsUrlToWeChat() throws Exception {
        charge("100003");
        // The ¥24 cell is the 30-yuan package at the default 8折 coupon (30 × 0.8 = 24), which the
        // asserts below tie to 300 coins.
        app.tapText("¥24");
        assertDialog(NativePayDialog.class);
        shows("¥24");
        app.tap(R.id.rb_wechat);
        // Paying creates the order on the backend with status "unpaid". Nothing pays it until the
        // test calls pay().
        app.tap(R.id.tv_pay);
        app.idle(500);
        JsonObject order = lastOrder("100003");
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("24", order.get("money").getAsString());
        assertEquals("300", order.get("coin").getAsString());
        Intent wechat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        // The started view intent carries the order's own number, so it must be the order just
        // made.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + order.get("order_no").getAsString(), wechat.getDataString());
        // Unpaid, the balance stays; paid, the coins show on return.
        resume();
        assertText(R.id.gold_num_tv, "30");
        pay("100003", order);
        resume();
        // 30 coins plus the order's 300 give 330 once the order is paid and the page reloads on
        // resume.
        assertText(R.id.gold_num_tv, "330");
    }

    @Test
    public void withWebPayThePackageGoesToTheRechargePageInThePayDialog() throws Exception {
        // payType "2" in the system config sends payment through the web pay dialog instead of the
        // native one.
        app.backend.config.getAsJsonObject("system").addProperty("payType", "2");
        charge("100003");
        app.tapText("¥4.8");
        assertDialog(WebViewPayDialog.class);
        String url = shadowOf((android.webkit.WebView) app.root().findViewById(R.id.web_view)).getLastLoadedUrl();
        // The loaded URL carries the package, the price after the coupon and the coupon's id.
        assertTrue(url, url.contains("/recharge/?type=0&package_id=1&money=4.8") && url.contains("&coupon_id=12&"));
        // In this mode the app creates no order of its own on the backend.
        assertFalse(user("100003").has("orders"));
    }

    @Test
    public void theRechargePageShowsNoticesOthersRechargesAndItsBanners() throws Exception {
        charge("100003");
        // The notice text and other users' recharges both come from the backend.
        shows("充值未到账请联系客服", "大海 充值了300金币");
        tapBanner();
        // The recharge page's banner opens the newer VIP page.
        assertTrue(app.follow(5000) instanceof OpenVipV2Activity);
    }

    @Test
    public void theRechargePageLeadsToServiceVipTheAgreementAndCopiesTheOfficialAccount() throws Exception {
        charge("100003");
        app.tap(R.id.contact_cs_tv);
        // Each tap starts one activity, and nextStarted takes them in that order.
        assertEquals(CustomerServiceAssistantActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.tv_open_vip);
        assertEquals(OpenVipV2Activity.class.getName(), nextStarted().getComponent().getClassName());
        app.tapText("《充值协议》");
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/protocol/android_recharge.php"));
        app.tap(R.id.tv_share);
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.tv_winning_entry);
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.tv_copy);
        // The copy button puts the account name from the config on the clipboard and then opens
        // the follow dialog.
        assertEquals("iol_kefu", clipboard());
        assertDialog(FollowWechatDialog.class);
    }

    @Test
    public void theChatsRechargeDialogOrdersAPackageForAlipay() throws Exception {
        // Path to a chat: the message tab, its talked list, then the conversation with 小雨.
        home("100003");
        app.tap(R.id.message_rb);
        app.tap(R.id.talked_rb);
        app.idle(500);
        app.tapText("小雨");
        app.follow(5000);
        app.idle(1000);
        app.tapText("礼物");
        app.tapText("爱心");
        // The test expects sending this gift to open the charge dialog rather than to spend the 30
        // coins.
        app.tap(R.id.tv_gift_send);
        app.idle(500);
        assertDialog(ChargeDialog.class);
        app.tapText("¥30");
        assertDialog(NativePayDialog.class);
        app.tap(R.id.rb_alipay);
        app.tap(R.id.tv_pay);
        app.idle(500);
        JsonObject order = lastOrder("100003");
        assertEquals("unpaid", order.get("status").getAsString());
        // Package 2 is the one behind the ¥30 cell.
        assertEquals("2", order.get("package_id").getAsString());
        assertEquals("alipays://platformapi/startapp?appId=20000067&order_no=" + order.get("order_no").getAsString(), nextStarted().getDataString());
        // The coins stay at 30 while the order is unpaid.
        assertValue("30", "100003", "coin");
    }

    @Test
    public void theVipPageShowsTheStatusPackagesAndPrivilegesAndPaysAnUnpaidOrder() throws Exception {
        charge("100003");
        app.tap(R.id.tv_open_vip);
        assertTrue(app.follow(5000) instanceof OpenVipV2Activity);
        app.idle(500);
        // The second package is preselected, with the first six privileges in the grid and the seventh below.
        shows("未开通VIP", "月卡|¥48", "7项VIP特权");
        // The button shows the preselected package's price.
        assertText(R.id.btn_confirm, "立即开通 ¥48");
        app.tapText("超级会员月卡");
        assertText(R.id.vip_authority_tv, "9项VIP特权");
        shows("每日金币");
        // Tapping 超级会员月卡 selects package 4, which the order below must carry, along with the kind
        // "vip".
        app.tap(R.id.btn_confirm);
        assertDialog(NativePayDialog.class);
        app.tap(R.id.rb_alipay);
        app.tap(R.id.tv_pay);
        app.idle(500);
        JsonObject order = lastOrder("100003");
        assertEquals("vip", order.get("kind").getAsString());
        assertEquals("4", order.get("package_id").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertTrue(nextStarted().getDataString().startsWith("alipays://"));
        resume();
        // Unpaid, the page still reports no VIP after the resume reload.
        assertText(R.id.vip_info_tv, "未开通VIP");
        pay("100003", order);
        resume();
        // After pay() sets is_vip and the expiry, the reload shows the expiry text.
        assertText(R.id.vip_info_tv, "VIP到期时间：2027-01-16");
        app.tapText("《会员协议》");
        assertTrue(nextStarted().getStringExtra("url").contains("/protocol/android_vip.php"));
    }

    @Test
    public void withASinglePackageTheVipPageStillOpensAndShowsIt() throws Exception {
        // Keeps only the first VIP package in the config, removing index 1 until one is left. This
        // runs before any page loads.
        JsonArray packages = app.backend.config.getAsJsonObject("wallet").getAsJsonArray("vipPackages");
        while (packages.size() > 1) packages.remove(1);
        charge("100003");
        app.tap(R.id.tv_open_vip);
        assertTrue(app.follow(5000) instanceof OpenVipV2Activity);
        app.idle(500);
        shows("未开通VIP", "周卡|¥18");
        // With a single package the page must stay open, not finish.
        assertFalse(app.current.isFinishing());
    }

    @Test
    public void theOlderVipPagePreselectsTheThirdPackageAndPaysInTheWebDialog() throws Exception {
        app.backend.config.getAsJsonObject("system").addProperty("payType", "2");
        assertTrue(mine("100003", R.id.tv_mine_vip_old) instanceof OpenVipActivity);
        // The older page preselects the third package, so the confirm button shows ¥128 while the
        // list still shows the ¥98 month card.
        shows("未开通VIP", "SVIP|超级会员月卡|¥98");
        assertText(R.id.btn_confirm, "立即开通 ¥128");
        assertText(R.id.vip_authority_tv, "7项VIP特权");
        app.tapText("超级会员月卡");
        assertText(R.id.vip_authority_tv, "9项VIP特权");
        app.tap(R.id.btn_confirm);
        assertDialog(WebViewPayDialog.class);
        String url = shadowOf((android.webkit.WebView) app.root().findViewById(R.id.web_view)).getLastLoadedUrl();
        // type=1 marks a VIP payment here, where the recharge tests load type=0.
        assertTrue(url, url.contains("/recharge/?type=1&package_id=4&money=98"));
    }

    @Test
    public void theAccountDetailListsTheCoinLogAndTheEmptyOrOfflineState() throws Exception {
        mine("100003", R.id.tv_mine_account);
        // The coin log shows each entry's title, time and signed amount, newest first.
        shows("送礼物|2026-12-02 20:00|-30|充值|2026-12-01 10:00|+60");
        // An anchor has no coin log; offline the same empty list offers a retry.
        mine("100001", R.id.tv_mine_account);
        // 100001 has no coin log, so the empty state shows.
        shows("暂无明细");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline, so the page shows the network
        // error instead of data.
        shadowOf(cm).setActiveNetworkInfo(null);
        mine("100001", R.id.tv_mine_account);
        shows(app.current.getString(R.string.network_error));
        // Gives 100001 the other user's coin log, so the retry has something to show.
        user("100001").add("coin_log", user("100003").get("coin_log"));
        // The retry button asks again and fills the list.
        app.tap(R.id.reload_tv);
        app.idle(500);
        shows("送礼物");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theConsumptionAndNoblePagesPageTheCoinLogAndIncome() throws Exception {
        mine("100003", R.id.tv_mine_consume);
        // Opens on the consumption tab with its coin log.
        shows("消费明细", "送礼物|2026-12-02 20:00|-30");
        // The tab bar and the back button stand above the list, the tab's title readable on its bar.
        int[] back = new int[2], list = new int[2];
        app.current.findViewById(R.id.back_img).getLocationOnScreen(back);
        app.current.findViewById(R.id.view_pager).getLocationOnScreen(list);
        assertTrue(Driver.onScreen(app.current.findViewById(R.id.back_img)) && back[1] < list[1]);
        assertTrue(Driver.readable((android.widget.TextView) Driver.find(app.current.findViewById(R.id.tab_layout), "消费明细")));
        mine("100001", R.id.tv_mine_noble);
        shows("白银贵族|黄金贵族|钻石贵族");
        ((android.support.v4.view.ViewPager) app.current.findViewById(R.id.view_pager)).setCurrentItem(2);
        app.idle(500);
        shows("礼物收入|2026-12-11 20:00");
    }

    @Test
    public void theCouponPageShowsVideoAndMessageCouponsOnTwoTabsAndTheRules() throws Exception {
        mine("100006", R.id.tv_mine_coupon);
        // The video-coupon tab shows its count and its one coupon.
        shows("剩余数量：1张", "免费视频体验券|2026-12-31");
        // The message-coupon tab lists two coupons with the count 2.
        app.tap(R.id.rb_text_num);
        app.idle(300);
        shows("剩余数量：2张", "免费私信券|2026-12-31|免费私信券|2027-01-31");
        app.tap(R.id.img_rule_text);
        app.follow(5000);
        shows("使用范围|体验券可在视频通话时抵扣1分钟|有效期");
    }

    @Test
    public void theOlderCouponPageCountsTheCouponsOrShowsTheEmptyImage() throws Exception {
        mine("100006", R.id.tv_mine_coupon_old);
        // The count label shows the user's number of coupons.
        assertText(R.id.tv_free_coupon_number, "1");
        shows("免费视频体验券|2026-12-31");
        mine("100003", R.id.tv_mine_coupon_old);
        assertText(R.id.tv_free_coupon_number, "0");
        // With no coupons the empty image is visible.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.imgV_empty).getVisibility());
    }

    @Test
    public void theOlderCouponPageGoesOnPagingAfterAFailedRefresh() throws Exception {
        // 45 coupons come in pages of 20; a refresh fails while the server can't be reached, and the next pull-up
        // brings the last 5, not the first page again.
        JsonArray coupons = new JsonArray();
        // Builds 45 coupons with ids 1 to 45, enough for two full pages of 20 and a third of 5.
        for (int i = 1; i <= 45; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("_request_id", String.valueOf(i));
            o.addProperty("title", "免费视频体验券");
            o.addProperty("end_time", "2026-12-31");
            coupons.add(o);
        }
        user("100006").add("coupons", coupons);
        mine("100006", R.id.tv_mine_coupon_old);
        android.support.v7.widget.RecyclerView list = app.current.findViewById(R.id.rcy_coupon_info);
        // The first load brings 20.
        until(() -> list.getAdapter().getItemCount() == 20);
        pullUp(R.id.refreshLayout, list);
        // The first pull-up adds the second page: 20 + 20 = 40.
        until(() -> list.getAdapter().getItemCount() == 40);
        // The real API domain is saved so it can be put back right after the failing refresh.
        String api = AppPrefs.getInstance().getString("apiDomain", "");
        // Pointing the API domain here makes the refresh's request fail to reach the server.
        AppPrefs.getInstance().putString("apiDomain", "http://127.0.0.1:1/");
        pullDown(R.id.refreshLayout, list);
        AppPrefs.getInstance().putString("apiDomain", api);
        // The domain is back, so this pull-up must bring the third page, 40 + 5 = 45, and not the
        // first page again.
        pullUp(R.id.refreshLayout, list);
        until(() -> list.getAdapter().getItemCount() == 45);
        // Waits once more and checks again, so that a duplicate page arriving late shows up as
        // more than 45.
        app.idle(500);
        assertEquals(45, list.getAdapter().getItemCount());
    }

    @Test
    public void theEarningsDetailListsDiamondsIncomeAndWithdrawalsAndPages() throws Exception {
        mine("100001", R.id.tv_mine_withdraw);
        // The title bar's right button opens the earnings detail.
        app.tap(R.id.right_tv);
        app.follow(5000);
        app.idle(300);
        assertText(R.id.commission_amount_tv, "200");
        assertText(R.id.meizuan_amount_tv, "2000");
        // The income tab shows the notice and the earnings from calls, signed and in 美钻.
        shows("提现1-3个工作日到账", "视频通话收入|2026-12-10 21:00|+300美钻");
        app.tap(R.id.rb_extract_record);
        app.idle(300);
        // The withdrawal tab lists each payout with its amount and status.
        shows("提现|2026-12-01 12:00|100元  已到账");
        // 25 income rows come as a page of 20 and, pulled up at the end, the other 5.
        JsonArray income = new JsonArray();
        // 25 income rows: a full page of 20 and then 5 more.
        for (int i = 1; i <= 25; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("requestId", String.valueOf(i));
            o.addProperty("title", "礼物收入" + i);
            o.addProperty("create_time", "2026-12-11 20:00");
            o.addProperty("num", "+1");
            income.add(o);
        }
        user("100001").add("income_log", income);
        app.tap(R.id.rb_income_record);
        app.idle(300);
        android.support.v7.widget.RecyclerView list = app.current.findViewById(R.id.commission_detail_rv);
        // The adapter holds 21 items for the first page of 20 rows and 26 after the last 5, so it
        // counts one item more than the rows.
        until(() -> list.getAdapter().getItemCount() == 21);
        pullUp(R.id.swipeLayout, list);
        until(() -> list.getAdapter().getItemCount() == 26);
    }

    @Test
    public void withNoRecordsTheEarningsDetailSaysSoAndOfflineOffersARetry() throws Exception {
        mine("100003", R.id.tv_mine_withdraw);
        app.tap(R.id.right_tv);
        app.follow(5000);
        // 100003 has no income records, so the empty text shows.
        shows("暂无记录");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switches the app offline before changing tab, so the income request fails and the retry
        // view shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.tap(R.id.rb_income_record);
        shows(app.current.getString(R.string.network_error));
        // Copies 100001's income log to 100003, so the retry shows rows.
        user("100003").add("income_log", user("100001").get("income_log"));
        app.tap(R.id.reload_tv);
        shows("礼物收入|2026-12-11 20:00|+30元");
    }

    @Test
    public void aWithdrawalPreviewsThePayoutAndAsksForACardFirst() throws Exception {
        mine("100001", R.id.tv_mine_withdraw);
        // 100001 has 200 in earnings to withdraw.
        assertText(R.id.tv_money, "200");
        app.type(R.id.sum_edit, "100");
        app.idle(300);
        // The preview pays 95% of the sum: 100 × 0.95 = 95.00.
        assertText(R.id.et_bank, "95.00");
        // A sum with cents is previewed too.
        app.type(R.id.sum_edit, "10.2");
        app.idle(300);
        // 10.2 × 0.95 = 9.69, so cents are previewed to two places.
        assertText(R.id.et_bank, "9.69");
        assertFalse(app.current.isFinishing());
        app.tap(R.id.comfirm_btn);
        // Without a bound card the confirm button raises the prompt instead of withdrawing.
        shows("您还未绑定银行卡，请添加银行卡~");
        app.tap(R.id.tv_config);
        assertEquals(WithdrawCrashBindCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Nothing is taken from the earnings before a card is bound.
        assertValue("200", "100001", "commission");
    }

    @Test
    public void aBankCardIsBoundOnceWithAValidNumberAndAChineseName() throws Exception {
        mine("100001", R.id.tv_mine_withdraw);
        app.tap(R.id.rl_card_manager);
        app.follow(5000);
        // The name takes Chinese characters only; the stand-in refuses a number that is no card's.
        app.type(R.id.et_name, "Lily");
        // Latin letters are filtered out of the name, so the field stays empty.
        assertText(R.id.et_name, "");
        app.type(R.id.et_bank, "6222000011112222");
        app.tap(R.id.comfirm_btn);
        // A valid number without a name is refused on the client with a toast.
        assertToast("请输入姓名");
        app.type(R.id.et_name, "王小雨");
        app.type(R.id.et_bank, "1234");
        app.tap(R.id.comfirm_btn);
        app.idle(300);
        assertToast("银行卡号格式不正确");
        // A number refused by the backend binds nothing.
        assertFalse(user("100001").has("bank_no"));
        app.type(R.id.et_bank, "6222000011112222");
        // The field shows the card number in groups of four digits.
        assertText(R.id.et_bank, "6222 0000 1111 2222");
        app.tap(R.id.comfirm_btn);
        app.idle(300);
        // The backend stores the digits without the spaces.
        assertValue("6222000011112222", "100001", "bank_no");
        assertValue("王小雨", "100001", "bank_name");
        // Once a card is bound the confirm button goes away.
        until(() -> app.current.findViewById(R.id.comfirm_btn).getVisibility() == View.GONE);
        // The bound card is shown as a hint ending in its last four digits.
        assertTrue(String.valueOf(((android.widget.TextView) app.current.findViewById(R.id.et_bank)).getHint()).endsWith("2222"));
    }

    @Test
    public void aWithdrawalTakesTheSumFromTheEarningsButNotMoreThanThem() throws Exception {
        // A card is bound up front, so the withdrawal can go through.
        user("100001").addProperty("bank_no", "6222000011112222");
        user("100001").addProperty("bank_name", "王小雨");
        mine("100001", R.id.tv_mine_withdraw);
        assertText(R.id.tv_money, "200");
        app.type(R.id.sum_edit, "300");
        // Typing 300, more than the 200 available, shows the error tips at once.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.error_tips).getVisibility());
        app.tap(R.id.comfirm_btn);
        app.idle(300);
        // The sum over the limit is refused with a toast.
        assertToast("提现金额超出可提现收益");
        app.tap(R.id.pick_all_tv);
        // "All" fills in the whole 200.
        assertText(R.id.sum_edit, "200");
        app.type(R.id.sum_edit, "150");
        app.tap(R.id.comfirm_btn);
        app.idle(500);
        assertToast("提现申请已提交，请耐心等待");
        // 200 − 150 leaves 50 in the backend.
        assertValue("50", "100001", "commission");
        assertText(R.id.tv_money, "50");
        // The new entry is at index 1, after the log's existing entry at index 0.
        assertEquals("150", user("100001").getAsJsonArray("withdraw_log").get(1).getAsJsonObject().get("num").getAsString());
    }

    @Test
    public void theInviteCommissionIsWithdrawnToTheCardGivenWithIt() throws Exception {
        mine("100003", R.id.tv_mine_commission);
        // The page is ready once the bank-number row shows.
        until(() -> app.current.findViewById(R.id.ll_bank_num).getVisibility() == View.VISIBLE);
        app.type(R.id.sum_edit, "80");
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.error_tips).getVisibility());
        app.tap(R.id.pick_all_tv);
        // 100003 has 50 in invite commission, which "all" fills in.
        assertText(R.id.sum_edit, "50");
        // A sum within the limit hides the error tips again.
        assertEquals(View.GONE, app.current.findViewById(R.id.error_tips).getVisibility());
        app.tap(R.id.comfirm_btn);
        app.idle(300);
        // The card number and name are asked for together, before any withdrawal.
        assertToast("请填写银行卡号和姓名");
        app.type(R.id.et_bank, "6222000011113333");
        app.type(R.id.et_name, "李杰");
        app.type(R.id.sum_edit, "20");
        app.tap(R.id.comfirm_btn);
        app.idle(500);
        assertToast("提现申请已提交");
        // 50 − 20 leaves 30, and the card typed here is saved with the request.
        assertValue("30", "100003", "share_commission");
        assertValue("6222000011113333", "100003", "bank_no");
        // The card on file is shown and locked.
        until(() -> !app.current.findViewById(R.id.et_name).isFocusable());
        // After the reload the saved name shows and the field can't be edited.
        assertText(R.id.et_name, "李杰");
    }

    @Test
    public void theBoundAlipayAccountIsReplacedAfterTypingTheOldOne() throws Exception {
        // The commission page keeps the bound account for the replace page.
        mine("100003", R.id.tv_mine_commission);
        until(() -> app.current.findViewById(R.id.ll_bank_num).getVisibility() == View.VISIBLE);
        // The commission page is paused before the mine tab is opened again, as when leaving it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.current);
        mine("100003", R.id.tv_mine_alipay);
        app.type(R.id.ali_account_edt, "other@example.com");
        app.tap(R.id.btn_replace_next);
        // An account that differs from the bound one is refused.
        assertToast("账户不一致");
        app.type(R.id.ali_account_edt, "jie@example.com");
        app.tap(R.id.btn_replace_next);
        app.follow(5000);
        // Typing the bound account moves on to the replace page.
        assertText(R.id.title_tv, "更换支付宝");
        app.type(R.id.name_edt, "阿杰");
        app.type(R.id.ali_account_edt, "jie2@example.com");
        app.tap(R.id.submit_btn);
        app.idle(300);
        // The new account replaces the old one in the ap field.
        assertValue("jie2@example.com", "100003", "ap");
        // Submitting goes on to the commission withdrawal page.
        assertEquals(CommissionPickActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pointsAreExchangedForCashToABoundAccount() throws Exception {
        assertTrue(mine("100003", R.id.tv_mine_points) instanceof IntegralDhActivity);
        // 100003 has 300 points.
        assertText(R.id.tv_money, "300");
        // Each cash option shows its price in points.
        shows("¥1|100积分|¥5|500积分");
        // 100003 has only Alipay bound; without any account the exchange is refused.
        user("100003").remove("ap");
        // With ap removed, 100003 now has no payout account at all.
        app.tapText("¥1");
        app.follow(5000);
        assertText(R.id.tv_money, "1元");
        // The 1-yuan option previews 1 × 0.95 = 0.95.
        assertText(R.id.et_bank, "0.95");
        app.tap(R.id.comfirm_btn);
        app.idle(300);
        assertToast("请先绑定提现账号");
        // A refused exchange keeps all the points.
        assertValue("300", "100003", "points");
        user("100003").addProperty("ap", "jie@example.com");
        app.tap(R.id.comfirm_btn);
        app.idle(300);
        assertToast("兑换申请已提交，请耐心等待");
        // 300 − 100 leaves 200, and the page then finishes.
        assertValue("200", "100003", "points");
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void thePointsListShowsThePointsLogAndTheExchanges() throws Exception {
        mine("100003", R.id.tv_mine_points);
        // Reached from the mine row, the button reads 积分清单. Reached from the invite page it reads
        // 兑换明细.
        assertText(R.id.tv_mainfest, "积分清单");
        app.tap(R.id.tv_mainfest);
        app.follow(5000);
        app.idle(300);
        // The points log shows its date, title and signed points.
        shows("2026-12-05|邀请好友奖励|+300");
        app.tap(R.id.rb_extract_record);
        app.idle(300);
        shows("暂无明细");
        JsonObject exchange = new JsonObject();
        exchange.addProperty("_request_id", "1");
        exchange.addProperty("money", "5");
        exchange.addProperty("points", "500");
        exchange.addProperty("create_time", "2026-12-07 10:00");
        JsonArray log = new JsonArray();
        log.add(exchange);
        user("100003").add("exchange_log", log);
        // Switching to another tab and back reloads the exchange list, which now has the new log.
        app.tap(R.id.rb_diamond_record);
        app.tap(R.id.rb_extract_record);
        app.idle(300);
        // An exchange shows its cash, time and the points spent.
        shows("兑换 ¥5|2026-12-07 10:00|-500积分");
    }

    @Test
    public void theTaskCenterClaimsAFinishedTaskAndSendsToTheOthers() throws Exception {
        mine("100003", R.id.tv_mine_task);
        // 100003 has posted a moment, so that task can be claimed; the others are still to do.
        shows("发布动态|5|领取", "完成一次速配|5|去完成");
        // Claiming adds the task's 5 coins: 30 + 5 = 35.
        tapInRow("发布动态", R.id.tv_go);
        app.idle(300);
        assertValue("35", "100003", "coin");
        // A claimed task shows as done.
        shows("发布动态|5|已完成");
        tapInRow("邀请好友", R.id.tv_go);
        // The invite task opens the share page.
        assertEquals(ShareFriendActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine("100003", R.id.tv_mine_task);
        tapInRow("完成一次速配", R.id.tv_go);
        // The match task finishes the task page and switches home to the match tab, which is why
        // the home activity was kept in main.
        assertTrue(app.current.isFinishing());
        app.idle(200);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.match_rb)).isChecked());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void onTheDefaultScreenTheTaskCenterAndTheInvitePageScrollToTheirLastRows() throws Exception {
        mine("100003", R.id.tv_mine_task);
        shows("完成一次速配|5|去完成");
        // Climbs from the text to its list row, as tapInRow does.
        View row = Driver.find(app.root(), "完成一次速配");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        // The go button of that row must be reachable by scrolling on this small screen.
        assertTrue(app.reachable(row.findViewById(R.id.tv_go)));
        tapInRow("邀请好友", R.id.tv_go);
        app.follow(5000);
        app.idle(500);
        // On the invite page the export button must be reachable too.
        assertTrue(app.reachable(app.current.findViewById(R.id.iv_export)));
    }

    @Test
    public void theNotifyTaskOpensTheSettingsAndIsDoneWhenNoticesAreOn() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the task is still to be done.
        shadowOf(nm).setNotificationsEnabled(false);
        mine("100003", R.id.tv_mine_task);
        shows("开启消息通知|10|去完成");
        tapInRow("开启消息通知", R.id.tv_go);
        // The go button opens the app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().getAction());
        // Notifications are switched on as if in the settings, and the resume makes the page check
        // again.
        shadowOf(nm).setNotificationsEnabled(true);
        resume();
        // The app reports the task to the backend, and it turns claimable.
        assertValue("1", "100003", "notify");
        shows("开启消息通知|10|领取");
    }

    @Test
    public void theAdTaskGetsAnOrderButTheAdNetworkHasNoAd() throws Exception {
        mine("100003", R.id.tv_mine_task);
        tapInRow("观看视频广告", R.id.tv_go);
        app.idle(300);
        // The tap asks the backend for an ad order, and the test waits for it.
        until(() -> user("100003").has("ad_orders"));
        assertEquals(1, user("100003").getAsJsonArray("ad_orders").size());
        // Without an ad nothing is paid, so the coins stay at 30 and the task stays open.
        assertValue("30", "100003", "coin");
        shows("观看视频广告|10|去完成");
    }

    @Test
    public void theChatsFreeCoinsTipOpensTheDailyTasks() throws Exception {
        JsonObject tip = new JsonObject();
        // The new message's id follows the existing messages, so it doesn't clash with any of
        // them.
        tip.addProperty("id", String.valueOf(app.backend.messages.size() + 1));
        tip.addProperty("from", "100001");
        tip.addProperty("to", "100003");
        // The cointip_v2 type makes the chat show this message as a coin tip with a get-coins
        // button.
        tip.addProperty("type", "cointip_v2");
        tip.addProperty("msg", "金币不足，做任务领金币");
        tip.addProperty("time", "1765990200");
        // The message goes into the backend before sign-in, so the chat loads it.
        app.backend.messages.add(tip);
        home("100003");
        app.tap(R.id.message_rb);
        app.tap(R.id.talked_rb);
        app.idle(500);
        app.tapText("小雨");
        app.follow(5000);
        app.idle(1000);
        // The tip's get-coins button opens the daily tasks.
        tapInRow("金币不足，做任务领金币", R.id.iv_fc_get_coin);
        assertTrue(app.follow(5000) instanceof MyDayTaskActivity);
        app.idle(500);
        // Daily tasks and growth tasks; the moment task is done and claimed here too.
        shows("私信3位用户|5|去完成", "发布一条动态|5|领取", "上传3张相册|20|去完成");
        tapInRow("发布一条动态", R.id.tv_go);
        // Claiming adds 5 coins: 30 + 5 = 35.
        assertValue("35", "100003", "coin");
        shows("发布一条动态|5|已完成");
        tapInRow("上传3张相册", R.id.tv_go);
        // The album task opens profile editing.
        assertEquals(EditPersonDataActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAnchorSetsHerVideoPriceFromThePresetsAfterTheServersNote() throws Exception {
        mine("100001", R.id.tv_mine_setting);
        app.tap(R.id.rl_call_cost);
        assertTrue(app.follow(5000) instanceof MyQuoteV2Activity);
        // The current video price is 30 and the text price 2.
        assertText(R.id.video_price_tv, "30");
        assertText(R.id.voice_price_tv, "2");
        // Confirming the text price without picking one is refused by the stand-in.
        app.tap(R.id.voice_price_tv);
        // The picker's buttons and wheel must lie within the window.
        Driver.assertInside(app.root(), R.id.cancel_tv, R.id.confirm_tv, R.id.loop_view);
        app.tap(R.id.confirm_tv);
        app.idle(300);
        shows("修改后的价格将在下一次通话时生效，当前价格2金币");
        app.tap(R.id.tv_config);
        app.idle(300);
        // The backend refuses the unchanged text price, and its note names the allowed range.
        assertToast("报价需在1-5金币之间");
        app.tap(R.id.video_price_tv);
        // One row on from 30 gives 40.
        dragRows(app.root().findViewById(R.id.loop_view), 1);
        app.tap(R.id.confirm_tv);
        app.idle(300);
        app.tap(R.id.tv_config);
        app.idle(300);
        assertToast("设置报价成功");
        // The new price is stored and shown.
        assertValue("40", "100001", "video_coin");
        assertText(R.id.video_price_tv, "40");
    }

    @Test
    public void anUncertifiedAnchorIsRefusedAndARestrictedOneIsAskedForAVideo() throws Exception {
        // user_type "0" marks the user as uncertified here, so the price tap is refused with the
        // tip.
        user("100001").addProperty("user_type", "0");
        mine("100001", R.id.tv_mine_setting);
        app.tap(R.id.rl_call_cost);
        app.follow(5000);
        app.tap(R.id.video_price_tv);
        assertToast(app.current.getString(R.string.unauth_user_authority_limit_tips));
        user("100001").addProperty("user_type", "2");
        // user_type "2" with anchor_type "1" gives the restricted case, which asks for a video.
        user("100001").addProperty("anchor_type", "1");
        mine("100001", R.id.tv_mine_quote);
        assertTrue(app.current instanceof MyQuoteActivity);
        app.tap(R.id.video_price_tv);
        shows(app.current.getString(R.string.auth_limit_please_upload_video));
        app.tap(R.id.tv_config);
        // Confirming goes to the video page.
        assertEquals(MyVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theOlderPricePagePicksAPriceInTheRange() throws Exception {
        mine("100001", R.id.tv_mine_quote);
        // The voice price must be legible on this page.
        assertTrue(Driver.readable(app.current.findViewById(R.id.voice_price_tv)));
        app.tap(R.id.video_price_tv);
        Driver.assertInside(app.root(), R.id.cancel_tv, R.id.confirm_tv, R.id.loop_view);
        // 20 to 60 by 10: two rows down is 40.
        dragRows(app.root().findViewById(R.id.loop_view), 2);
        app.tap(R.id.confirm_tv);
        app.idle(300);
        app.tap(R.id.tv_config);
        app.idle(300);
        assertValue("40", "100001", "video_coin");
        assertText(R.id.video_price_tv, "40");
        // A voice price picked after it doesn't become the video price when that dialog is confirmed as it stands.
        app.tap(R.id.voice_price_tv);
        dragRows(app.root().findViewById(R.id.loop_view), 2);
        app.tap(R.id.confirm_tv);
        app.idle(300);
        app.tap(R.id.tv_config);
        // Two rows on the voice wheel give 3.
        assertText(R.id.voice_price_tv, "3");
        // Clears the last toast so that the check below needs a new success toast.
        ShadowToast.reset();
        app.tap(R.id.video_price_tv);
        app.tap(R.id.confirm_tv);
        app.idle(300);
        app.tap(R.id.tv_config);
        assertToast("设置报价成功");
        // Confirming the video dialog unchanged keeps 40, even after the voice pick.
        assertValue("40", "100001", "video_coin");
    }

    @Test
    public void theInvitePageShowsEarningsAndInviteesAndSharesTheLink() throws Exception {
        // 大海 registered today (at its first second: an hour ago is yesterday just after midnight).
        user("100006").addProperty("reg_time", String.valueOf(java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
        // Storage permissions are granted before the page opens, which the share dialog's save
        // option may need.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invitePage("100003");
        // The page shows the invite earnings in points and the invitee counts.
        assertText(R.id.tv_my_money, "300积分");
        assertText(R.id.tv_my_nums, "1人");
        assertText(R.id.tv_nums_today, "1人");
        // The earnings tab shows each reward's date and points with the invitee.
        shows("2026-12-06  300积分|大海");
        app.tap(R.id.rb_num);
        app.idle(300);
        shows("大海");
        // The count tab lists invitees without the earnings date.
        assertFalse(screen(), screen().contains("2026-12-06"));
        app.tap(R.id.tv_qm_go);
        assertDialog(ShareDialogV2.class);
        Driver.assertInside(app.root(), R.id.share_wechat, R.id.share_copy, R.id.share_save, R.id.tv_cancel);
        assertTrue(Driver.readable(app.root().findViewById(R.id.share_copy)));
        app.tap(R.id.share_wechat);
        // Sharing to the chat app fails in the test environment, and the toast says so.
        assertToast("WEIXIN 分享失败啦");
        app.tap(R.id.tv_qm_go);
        app.tap(R.id.share_copy);
        // Copying puts the invite link, with the user's uid as channel, on the clipboard.
        assertEquals("http://web.example/invite/?channel=100003", clipboard());
    }

    @Test
    public void theInvitePageShowsItsRulesAndExportsTheInvitees() throws Exception {
        // 大海 registered an hour ago.
        user("100006").addProperty("reg_time", String.valueOf(System.currentTimeMillis() / 1000 - 3600));
        invitePage("100003");
        app.tap(R.id.iv_rules);
        shows("好友通过你的链接注册后，你可获得其充值的10%奖励");
        // The rules dialog's close button and text lie within the window.
        Driver.assertInside(app.root(), R.id.iv_close, R.id.tv_rule);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_rule)));
        app.tap(R.id.iv_close);
        app.tap(R.id.iv_export);
        // The export button opens a popup window, whose content is searched for the option "1".
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        app.idle(200);
        View first = Driver.find(options, "1");
        assertNotNull(first);
        assertTrue(Driver.onScreen(first) && Driver.readable((android.widget.TextView) first));
        while (!(first.getParent() instanceof android.support.v7.widget.RecyclerView)) first = (View) first.getParent();
        first.performClick();
        // The export's file URL is put on the clipboard.
        until(() -> clipboard().endsWith("/iol-media/export/invitees-100003-1.csv"));
        String url = clipboard();
        // The file fetched from the backend by that URL holds the invitee as a CSV row.
        assertTrue(new String(app.backend.object(url), java.nio.charset.StandardCharsets.UTF_8).contains("100006,大海"));
    }

    @Test
    public void theInvitePointsPageListsItsExchanges() throws Exception {
        JsonObject exchange = new JsonObject();
        exchange.addProperty("_request_id", "1");
        exchange.addProperty("money", "1");
        exchange.addProperty("points", "100");
        exchange.addProperty("create_time", "2026-12-08 10:00");
        JsonArray log = new JsonArray();
        log.add(exchange);
        // The exchange log is set before the invite page opens, so the list shows it.
        user("100003").add("exchange_log", log);
        invitePage("100003");
        app.tap(R.id.ll_my_money);
        assertTrue(app.follow(5000) instanceof IntegralDhActivity);
        // Reached from the invite page, the button reads 兑换明细.
        assertText(R.id.tv_mainfest, "兑换明细");
        app.tap(R.id.tv_mainfest);
        assertTrue(app.follow(5000) instanceof IntegralDhDetailUserActivity);
        app.idle(300);
        shows("兑换 ¥1|2026-12-08 10:00|-100积分");
    }

    @Test
    public void anAnchorBindsHerPayoutAccountOnTheTabsTheStandInAllows() throws Exception {
        invitePage("100001");
        // 100001 has no payout account yet, so the tip asks her to bind a card.
        assertText(R.id.tv_my_money_tip, "绑定银行卡");
        app.tap(R.id.ll_my_money);
        assertTrue(app.follow(5000) instanceof WithdrawCrashBindCardV2Activity);
        // The Alipay tab is shown while the config allows both kinds of account.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.iv_alipay).getVisibility());
        app.tap(R.id.iv_alipay);
        app.type(R.id.et_name, "王小雨");
        app.type(R.id.et_bank, "yu@example.com");
        app.tap(R.id.comfirm_btn);
        app.idle(300);
        // The tab stores the account in ap.
        assertValue("yu@example.com", "100001", "ap");
        app.tap(R.id.iv_alipay);
        // Once bound, the confirm button goes away.
        until(() -> app.current.findViewById(R.id.comfirm_btn).getVisibility() == View.GONE);
        // With bank cards only, the Alipay tab goes.
        app.backend.config.getAsJsonObject("wallet").getAsJsonObject("withdraw").addProperty("show_type", "1");
        // The page reads the withdraw config again on resume.
        resume();
        until(() -> app.current.findViewById(R.id.iv_alipay).getVisibility() == View.GONE);
    }

    /** 100003 with these coins calls 可可 (30 coins a minute) from her profile, and she answers and joins. */
    private void inACall(int coins) throws Exception {
        // The call screen needs the camera and microphone, so both are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The user's coins are set before sign-in, so the call starts with this balance.
        user("100003").addProperty("coin", String.valueOf(coins));
        home("100003");
        app.tapText("可可");
        app.follow(5000);
        // The profile's call button places the call.
        app.tap(R.id.rl_person_call);
        app.follow(5000);
        assertEquals("0", app.as("100005", "api/Room.Live/agree", "call_id", "1").get("code").getAsString());
        assertTrue(app.follow(5000) instanceof VideoLiveWithFaceUActivity);
        // The Driver joins the channel for the other side of the call.
        app.joinChannel("1", "100005");
        app.idle(300);
        app.as("100005", "api/Room.Live/joinRoom", "room_id", "1");
        app.idle(1000);
    }

    @Test
    public void aGuardBoughtInACallTakesItsCoinsAndTooFewAreRefused() throws Exception {
        // 100 coins at 30 a minute leave 70 after the first minute.
        inACall(100);
        app.tap(R.id.iv_open_guard);
        // The guard dialog lists its packages and the guards.
        shows("7天守护", "30天守护", "可可", "阿杰");
        Driver.assertInside(app.root(), R.id.rv_guard_buy_list, R.id.gold_num_tv, R.id.tv_charge, R.id.tv_open_guard);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_open_guard)) && Driver.readable(app.root().findViewById(R.id.tv_charge)));
        // The first package is chosen: 20 of the 70 coins left after the first minute.
        app.tap(R.id.tv_open_guard);
        // The first package costs 20: 70 − 20 = 50.
        assertValue("50", "100003", "coin");
        assertToast("购买成功");
        assertText(R.id.gold_num_tv, "50");
        // The guard bought is for the user in the call.
        assertEquals("100005", user("100003").getAsJsonArray("guards").get(0).getAsJsonObject().get("to_uid").getAsString());
        app.tapText("30天守护");
        app.tap(R.id.tv_open_guard);
        // The 30-day guard costs more than the 50 left and is refused, and the coins stay.
        assertToast("金币不足");
        assertValue("50", "100003", "coin");
        app.tap(R.id.tv_charge);
        // The charge button opens the recharge page.
        assertEquals(ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withTwoMinutesLeftTheDiscountOfferPaysAPackageInTheWebDialog() throws Exception {
        // 60 coins: the first minute is paid and 30 coins buy one more, so two minutes are left.
        inACall(60);
        assertDialog(RechargeDiscountPayDialog.class);
        // The offer's buttons and list must lie within the window.
        Driver.assertInside(app.root(), R.id.iv_cancel, R.id.rv_amount, R.id.tv_charge_pay, R.id.tv_more);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_charge_pay)) && Driver.readable(app.root().findViewById(R.id.tv_more)));
        // The 300-coin package costs 30.
        app.tapText("300金币");
        app.tap(R.id.tv_charge_pay);
        assertDialog(WebViewPayDialog.class);
        String url = shadowOf((android.webkit.WebView) app.root().findViewById(R.id.web_view)).getLastLoadedUrl();
        // The package goes to the web pay dialog, which loads the recharge URL.
        assertTrue(url, url.contains("/recharge/?type=0&package_id=2&money=30"));
        // A page's link into the wallet app closes the dialog and goes to that app.
        android.webkit.WebView web = app.root().findViewById(R.id.web_view);
        // Calls the web client's hook as the page's navigation to a pay-app link would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        app.idle(200);
        // The link is started as a view intent, and the dialog closes.
        assertEquals("weixin://wap/pay?prepayid=1", nextStarted().getDataString());
        assertFalse(app.dialog() instanceof WebViewPayDialog);
        // Nothing is paid, so the coins stay at 30.
        assertValue("30", "100003", "coin");
    }

    @Test
    public void theInvitePagesIncomeDetailCountsInviteesAndListsTheirCommission() throws Exception {
        invitePage("100003");
        // The invitee row opens the income detail.
        app.tap(R.id.ll_my_muns);
        assertTrue(app.follow(5000) instanceof IncomeDetailsActivity);
        // The commission from the invitee is 5.
        assertText(R.id.commission_amount_tv, "5");
        shows("大海|2026-12-06 09:00|5");
        // The invitee count is shown through the formatted string resource with "1".
        assertTrue(screen(), screen().contains(app.current.getString(R.string.invite_num_text, "1")));
    }
}
