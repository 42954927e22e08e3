/*
 * Robolectric tests that sign in as backend users and walk the settings, about, blacklist, report,
 * feedback, web-page, game, week-star, first-recharge, red-pack, matching, WeChat and moment-sheet
 * screens. They check both what each screen shows and what app.backend records. Most tests enter
 * through mine or settings, which store a uid and its backend token and start MainActivity. open
 * and Driver.follow then move app.current to whatever screen a tap started. app.current is shared
 * state that every text and tap helper reads, so tests point it back at an earlier activity before
 * acting there again. The Browser shadow backs every WebView, and its static offline flag is
 * cleared in setUp.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornenex.iol.activity.AboutUSActivity;
import com.tornenex.iol.activity.BindTelephoneNumberActivity;
import com.tornenex.iol.activity.BlackListActivity;
import com.tornenex.iol.activity.CancellationActivity;
import com.tornenex.iol.activity.CustomerServiceAssistantActivity;
import com.tornenex.iol.activity.FeedbackActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.MyQuoteV2Activity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.activity.SettingActivity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.majiabao.login.activity.VestLoginPhoneActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

/** Settings, about, the blacklist, reports, feedback, the in-app web pages and the shared dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class SettingsTest {
    /**
     * Built in setUp and stopped in tearDown; callbackPricesAreSetByAnchorsOnly replaces it
     * mid-test for a second sign-in.
     */
    private Driver app;
    /**
     * The MainActivity that mine started, kept so open and the banner helpers can return to it
     * after app.current has moved on.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        // The web domain the app saves from the server points at the stand-in, which serves the pages.
        AppPrefs.getInstance().putString("webImBackUpDomain", AppPrefs.getInstance().getString("apiDomain", "").replaceAll("/$", ""));
        // offline is static and outlives a test, so it is cleared here for tests that never set
        // it.
        Browser.offline = false;
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** Signs in as a seed user and opens the home screen's mine tab. */
    private void mine(String uid) throws Exception {
        UserPrefs.getInstance().putString("user_uid", uid);
        // The token is read from the backend's record for this uid, so the stored credentials
        // match what the backend issued.
        UserPrefs.getInstance().putString("user_token", app.backend.users.get(uid).get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
        main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A non-empty nickName in UserPrefs is the signal that the home screen has finished
        // signing in; tapping earlier could hit a tab that has not loaded.
        until(() -> !UserPrefs.getInstance().getString("nickName", "").isEmpty());
        app.tap(R.id.my_rb);
    }

    /** Taps a row of the mine tab and follows to the screen it opens. */
    private Activity open(int row) throws Exception {
        // Points the driver back at the home screen, because earlier steps may have moved
        // app.current to another activity.
        app.current = main;
        app.tap(row);
        return app.follow(2000);
    }

    private Activity settings(String uid) throws Exception {
        mine(uid);
        return open(R.id.tv_mine_setting);
    }

    private String screen() {
        // Joins every text of the current screen with "|", so asserts such as
        // contains("清除缓存|一旦清除不可恢复哟~") check that two texts appear next to each other in that
        // order.
        return String.join("|", app.texts());
    }

    private String text(int id) {
        return ((TextView) app.root().findViewById(id)).getText().toString();
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, once per 100 ms idle (10000 / 100), and stops as soon as done
        // holds. It returns quietly on a timeout, so callers assert afterwards for a failure to
        // show.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) app.idle(100);
    }

    private Intent nextStarted() {
        // Each call takes one intent off the application shadow's record of started activities,
        // and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject user(String uid) {
        return app.backend.users.get(uid);
    }

    @Test
    public void theSettingsShowTheBoundPhoneAndBindOne() throws Exception {
        // An empty phone makes the settings row show the unbound label.
        user("100006").addProperty("phone", "");
        Activity settings = settings("100006");
        assertEquals("未绑定", text(R.id.tv_telephone));
        app.tap(R.id.rl_bind_telephone_number);
        // The bind screen is started for a result with request code 102. Robolectric does not run
        // it, so the test starts the recorded intent itself and later hands its result back.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(102, asked.requestCode);
        Activity bind = app.start(asked.intent);
        app.type(R.id.et_telephone, "13900000006");
        app.tap(R.id.tv_get_verification_code);
        // The code is only typed once the backend has issued one for this number.
        until(() -> app.backend.smsCodes.containsKey("13900000006"));
        app.type(R.id.et_input_content, app.backend.smsCodes.get("13900000006"));
        app.tap(R.id.tv_bind);
        until(bind::isFinishing);
        // receiveResult delivers the bind screen's result code and intent to settings, as the
        // system would, which is what makes settings refresh its phone row.
        shadowOf(settings).receiveResult(asked.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        app.current = settings;
        assertEquals("13900000006", text(R.id.tv_telephone));
        assertEquals("13900000006", user("100006").get("phone").getAsString());
    }

    @Test
    public void theCacheSizeShowsAndClearsAfterTheConfirm() throws Exception {
        // Writing 3 MB of zeros into the cache dir makes the size label end in MB.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        settings("100003");
        assertTrue(text(R.id.tv_cache_size), text(R.id.tv_cache_size).endsWith("MB"));
        app.tap(R.id.rl_clear_cache);
        assertTrue(screen(), screen().contains("清除缓存|一旦清除不可恢复哟~"));
        // "否" keeps it; "是" clears it.
        app.tap(R.id.tv_cancel);
        // Cancelling closes the dialog and keeps the file; only the confirm below deletes it.
        assertNull(app.dialog());
        assertTrue(junk.exists());
        app.tap(R.id.rl_clear_cache);
        app.tap(R.id.tv_config);
        assertNull(app.dialog());
        assertFalse(junk.exists());
        // After clearing, the size label drops to "0k".
        assertEquals("0k", text(R.id.tv_cache_size));
    }

    @Test
    public void theVersionShowsAndAboutUsOpens() throws Exception {
        settings("100003");
        assertEquals("1", text(R.id.tv_version_code));
        app.tap(R.id.rl_about_us);
        assertTrue(app.follow(1000) instanceof AboutUSActivity);
        assertTrue(screen(), screen().contains("期待邂逅  尽在IOL|IOL V1.0.0"));
        app.tap(R.id.contact_us_tv);
        // The started intent is only inspected, not followed, so app.current stays on the about
        // screen for the next tap.
        assertEquals(CustomerServiceAssistantActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.feed_back_tv);
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.iv_back);
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aboutUsOpensTheAgreementFromTheWebDomainAndThePrivacyPolicy() throws Exception {
        settings("100003");
        app.tap(R.id.rl_about_us);
        Activity about = app.follow(1000);
        app.tap(R.id.tv_register_protocol);
        assertTrue(app.follow(1000) instanceof WebViewActivity);
        WebView web = app.current.findViewById(R.id.web_view);
        // The agreement URL is built from the webImBackUpDomain that setUp stored, plus the
        // protocol path and appName.
        assertEquals(AppPrefs.getInstance().getString("webImBackUpDomain", "") + "/protocol/android_register.php?appName=IOL",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("用户注册协议", text(R.id.title_tv));
        // The Browser shadow exposes the loaded page's text.
        assertTrue(((Browser) shadowOf(web)).text().contains("欢迎注册IOL"));
        // The page's scripts get no file access.
        assertFalse(web.getSettings().getAllowFileAccess());
        // The privacy policy lives on the privacy host the code names, which this machine can't reach.
        app.current = about;
        app.tap(R.id.tv_privacy_policy);
        app.follow(1000);
        web = app.current.findViewById(R.id.web_view);
        assertEquals("http://privacy-host.example/protocol/android_privacy.php?appName=IOL&package_name=com.tornenex.iol",
                shadowOf(web).getLastLoadedUrl());
        // The failed load leaves the refresh image showing, the same view that
        // aPageThatFailedToLoadReloads taps.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.refresh_img).getVisibility());
    }

    @Test
    public void theVersionPageShowsTheVersionOnly() throws Exception {
        mine("100003");
        open(R.id.tv_mine_version);
        assertEquals("V1.0.0", text(R.id.version_name_tv));
        app.tap(R.id.back_img);
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void callPricesAreSetByAnchorsOnly() throws Exception {
        settings("100003");
        // User 100003 gets no call-cost row.
        assertEquals(View.GONE, app.current.findViewById(R.id.rl_call_cost).getVisibility());
        // A second sign-in needs a fresh Driver, so the first one is stopped before it is
        // replaced.
        app.stop();
        app = new Driver();
        settings("100001");
        // User 100001 gets the row, and tapping it starts the quote screen.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.rl_call_cost).getVisibility());
        app.tap(R.id.rl_call_cost);
        assertEquals(MyQuoteV2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logOutEndsTheSessionAndLoggingInAgainWorks() throws Exception {
        settings("100003");
        app.tap(R.id.tv_log_out);
        assertTrue(screen(), screen().contains("退出登录|确定要和小姐姐们告别吗?"));
        app.tap(R.id.tv_config);
        assertTrue(app.follow(3000) instanceof VestLoginPhoneActivity);
        // Logging out replaced the token on the backend and emptied the stored one.
        assertNotEquals("seed-token-3", user("100003").get("token").getAsString());
        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
        // Logging in by phone again signs in with a new session.
        app.type(R.id.edt_phone_number, "13800000003");
        app.tap(R.id.tv_getCode);
        until(() -> app.backend.smsCodes.containsKey("13800000003"));
        // No tap follows the code; typing it is enough to reach MainActivity.
        app.type(R.id.inputcode_editlinear, app.backend.smsCodes.get("13800000003"));
        assertTrue(app.follow(5000) instanceof MainActivity);
        // The stored token equals whatever token the backend now holds, which shows a fresh
        // session was issued.
        assertEquals(user("100003").get("token").getAsString(), UserPrefs.getInstance().getString("user_token", ""));
    }

    @Test
    public void cancellingTheAccountRemovesItAndShowsTheCancellationPage() throws Exception {
        settings("100003");
        app.tap(R.id.rl_cancellation_account);
        assertTrue(screen(), screen().contains("注销账号|注销后，您的所有聊天记录将会被删除！"));
        app.tap(R.id.tv_config);
        assertTrue(app.follow(3000) instanceof CancellationActivity);
        assertEquals("1", user("100003").get("cancelled").getAsString());
        // The quoted form "\"100003\"" matches the uid only as a whole JSON string value, not as
        // digits inside a longer number.
        assertFalse(app.backend.messages.toString().contains("\"100003\""));
        // Cancelling the account also clears the local uid.
        assertEquals("", UserPrefs.getInstance().getString("user_uid", ""));
        assertTrue(screen(), screen().contains("账号已注销"));
        app.tap(R.id.tv_ok);
        assertEquals(VestLoginPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSimpleSettingsPageLogsOutAndStays() throws Exception {
        mine("100003");
        open(R.id.tv_mine_logout);
        app.tap(R.id.log_out);
        until(() -> !"seed-token-3".equals(user("100003").get("token").getAsString()));
        // This page logs out in place: the token changes, yet the screen stays open and starts
        // nothing.
        assertNotEquals("seed-token-3", user("100003").get("token").getAsString());
        assertFalse(app.current.isFinishing());
        assertNull(nextStarted());
    }

    /** Swipes the blacklist's row of this user open and taps its "移除". */
    private void removeFromBlacklist(String nickname) throws Exception {
        RecyclerView list = app.current.findViewById(R.id.black_list_rv);
        // Only rows currently laid out as children of the RecyclerView are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(i);
            if (!String.join("|", texts(row)).contains(nickname)) continue;
            row.smoothOpenRightMenu();
            // The menu slides open as the row is drawn.
            for (int t = 0; t < 20 && !row.isRightMenuOpen(); t++) {
                app.idle(50);
                row.computeScroll();
            }
            // The menu item is the title's parent.
            ((View) find(row, "移除").getParent()).performClick();
            // Waits for the removal request and the list refresh.
            app.idle(500);
            return;
        }
        // Fails with the screen's texts when no laid-out row shows the nickname.
        throw new AssertionError("no row " + nickname + ": " + screen());
    }

    /** The view under v that shows this text, or the item of a swipe menu that does. */
    private static View find(View v, String text) {
        // contentEquals compares characters, so a styled or spanned text matches too. The search
        // is depth-first in child order, and the first match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects texts depth-first in child order, so a row's joined texts read the same way
     * screen() does for a whole screen.
     */
    private static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void theBlacklistShowsRemovesAndOpensProfiles() throws Exception {
        // 大海 (100006) blocked 晴天 and then 小雨 (seed).
        settings("100006");
        app.tap(R.id.rl_black_list);
        assertTrue(app.follow(1000) instanceof BlackListActivity);
        until(() -> screen().contains("晴天"));
        // The user blocked later is listed first.
        assertTrue(screen(), screen().indexOf("小雨") < screen().indexOf("晴天"));
        RecyclerView list = app.current.findViewById(R.id.black_list_rv);
        ((View) list.getChildAt(0).findViewById(R.id.tv_name).getParent()).performClick();
        Intent profile = nextStarted();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getStringExtra("toUid"));

        removeFromBlacklist("晴天");
        // The backend's black list is checked as JSON text, so an absent uid simply does not occur
        // in it.
        assertFalse(user("100006").get("black").toString().contains("100002"));
        assertFalse(screen(), screen().contains("晴天"));
        removeFromBlacklist("小雨");
        assertEquals(0, user("100006").getAsJsonArray("black").size());
        // With the list empty, the blank image shows and the RecyclerView is hidden.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.img_blank_no_data).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        app.tap(R.id.iv_back);
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aBlockedUsersProfileSheetUnblocksAtOnce() throws Exception {
        settings("100006");
        app.tap(R.id.rl_black_list);
        app.follow(1000);
        until(() -> screen().contains("小雨"));
        ((View) row(app.root(), "小雨").findViewById(R.id.tv_name).getParent()).performClick();
        // The profile intent is taken from the record and started by hand, since Robolectric does
        // not launch it.
        app.start(nextStarted());
        // Waits for the profile request and the nickname, then gives the layout 300 ms before the
        // menu is tapped.
        until(() -> app.backend.calls.contains("api/User.Info/getInfo") && screen().contains("小雨"));
        app.idle(300);
        app.tap(R.id.more_img);
        // The sheet offers to unblock because 100001 is on 100006's black list.
        assertEquals("解除拉黑", text(R.id.tv_black));
        Driver.assertInside(app.root(), R.id.tv_black, R.id.tv_report);
        app.tap(R.id.tv_black);
        until(() -> !user("100006").get("black").toString().contains("100001"));
        assertFalse(user("100006").get("black").toString().contains("100001"));
        // One tap unblocks, and no confirm dialog is left open.
        assertNull(app.dialog());
    }

    /** The row of a list that shows this text, found under v. */
    private static View row(View v, String text) {
        View found = find(v, text);
        while (found != null && !(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** Ticks pictures of the phone's gallery from a screen's add tile (the last item of its grid). */
    private void attach(int grid, int... rows) throws Exception {
        RecyclerView list = app.current.findViewById(grid);
        // The add tile is the grid's last laid-out child.
        list.getChildAt(list.getChildCount() - 1).performClick();
        app.idle(300);
        app.pick(rows);
        // expected counts the grid's current items, add tile included, plus the new picks.
        // expected - 1 pictures should then be attached, capped at 3. For example, first 1 + 2 =
        // 3, so it waits for 2 pictures; then 3 + 1 = 4, so it waits for min(3, 3) = 3.
        int expected = list.getAdapter().getItemCount() + rows.length;
        until(() -> app.dialog() == null && photos(grid) >= Math.min(expected - 1, 3));
    }

    /** The attached pictures of a screen's grid (the add tile left out). */
    private int photos(int grid) {
        RecyclerView list = app.current.findViewById(grid);
        int n = 0;
        for (Object item : ((cn.tornenex.login.BaseItemAdapter<?, ?>) list.getAdapter()).getData()) {
            // Item type 0 marks a picture; the add tile has another type and is not counted.
            if (((com.tornenex.iol.bean.PhotoItemBean) item).getItemType() == 0) n++;
        }
        return n;
    }

    private void allowPictures() throws Exception {
        // Storage permissions are granted first, so the picker can read the three 600 by 400
        // images put into the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_1.jpg", 600, 400, 0x3366CC);
        Gallery.putImage("IMG_2.jpg", 600, 400, 0xCC6633);
        Gallery.putImage("IMG_3.jpg", 600, 400, 0x33CC66);
    }

    @Test
    public void aReportFromTheMomentsTakesAReasonATextAndThreeScreenshots() throws Exception {
        allowPictures();
        mine("100003");
        app.tap(R.id.entertainment_rb);
        until(() -> screen().contains("新学了一首歌"));
        row(app.root(), "新学了一首歌").findViewById(R.id.lnly_report).performClick();
        app.idle(200);
        // The sheet's report entry starts the report screen; the intent is only recorded, and the
        // test starts it itself.
        find(app.root(), "举报").performClick();
        Intent report = nextStarted();
        assertEquals("100001", report.getStringExtra("toUid"));
        app.start(report);

        // No reason, no text, or a text without a reason: nothing to submit.
        View submit = app.current.findViewById(R.id.submit_btn);
        assertFalse(submit.isEnabled());
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.submit_btn);
        app.type(R.id.input_edt, "发广告骗人");
        // A text alone is not enough; the submit button stays disabled until a reason is ticked.
        assertFalse(submit.isEnabled());
        assertEquals("5/200", text(R.id.tv_content_count));
        // The ticked reason is stored on the backend as the report's title, 诈骗.
        app.tap(R.id.kite_cb);
        assertTrue(submit.isEnabled());
        app.type(R.id.input_edt, "x".repeat(250));
        // 250 typed characters are cut to 200, and the counter shows the cap.
        assertEquals("200/200", text(R.id.tv_content_count));
        app.type(R.id.input_edt, "发广告骗人");

        attach(R.id.picture_rv, 0, 1);
        assertEquals(2, photos(R.id.picture_rv));
        attach(R.id.picture_rv, 2);
        // Three screenshots: the add tile is gone.
        assertEquals(3, ((RecyclerView) app.current.findViewById(R.id.picture_rv)).getAdapter().getItemCount());
        assertEquals(3, photos(R.id.picture_rv));
        app.tap(R.id.submit_btn);
        until(() -> app.current.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The first and only report the backend stored.
        JsonObject kept = app.backend.reports.get(0);
        assertEquals("complain", kept.get("kind").getAsString());
        assertEquals("100001", kept.get("to_uid").getAsString());
        assertEquals("诈骗", kept.get("title").getAsString());
        assertEquals("发广告骗人", kept.get("content").getAsString());
        String[] images = kept.get("images").getAsString().split(",");
        assertEquals(3, images.length);
        // The images field is a comma-separated list of keys, and each one must resolve to a
        // stored object.
        for (String image : images) assertNotNull(image, app.backend.object(image));
    }

    @Test
    public void feedbackTakesATextAContactAndPictures() throws Exception {
        allowPictures();
        settings("100003");
        app.tap(R.id.rl_about_us);
        app.follow(1000);
        app.tap(R.id.feed_back_tv);
        app.follow(1000);
        View submit = app.current.findViewById(R.id.submit_btn);
        assertFalse(submit.isEnabled());
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.submit_btn);
        app.type(R.id.feed_back_edt, "视频卡顿");
        // Unlike the report screen, feedback text alone enables submit.
        assertTrue(submit.isEnabled());
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.submit_btn);
        assertEquals("4/200", text(R.id.tv_content_count));
        app.type(R.id.feed_back_edt, "");
        // Clearing the text disables submit again.
        assertFalse(submit.isEnabled());
        app.type(R.id.feed_back_edt, "视频卡顿");
        app.type(R.id.contact_edt, "13800000003");

        attach(R.id.pic_rv, 0, 1);
        // The first picture is taken off again.
        RecyclerView grid = app.current.findViewById(R.id.pic_rv);
        // The first picture's select mark removes it, leaving one.
        grid.getChildAt(0).findViewById(R.id.iv_select).performClick();
        app.idle(200);
        assertEquals(1, photos(R.id.pic_rv));
        app.tap(R.id.submit_btn);
        until(() -> app.current.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject kept = app.backend.reports.get(0);
        assertEquals("feedback", kept.get("kind").getAsString());
        assertEquals("视频卡顿", kept.get("content").getAsString());
        assertEquals("13800000003", kept.get("contact").getAsString());
        // With one picture the images field is a single key.
        assertNotNull(app.backend.object(kept.get("images").getAsString()));
    }

    @Test
    public void theVestFeedbackPageOnlyToasts() throws Exception {
        mine("100003");
        open(R.id.tv_mine_feedback);
        app.tap(R.id.submit_btn);
        // An empty submit only toasts and keeps the screen open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current.isFinishing());
        app.type(R.id.feed_back_edt, "很好用");
        assertEquals("3/200", text(R.id.tv_tip));
        app.tap(R.id.submit_btn);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
        // The success toast and finish happen without any report reaching the backend.
        assertTrue(app.backend.reports.isEmpty());
    }

    /** Opens the agreement page from About. */
    private WebView agreement() throws Exception {
        settings("100003");
        app.tap(R.id.rl_about_us);
        app.follow(1000);
        app.tap(R.id.tv_register_protocol);
        app.follow(1000);
        return app.current.findViewById(R.id.web_view);
    }

    @Test
    public void webPagesGoBackThroughTheirHistory() throws Exception {
        WebView web = agreement();
        ((Browser) shadowOf(web)).click("权限说明");
        assertEquals("权限说明", text(R.id.title_tv));
        assertTrue(((Browser) shadowOf(web)).text().contains("相机、麦克风用于视频通话"));
        // The first back goes through the WebView's history to the agreement and keeps the screen
        // open; the second finishes it.
        app.current.onBackPressed();
        assertEquals("用户注册协议", text(R.id.title_tv));
        assertFalse(app.current.isFinishing());
        app.current.onBackPressed();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aPageThatFailedToLoadReloads() throws Exception {
        Browser.offline = true;
        agreement();
        View refresh = app.current.findViewById(R.id.refresh_img);
        // Loading offline leaves the refresh image showing.
        assertEquals(View.VISIBLE, refresh.getVisibility());
        Browser.offline = false;
        app.tap(R.id.refresh_img);
        // Once online, the refresh reloads the page, hides the image and restores the title.
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("用户注册协议", text(R.id.title_tv));
    }

    @Test
    public void theH5GameRunsFullScreenInLandscape() throws Exception {
        // The game's address comes with the start's config.
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", "seed-token-3");
        UserPrefs.getInstance().putBoolean("auto_login", true);
        // launch starts from the app's launcher entry instead of MainActivity directly; follow
        // allows up to ten seconds to reach the home screen.
        app.launch();
        main = app.follow(10000);
        app.tap(R.id.my_rb);
        Activity game = open(R.id.tv_mine_game);
        // The game screen asks for landscape, hides its title bar and sets the fullscreen window
        // flag.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        assertEquals(View.GONE, game.findViewById(R.id.title_layout).getVisibility());
        assertTrue((game.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        WebView web = game.findViewById(R.id.web_view);
        assertEquals(app.backend.config.getAsJsonObject("androidState").get("home_game_url").getAsString(), shadowOf(web).getLastLoadedUrl());
        // The backend saw the game page requested.
        assertTrue(app.backend.calls.contains("activity/game/index.html"));
    }

    /** Opens the week-star page from the mine tab and taps the link of this anchor, which opens the gift panel. */
    private void weekStarGiftsFor(String nickname) throws Exception {
        mine("100003");
        open(R.id.tv_mine_week_star);
        // The gift list must be loaded before a link can open the gift panel.
        until(() -> app.backend.calls.contains("api/Room.Gift/lists"));
        app.idle(300);
        assertEquals("周星榜", text(R.id.title_tv));
        ((Browser) shadowOf((WebView) app.current.findViewById(R.id.web_view))).click(nickname);
        app.idle(300);
    }

    private void sendGift(String name) throws Exception {
        View gift = find(app.root(), name);
        assertNotNull(screen(), gift);
        ((View) gift.getParent()).performClick();
        app.idle(200);
        app.tap(R.id.tv_gift_send);
        app.idle(500);
    }

    @Test
    public void aWeekStarLinkSendsAGiftAndItsAnimationPlays() throws Exception {
        weekStarGiftsFor("小雨");
        sendGift("玫瑰");
        // Both week-star tests start the balance at 30 (the other one finds it unchanged), so the
        // rose takes it from 30 to 20.
        until(() -> app.backend.users.get("100003").get("coin").getAsInt() == 20);
        assertEquals(20, user("100003").get("coin").getAsInt());
        // The last message in the backend is a gift to 100001.
        JsonObject last = app.backend.messages.get(app.backend.messages.size() - 1).getAsJsonObject();
        assertEquals("100001", last.get("to").getAsString());
        assertEquals("gift", last.get("type").getAsString());
        // The gift comes back over the socket, and the page's gift row plays it.
        View row = app.current.findViewById(R.id.gift_item);
        // The row is looked up once and then polled until the socket's gift message makes it
        // visible.
        until(() -> row.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(String.join("|", texts(row)), String.join("|", texts(row)).contains("赠送了玫瑰"));
    }

    @Test
    public void aWeekStarGiftWithTooFewCoinsOffersTheRecharge() throws Exception {
        weekStarGiftsFor("可可");
        sendGift("爱心");
        until(() -> app.dialog() instanceof com.tornenex.iol.view.ChargeDialog);
        // With too few coins nothing is spent; the balance stays 30 and the recharge dialog opens
        // on its ¥6 offer.
        assertEquals(30, user("100003").get("coin").getAsInt());
        assertTrue(app.dialog() instanceof com.tornenex.iol.view.ChargeDialog);
        assertTrue(screen(), screen().contains("¥6"));
    }

    @Test
    public void theConsentLinksItsTwoPagesAndNineTitleTapsOpenTheDebugRoom() throws Exception {
        Activity splash = app.launch();
        TextView tip = app.root().findViewById(R.id.tv_tip_msg);
        Spanned text = (Spanned) tip.getText();
        String base = AppPrefs.getInstance().getString("webImBackUpDomain", "");
        String[][] pages = {{"《权限说明》", "/protocol/android_privacy_permission.php", "权限说明", "相机、麦克风"},
                {"《第三方SDK清单》", "/protocol/android_privacy_sdk.php", "第三方SDK清单", "推送、统计"}};
        for (String[] page : pages) {
            // Takes the first clickable span over the first character of the link text. The next
            // line checks that the span covers exactly that text.
            ClickableSpan link = text.getSpans(text.toString().indexOf(page[0]), text.toString().indexOf(page[0]) + 1, ClickableSpan.class)[0];
            assertEquals(page[0], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            // Clicking the span with the tip view as the widget starts a web screen whose url
            // extra is the stored domain plus the page path.
            link.onClick(tip);
            Intent web = nextStarted();
            assertEquals(base + page[1], web.getStringExtra("url"));
            app.start(web);
            assertEquals(page[2], text(R.id.title_tv));
            assertTrue(((Browser) shadowOf((WebView) app.current.findViewById(R.id.web_view))).text().contains(page[3]));
            // Back to the splash for the next link, and for the title taps below.
            app.current = splash;
        }
        // Eight taps on the title do nothing; the ninth turns on debug mode and opens the debug room.
        try {
            for (int i = 0; i < 8; i++) app.tap(R.id.tv_tips_title);
            assertNull(nextStarted());
            assertFalse(com.common.sns.BaseApplication.debugMode);
            app.tap(R.id.tv_tips_title);
            assertEquals(com.tornenex.iol.activity.TCLiveActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(com.common.sns.BaseApplication.debugMode);
        } finally {
            // debugMode is static, so it is turned off here even when an assert fails, so later
            // tests do not start in debug mode.
            com.common.sns.BaseApplication.debugMode = false;
        }
    }

    @Test
    public void aPauseOfMoreThanThreeSecondsRestartsTheTitleTaps() throws Exception {
        app.launch();
        for (int i = 0; i < 8; i++) app.tap(R.id.tv_tips_title);
        // Moving the main looper's clock on by four seconds, more than three, restarts the count.
        // The three taps after it are a new run and stay below nine, although 8 + 3 = 11 in all.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        for (int i = 0; i < 3; i++) app.tap(R.id.tv_tips_title);
        assertNull(nextStarted());
        assertFalse(com.common.sns.BaseApplication.debugMode);
    }

    /** Signs in a man who signed up an hour ago (the first-recharge offer runs for a day) and taps its card. */
    private void firstRechargeOffer() throws Exception {
        // reg_time is in seconds, so now / 1000 - 3600 means an hour ago.
        user("100003").addProperty("reg_time", System.currentTimeMillis() / 1000 - 3600);
        mine("100003");
        app.tap(R.id.tongcheng_rb);
        // Waits until the banner shows a visible recharge card.
        until(() -> card(main.findViewById(R.id.red_charge_banner), R.id.ll_recharge) != null);
        firstRechargeOfferAgain();
    }

    /** The banner's card that shows this view (the first-recharge card's recharge half, the red pack). */
    private static View card(View v, int id) {
        // A view counts only when it has this id and is visible; it then climbs to the nearest
        // clickable ancestor, which is the card.
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) {
            while (!v.isClickable()) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = card(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theFirstRechargeOfferCountsDownSixtySecondsAndCloses() throws Exception {
        firstRechargeOffer();
        // Strips every non-digit from the label to get the seconds left, so "立享优惠（45秒）" gives 45.
        int left = Integer.parseInt(text(R.id.tv_dialog_charge).replaceAll("\\D", ""));
        // Some of the sixty seconds have already passed by now, so the count must lie strictly
        // between 30 and 60.
        assertTrue(text(R.id.tv_dialog_charge), left > 30 && left < 60);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Two seconds on the main looper take two off the label.
        assertEquals("立享优惠（" + (left - 2) + "秒）", text(R.id.tv_dialog_charge));
        assertTrue(cn.tornenex.login.AppConfig.firstChargeShowing);
        // Running out the remaining seconds closes the dialog and clears firstChargeShowing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(left));
        assertNull(app.dialog());
        assertFalse(cn.tornenex.login.AppConfig.firstChargeShowing);
    }

    @Test
    public void theFirstRechargeOfferPaysThePickedPackageNatively() throws Exception {
        firstRechargeOffer();
        // The first package is picked from the start; a tap picks another.
        ((View) find(app.root(), "¥30").getParent()).performClick();
        app.idle(200);
        app.tap(R.id.ll_charge);
        assertTrue(app.dialog() instanceof com.tornenex.iol.view.NativePayDialog);
        // The pay dialog carries the picked package's sum, not the first one's.
        assertEquals("¥30", text(R.id.tv_sum));
        app.tap(R.id.tv_pay);
        assertNull(app.dialog());
    }

    @Test
    public void theFirstRechargeOfferPaysOnTheWebPageOrOpensTheRechargePage() throws Exception {
        // The config sends payment to the web page.
        app.backend.config.getAsJsonObject("system").addProperty("payType", "2");
        firstRechargeOffer();
        app.tap(R.id.ll_charge);
        assertTrue(app.dialog() instanceof com.tornenex.iol.view.WebViewPayDialog);
        String url = shadowOf((WebView) app.root().findViewById(R.id.web_view)).getLastLoadedUrl();
        // The first package, package_id 1 for 6, is in the recharge URL built on the stored web
        // domain.
        assertTrue(url, url.startsWith(AppPrefs.getInstance().getString("webImBackUpDomain", "") + "/recharge/?type=0&package_id=1&money=6&"));
        assertTrue(url, url.endsWith("uid=100003&token=seed-token-3") || url.contains("token=seed-token-3"));
        app.dialog().dismiss();
        firstRechargeOfferAgain();
        // The more link closes the offer and starts the recharge screen.
        app.tap(R.id.tv_more);
        assertNull(app.dialog());
        assertEquals(com.tornenex.iol.activity.ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private void firstRechargeOfferAgain() throws Exception {
        card(main.findViewById(R.id.red_charge_banner), R.id.ll_recharge).performClick();
        // The card is ready once its ¥6 package shows.
        until(() -> screen().contains("¥6"));
    }

    @Test
    public void theRedPackOpensOnlyWhenItsCountdownEnds() throws Exception {
        // The red pack's countdown ends five seconds from now.
        user("100003").addProperty("redpack_time", System.currentTimeMillis() / 1000 + 5);
        mine("100003");
        app.tap(R.id.tongcheng_rb);
        until(() -> card(main.findViewById(R.id.red_charge_banner), R.id.img_redpack) != null);
        card(main.findViewById(R.id.red_charge_banner), R.id.img_redpack).performClick();
        app.idle(300);
        assertTrue(screen(), screen().contains("x2"));
        assertEquals(View.VISIBLE, app.root().findViewById(R.id.lnly_tip_coutdown).getVisibility());
        // While counting down, the pack shows its tip and its open button is disabled.
        assertFalse(app.root().findViewById(R.id.imgV_redpack_ok).isEnabled());
        // When the count ends the pack opens by itself, ready to claim.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(app.root().findViewById(R.id.imgV_redpack_ok).isEnabled());
        assertEquals(View.GONE, app.root().findViewById(R.id.lnly_tip_coutdown).getVisibility());
        app.tap(R.id.imgV_redpack_ok);
        until(() -> user("100003").has("coupons"));
        // Claiming adds two coupons to the backend's record.
        assertEquals(2, user("100003").getAsJsonArray("coupons").size());
    }

    @Test
    public void aMatchTheAnchorLeavesUnansweredEndsWithItsCountdown() throws Exception {
        // What the start and her login leave behind.
        MyApplication.init();
        // user_type and sex are copied from the backend's record for 100005.
        UserPrefs.getInstance().putString("userType", user("100005").get("user_type").getAsString());
        UserPrefs.getInstance().putString("gender", user("100005").get("sex").getAsString());
        mine("100005");
        app.tap(R.id.match_rb);
        app.idle(800);
        app.tap(R.id.tv_match);
        app.follow(2000);
        // Waits until the backend has queued 100005 for matching.
        until(() -> app.backend.matchQueue.containsKey("100005"));
        // User 100003 applies to match through the backend, which puts an incoming match in front
        // of 100005.
        app.as("100003", "api/Room.Live/applyMatch", "room_type", "0", "match_type", "0");
        until(() -> screen().contains("是（"));
        assertTrue(screen(), screen().contains("是（10s）"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The answer countdown starts at 10 s, and three seconds later it reads 7 s.
        assertTrue(screen(), screen().contains("是（7s）"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        assertNull(app.dialog());
        until(() -> app.current.isFinishing());
        assertTrue(app.current.isFinishing());
        // Eight more seconds pass the ten; the dialog closes, the screen finishes and 100005
        // leaves the queue.
        assertFalse(app.backend.matchQueue.containsKey("100005"));
        // The user waits on for another anchor.
        assertTrue(app.backend.matchQueue.containsKey("100003"));
    }

    /** Opens 可可's profile from the home list as 阿杰 and taps her WeChat. */
    private void kekesWeChat() throws Exception {
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", user("100003").get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
        main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Unlike mine, this waits for the home list to show 可可 rather than for a stored nickname.
        until(() -> screen().contains("可可"));
        app.tapText("可可");
        app.follow(1000);
        // Waits for the WeChat request, then 300 ms for the profile to lay out before the icon is
        // tapped.
        until(() -> app.backend.calls.contains("api/User.Info/getWechatV2"));
        app.idle(300);
        app.tap(R.id.img_wx);
    }

    @Test
    public void belowTheIntimacyHerWeChatDialogKeepsTheChatGoing() throws Exception {
        // He gave her 99 coins of gifts, short of the 100 that show her WeChat.
        kekesWeChat();
        assertTrue(screen(), screen().contains("亲密度达到100即可查看Ta的微信"));
        assertFalse(screen(), screen().contains("keke"));
        app.tap(R.id.tv_option);
        assertNull(app.dialog());
        Intent chat = nextStarted();
        assertEquals(com.tornenex.iol.activity.FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        // Below the threshold, the dialog's button opens a chat with 100005 instead.
        assertEquals("100005", chat.getStringExtra("toUid"));
    }

    @Test
    public void atTheIntimacyHerWeChatIsRevealedAndCopied() throws Exception {
        // With the threshold lowered to 50, the 99 of intimacy is enough.
        app.backend.config.addProperty("wxIntimacy", "50");
        kekesWeChat();
        assertEquals("k*******3", text(R.id.tv_wx_content));
        assertEquals("立即查看", text(R.id.tv_option));
        app.tap(R.id.tv_option);
        // The first tap reveals the masked ID; the second copies it to the clipboard.
        assertEquals("keke_2003", text(R.id.tv_wx_content));
        app.tap(R.id.tv_option);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("keke_2003", clip.getText().toString());
        assertEquals("复制成功。", ShadowToast.getTextOfLatestToast());
    }

    /** The moment of this text on the moments tab: taps its report corner. */
    private void momentSheet(String uid, String moment) throws Exception {
        mine(uid);
        app.tap(R.id.entertainment_rb);
        until(() -> screen().contains(moment));
        row(app.root(), moment).findViewById(R.id.lnly_report).performClick();
        app.idle(200);
    }

    @Test
    public void anotherOnesMomentSheetBlocksAfterTheConfirm() throws Exception {
        momentSheet("100003", "新学了一首歌");
        // Someone else's moment offers block and report.
        assertTrue(screen(), screen().contains("拉黑|举报"));
        find(app.root(), "拉黑").performClick();
        app.idle(200);
        assertTrue(screen(), screen().contains("确定要将Ta加入黑名单吗？"));
        app.tap(R.id.tv_config);
        until(() -> user("100003").has("black"));
        // Confirming adds 100001 to 100003's black list.
        assertTrue(user("100003").get("black").toString().contains("100001"));
    }

    @Test
    public void myOwnMomentsSheetDeletesAfterTheConfirm() throws Exception {
        momentSheet("100003", "今天跑了十公里");
        // Your own moment's sheet holds a delete item, which must be readable.
        Driver.assertInside(app.root(), R.id.tv_del);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_del)));
        app.tap(R.id.tv_del);
        assertTrue(screen(), screen().contains("要删除这个动态吗？"));
        app.tap(R.id.tv_config);
        until(() -> !app.backend.moments.toString().contains("今天跑了十公里"));
        // Confirming removes the moment from the backend.
        assertFalse(app.backend.moments.toString().contains("今天跑了十公里"));
    }

    @Test
    public void aLikedMomentsSheetReportsItsAuthor() throws Exception {
        // 阿杰 liked 晴天's moment (seed); the list of liked moments offers to report it.
        mine("100003");
        open(R.id.tv_mine_like_moment);
        until(() -> screen().contains("西湖边散步"));
        // The liked-moments list has its own report icon, img_report.
        row(app.root(), "西湖边散步").findViewById(R.id.img_report).performClick();
        app.idle(200);
        assertEquals("举报", text(R.id.tv_report));
        Driver.assertInside(app.root(), R.id.tv_report);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_report)));
        app.tap(R.id.tv_report);
        assertNull(app.dialog());
        Intent report = nextStarted();
        assertEquals(com.tornenex.iol.activity.ComplainActivity.class.getName(), report.getComponent().getClassName());
        // The report screen opens for the moment's author, 100002, and the sheet closes.
        assertEquals("100002", report.getStringExtra("toUid"));
    }
}
