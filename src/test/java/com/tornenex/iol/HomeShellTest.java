/*
 * Drives the home screen and the screens around it through a Driver and checks what the user sees
 * and which screen opens next. Each test gets a fresh Driver in setUp, signs in user 100003 with
 * the token from the Driver's backend, and stops the Driver in tearDown. Tests change backend
 * records or prefs first, then open the home screen, tap views, idle for set times and read the
 * resulting screen texts. Other users' actions go to the backend over HTTP through as(), and
 * opened() takes the activity starts queued by the app. Pushes are delivered as broadcasts, as
 * calls to the Umeng message handler, or by sending a posted notification's content intent.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornenex.iol.activity.CustomeChatActivity;
import com.tornenex.iol.activity.CustomerServiceAssistantActivity;
import com.tornenex.iol.activity.FakeInviteActivity;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.InviteCallActivity;
import com.tornenex.iol.activity.LiveCallAnswerActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.activity.SystemMessageV2Activity;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.utils.PushCallUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.VestConfig;
import cn.tornenex.login.UserPrefs;
import q.rorbin.badgeview.Badge;

/**
 * The home shell around the tabs (badges, welfare banner, upgrade, back, tab events, the anchor's tabs), the pushes
 * that reach it over the socket and through the push services, search, ranks, encounters and permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * Replaced for every test in setUp, so the backend records a test changes do not reach the
     * next test.
     */
    private Driver app;
    /**
     * The Robolectric application context, used for system services, broadcasts and prefs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The Driver must exist before signIn, because signIn reads the user's token from
        // app.backend.
        app = new Driver();
        signIn("100003");
    }

    @After
    public void tearDown() throws Exception {
        // Stops the Driver after each test, so no test leaves it running for the next.
        app.stop();
    }

    /**
     * Writes the uid, that user's backend token and the auto-login flag into UserPrefs, so the
     * next app start comes up signed in as that user. Throws a NullPointerException if the backend
     * has no record for the uid.
     */
    private void signIn(String uid) {
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", app.backend.users.get(uid).get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
    }

    /**
     * Starts MainActivity, idles 1500 ms so the first requests can be answered, and returns the
     * Driver's current activity cast to MainActivity.
     */
    private MainActivity home() throws Exception {
        app.start(new Intent(context, MainActivity.class));
        app.idle(1500);
        return (MainActivity) app.current;
    }

    /**
     * Joins every visible text with "|", so an assertion like "4|糖糖|30" relies on the rank,
     * nickname and value being read one after another in that order.
     */
    private String screen() {
        return String.join("|", app.texts());
    }

    /** Another user's request, sent to the stand-in as their app would send it. */
    private String as(String uid, String path, String... params) throws Exception {
        // Builds a form body that starts with the caller's uid and token and then adds the rest as
        // name/value pairs. For example, ("100001", "api/Room.Live/call", "to_uid", "100003")
        // sends "uid=100001&token=<their token>&to_uid=100003". An odd number of params throws an
        // ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder("uid=" + uid + "&token=" + app.backend.users.get(uid).get("token").getAsString());
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // Posts to the same domain the app uses, so the backend handles the request as if it came
        // from that user's own app.
        HttpURLConnection c = (HttpURLConnection) new URL(VestConfig.getDomain() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole response. This blocks until the backend has replied, so anything the
        // backend pushes back has already been sent when as() returns.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The screen the app opened next (within ms), without starting it. */
    private Intent opened(long ms) throws Exception {
        // Checks every 100 ms up to ms. With ms = 0 it checks once and idles 100 ms. With ms = 500
        // it checks up to six times. getNextStartedActivity removes the intent it returns, so each
        // started screen can be found only once.
        for (long t = 0; t <= ms; t += 100) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            app.idle(100);
        }
        return null;
    }

    /**
     * Returns null when nothing was started or the intent has no component, for example an intent
     * that only has an action.
     */
    private String openedClass(long ms) throws Exception {
        Intent next = opened(ms);
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Taps the view showing this text (or the nearest clickable view around it) in the front window. */
    private void tapText(String text) throws Exception {
        // Fails with the whole screen text in the message when no visible view shows exactly this
        // text.
        View v = find(app.root(), text);
        assertNotNull(text + " not in " + screen(), v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor is clickable, the loop stops at the root view and that root gets the
        // click.
        v.performClick();
        app.idle(300);
    }

    /**
     * Searches depth first in child order and returns the first match. A view that is not VISIBLE
     * hides its whole subtree, and the text must match exactly.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the named private Badge field of MainActivity by reflection. The tests use "badge" for
     * the message tab and "badgeMatch" for the match tab.
     */
    private Badge badge(MainActivity main, String name) throws Exception {
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Badge) f.get(main);
    }

    /**
     * Sends the push type as user 100003 and then idles 500 ms so the push can reach the app.
     */
    private void pushAsOperator(String type) throws Exception {
        as("100003", "admin/Push/send", "type", type);
        app.idle(500);
    }

    /**
     * The message badge shows the combined count: one unread chat message plus one unread system
     * message gives "2". It drops to "1" once the system messages are read.
     */
    @Test
    public void theMessageBadgeAndTheLastSenderFollowTheUnreadCounts() throws Exception {
        // 100003 has one unread chat message from 小雨 and one unread system message; 小雨 has an avatar.
        app.backend.users.get("100001").addProperty("avatar", VestConfig.getDomain() + "avatar/100001.png");
        // The avatar must be set before home() opens the screen, because the last sender's avatar
        // view is checked right after the screen loads.
        MainActivity main = home();
        assertEquals("2", badge(main, "badge").getBadgeText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_last_avatar).getVisibility());
        // Reading the system messages (from the match tab) brings the count down.
        app.tap(R.id.match_rb);
        app.idle(800);
        // Listing them marks them read; the count the screen asks for beside the list may be served first, so
        // the screen is opened again once the list was served.
        app.tap(R.id.rl_system_msg);
        app.follow(1000);
        // Waits up to 50 × 100 ms for the backend to mark 100003's system messages read. The list
        // screen is then closed, and the Driver's current activity is set back to main.
        for (int i = 0; i < 50 && !app.backend.users.get("100003").has("system_read"); i++) app.idle(100);
        app.current.finish();
        app.current = main;
        app.tap(R.id.rl_system_msg);
        app.follow(1000);
        app.current = main;
        // The badge is refreshed asynchronously, so the test waits up to 5 s for "1" before
        // asserting it.
        for (int i = 0; i < 50 && !"1".equals(badge(main, "badge").getBadgeText()); i++) app.idle(100);
        assertEquals("1", badge(main, "badge").getBadgeText());
        // The avatar leads to the message tab.
        app.tap(R.id.rl_last_avatar);
        assertTrue(((RadioButton) main.findViewById(R.id.message_rb)).isChecked());
    }

    /**
     * reg_time is in seconds and set one hour back, so 23:00:00 of the offer is left. Once the
     * countdown has ticked at least once, the banner shows 22:59:xx.
     */
    @Test
    public void aManSeesTheWelfareCardsAndClaimsTheRedPack() throws Exception {
        // Signed up an hour ago: the first-charge offer runs for another 23 hours.
        app.backend.users.get("100003").addProperty("reg_time", System.currentTimeMillis() / 1000 - 3600);
        MainActivity main = home();
        View banner = main.findViewById(R.id.red_charge_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        String texts = screen();
        assertTrue(texts, texts.contains("22:59:"));
        // The red pack card opens the red pack with its two coupons; claiming it gives them to the user.
        View card = banner.findViewById(R.id.img_redpack);
        while (!card.isClickable()) card = (View) card.getParent();
        card.performClick();
        app.idle(300);
        assertTrue(screen(), screen().contains("x2"));
        // The confirm button and the tip must both be inside the red pack window, and the tip must
        // be readable.
        Driver.assertInside(app.root(), R.id.imgV_redpack_ok, R.id.tv_tip);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_tip)));
        app.tap(R.id.imgV_redpack_ok);
        app.idle(2000);
        // Claiming gives the user both coupons from the red pack, and the match tab badge then
        // shows that count of 2.
        assertEquals(2, app.backend.users.get("100003").getAsJsonArray("coupons").size());
        assertEquals("2", badge(main, "badgeMatch").getBadgeText());
    }

    /**
     * Only serverVersionCode and downloadUrl are set, and 999 is meant to be above the installed
     * version so that the dialog appears.
     */
    @Test
    public void aNewerVersionInTheConfigIsOfferedDownloadedAndInstalled() throws Exception {
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("serverVersionCode", "999");
        upgrade.addProperty("downloadUrl", VestConfig.getDomain() + "download/iol-999.apk");
        app.backend.config.getAsJsonObject("system").add("upgrade", upgrade);
        MainActivity main = home();
        assertTrue(screen(), screen().contains("发现新版本，是否立即更新？"));
        tapText("立即更新");
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued. That is also why the id scan below ends: it starts at 0
        // and stops at the first id that has a request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) id++;
        assertEquals(VestConfig.getDomain() + "download/iol-999.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        // When the system downloader is done, the app asks to install unknown apps, then installs the file.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        app.idle(200);
        Intent settings = opened(5000);
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Answers the settings screen with RESULT_OK, as if install permission had been granted,
        // and only then is the install intent started.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = opened(5000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString(), install.getData().toString().startsWith("content://com.tornenex.iol.fileprovider/") && install.getData().toString().endsWith("/upgrade.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * The first back press only shows a toast and starts nothing. The second press starts the
     * launcher's home intent but leaves MainActivity running.
     */
    @Test
    public void backTwiceGoesToThePhonesHomeScreen() throws Exception {
        MainActivity main = home();
        main.onBackPressed();
        assertEquals("再按一次将回到桌面", ShadowToast.getTextOfLatestToast());
        assertNull(opened(0));
        main.onBackPressed();
        Intent next = opened(0);
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSystemMessageLinkSwitchesTheHomeTab() throws Exception {
        JsonObject notice = new JsonObject();
        // Ids are the list size plus one, so the two new notices get ids that follow each other
        // and do not clash with the seeded ones.
        notice.addProperty("id", String.valueOf(app.backend.systemMessages.size() + 1));
        notice.addProperty("to", "100003");
        notice.addProperty("content", "附近有新朋友");
        notice.addProperty("uri", "meiliao://nearby");
        notice.addProperty("uri_text", "去看看");
        notice.addProperty("time", "1765900000");
        app.backend.systemMessages.add(notice);
        // A copy of the linked notice with the uri removed, so the second notice has no link.
        JsonObject plain = notice.deepCopy();
        plain.addProperty("id", String.valueOf(app.backend.systemMessages.size() + 1));
        plain.addProperty("content", "无链接的通知");
        plain.remove("uri");
        app.backend.systemMessages.add(plain);
        MainActivity main = home();
        app.tap(R.id.match_rb);
        app.idle(800);
        app.tap(R.id.rl_system_msg);
        Activity messages = app.follow(1000);
        app.idle(1000);
        // A notice without a link leads nowhere: tapping its icon leaves the list open.
        ((View) find(app.root(), "无链接的通知").getParent().getParent()).findViewById(R.id.head_img).performClick();
        app.idle(300);
        assertFalse(messages.isFinishing());
        // Tapping the link text of the nearby link closes the message list and selects the
        // tongcheng tab on the home screen.
        tapText("去看看");
        assertTrue(messages.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.tongcheng_rb)).isChecked());
    }

    @Test
    public void aSystemMessageLinkTakesTheUidAndTokenOnlyToTheAppsOwnHost() throws Exception {
        // The own-host link begins with the apiDomain stored in AppPrefs. The second link points
        // to another host.
        String own = AppPrefs.getInstance().getString("apiDomain", "") + "activity/event.html";
        for (String[] link : new String[][]{{own, "本站活动"}, {"http://web.example/event.html", "外站活动"}}) {
            JsonObject notice = new JsonObject();
            notice.addProperty("id", String.valueOf(app.backend.systemMessages.size() + 1));
            notice.addProperty("to", "100003");
            notice.addProperty("content", link[1]);
            notice.addProperty("uri", link[0]);
            notice.addProperty("uri_text", link[1] + "详情");
            notice.addProperty("time", "1765900000");
            app.backend.systemMessages.add(notice);
        }
        home();
        app.tap(R.id.match_rb);
        app.idle(800);
        app.tap(R.id.rl_system_msg);
        app.follow(1000);
        app.idle(1000);
        tapText("本站活动详情");
        // Only the link on the app's own host gets "?uid=100003&token=seed-token-3" appended. The
        // other host's link is passed on exactly as it was given.
        assertEquals(own + "?uid=100003&token=seed-token-3", opened(500).getStringExtra("url"));
        tapText("外站活动详情");
        assertEquals("http://web.example/event.html", opened(500).getStringExtra("url"));
    }

    @Test
    public void anAnchorGetsTheAnchorTabs() throws Exception {
        // Switches the session to user 100001 and sets the userType this test uses for an anchor.
        // Both happen before home() starts the screen.
        signIn("100001");
        UserPrefs.getInstance().putString("userType", "2");
        MainActivity main = home();
        // The city list of men first; the user tab with its six pages; the anchor's match tab.
        assertTrue(screen(), screen().contains("阿杰") && !screen().contains("可可"));
        app.tap(R.id.entertainment_rb);
        app.idle(1000);
        String texts = screen();
        for (String page : new String[]{"关注", "聊过", "附近", "推荐", "热门", "新人榜"}) assertTrue(texts, texts.contains(page));
        app.tap(R.id.match_rb);
        app.idle(1000);
        // Looks for a visible AnchorMatchFragment among the fragments attached to MainActivity.
        assertNotNull(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.tornenex.iol.fragment.AnchorMatchFragment && f.isVisible()).findFirst().orElse(null));
    }

    @Test
    public void anIncomingCallOpensTheAnswerScreenOrTheFloatingWindow() throws Exception {
        home();
        // 小雨 calls: without the overlay permission the answer screen opens.
        as("100001", "api/Room.Live/call", "to_uid", "100003", "room_type", "0");
        Intent answer = opened(2000);
        assertEquals(LiveCallAnswerActivity.class.getName(), answer.getComponent().getClassName());
        LiveCallBean call = (LiveCallBean) answer.getSerializableExtra("liveCallBean");
        assertEquals("100001", call.getFromUser().getUid());
        assertTrue(app.backend.liveCalls.containsKey(call.getData().getCallId()));
        // She hangs up; when 可可 calls, a user with the overlay permission sees the floating call window instead.
        as("100001", "api/Room.live/cancel", "call_id", call.getData().getCallId());
        // From here on the app may draw overlays, so the next call shows a floating window and no
        // screen is started.
        ShadowSettings.setCanDrawOverlays(true);
        as("100005", "api/Room.Live/call", "to_uid", "100003", "room_type", "0");
        app.idle(1000);
        assertNull(opened(0));
        assertTrue(PushCallUtils.getInstance(context).isShow);
        // PushCallUtils is obtained through getInstance(context), so the window is stopped here to
        // keep isShow from staying set after the test.
        PushCallUtils.getInstance(context).stopWindow();
    }

    @Test
    public void aRecommendationOpensTheVideoInviteAfterItsDelay() throws Exception {
        home();
        pushAsOperator("recommend");
        // Nothing opens right away, because the invite is delayed.
        assertNull(opened(0));
        // The invite opens 10 to 15 seconds later.
        Intent invite = null;
        // Sleeps in real time, because the delay passes on the wall clock. Each round is 500 ms of
        // sleep plus 100 ms of idling in opened(0), so 40 rounds wait about 24 s, which covers the
        // 15 s upper bound.
        for (int i = 0; i < 40 && invite == null; i++) {
            Thread.sleep(500);
            invite = opened(0);
        }
        assertEquals(FakeInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("小雨", invite.getStringExtra("fromuser_nickname"));
        assertEquals("100001", invite.getStringExtra("fromuser_invite_form_touid"));
    }

    @Test
    public void aChatMessageOutsideAChatPostsANotificationThatOpensTheChat() throws Exception {
        home();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        as("100005", "api/Room.message/sendText", "to_uid", "100003", "message", "晚上好");
        app.idle(800);
        // The notification id is the sender's uid, 100005 here, and sending its content intent
        // opens the chat with that sender.
        shadowOf(manager).getNotification(100005).contentIntent.send();
        app.idle(300);
        Intent chat = opened(500);
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100005", chat.getStringExtra("toUid"));
        assertEquals("可可", chat.getStringExtra("to_nickname"));
        // The service account's messages open the service chat.
        as("100000", "api/Room.message/sendText", "to_uid", "100003", "message", "有什么可以帮您");
        app.idle(800);
        // Messages from account 100000 are posted under id 100000, and their notification opens
        // CustomerServiceAssistantActivity, not FriendChatActivity.
        shadowOf(manager).getNotification(100000).contentIntent.send();
        app.idle(300);
        assertEquals(CustomerServiceAssistantActivity.class.getName(), openedClass(500));
    }

    @Test
    public void theLotteryRewardAndWeekStarPushesOpenTheirScreens() throws Exception {
        MainActivity main = home();
        pushAsOperator("lottery");
        Intent lottery = opened(500);
        assertEquals(WebViewActivity.class.getName(), lottery.getComponent().getClassName());
        assertTrue(lottery.getStringExtra("url").contains("/activity/lottery/index.html"));
        // 阿杰 has posted a moment: its reward opens, and is credited.
        int coins = app.backend.users.get("100003").get("coin").getAsInt();
        pushAsOperator("rewards");
        app.idle(500);
        assertTrue(screen(), screen().contains("动态任务奖励"));
        assertEquals(coins + 20, app.backend.users.get("100003").get("coin").getAsInt());
        // Closes the reward dialog, so the next getLatestDialog call returns the gift panel.
        ShadowDialog.getLatestDialog().dismiss();
        // This week's star is 小雨: the gift panel opens for her.
        pushAsOperator("week_star");
        app.idle(500);
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift panel is recognised by its class name, and the backend must have been asked for
        // the gift list.
        assertTrue(gifts.isShowing() && gifts.getClass().getSimpleName().contains("Gift"));
        assertTrue(app.backend.calls.contains("api/Room.Gift/lists"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void anRtcLogRequestUploadsTheCallLog() throws Exception {
        // Writes a small temp log and stores its path in UserPrefs under rtc_log_path, so the
        // upload can find the file.
        java.io.File log = java.io.File.createTempFile("agora", ".log");
        java.nio.file.Files.write(log.toPath(), "join 100001".getBytes(StandardCharsets.UTF_8));
        UserPrefs.getInstance().putString("rtc_log_path", log.getPath());
        home();
        pushAsOperator("agora_log");
        app.idle(1500);
        // The log went to the object storage, and its URL to the server.
        String url = app.backend.users.get("100003").getAsJsonArray("agora_logs").get(0).getAsString();
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertTrue(app.backend.objects.keySet().stream().anyMatch(k -> k.endsWith("/" + name)));
        log.delete();
    }

    @Test
    public void aJPushNotificationOpensTheScreenOfItsKind() throws Exception {
        // Sends the notification-opened broadcast with its JSON extra. The type inside pushData
        // decides which screen opens, and a chat push also needs fromUser.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"pushData\":{\"type\":\"system.msg\"}}");
        context.sendBroadcast(opened);
        app.idle(200);
        // No home() call is needed here, because the receiver acts on the sign-in written by
        // setUp.
        assertEquals(SystemMessageV2Activity.class.getName(), openedClass(3000));
        opened.putExtra("cn.jpush.android.EXTRA", "{\"pushData\":{\"type\":\"message.send\",\"data\":{\"fromUser\":{\"uid\":\"100001\",\"nickname\":\"小雨\"}}}}");
        context.sendBroadcast(opened);
        app.idle(200);
        Intent chat = opened(3000);
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("toUid"));
        assertEquals("小雨", chat.getStringExtra("to_nickname"));
    }

    /** Delivers a Umeng custom message as the push service does, and taps the notification it becomes. */
    private Intent umeng(String custom) throws Exception {
        // The custom field holds the push JSON, and the handler is called directly, as the push
        // service would call it.
        UMessage message = new UMessage();
        message.custom = custom;
        PushAgent.getInstance(context).getMessageHandler().dealWithCustomMessage(context, message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the content intent of the notification posted under id 0. Each call to this method
        // replaces that notification with the new push.
        shadowOf(manager).getNotification(0).contentIntent.send();
        app.idle(100);
        return opened(3000);
    }

    @Test
    public void aUmengPushOpensTheScreenOfItsKind() throws Exception {
        // Accepting the consent starts Umeng, which hands its pushes to UmengPushReceiver.
        app.launch();
        // Accepting the consent starts the push setup. The loop then waits up to 20 × 100 ms for
        // the message handler to exist, because umeng() calls it.
        app.tap(R.id.tv_tip_config);
        for (int i = 0; i < 20 && PushAgent.getInstance(context).getMessageHandler() == null; i++) Thread.sleep(100);
        signIn("100003");
        assertEquals(SystemMessageV2Activity.class.getName(), umeng("{\"type\":\"system.msg\",\"data\":{\"content\":\"新消息\"}}").getComponent().getClassName());
        assertEquals(ChargeActivity.class.getName(), umeng("{\"type\":\"system.coin\",\"data\":{\"content\":\"充值\"}}").getComponent().getClassName());
        assertEquals(OpenVipV2Activity.class.getName(), umeng("{\"type\":\"system.vip\",\"data\":{\"content\":\"会员\"}}").getComponent().getClassName());
        // A page of the app's own host gets the uid and token; another site's page doesn't.
        String page = AppPrefs.getInstance().getString("apiDomain", "") + "event.html";
        Intent web = umeng("{\"type\":\"system.h5\",\"data\":{\"uri\":\"" + page + "\",\"content\":\"活动\"}}");
        assertEquals(page + "?uid=100003&token=seed-token-3", web.getStringExtra("url"));
        web = umeng("{\"type\":\"system.h5\",\"data\":{\"uri\":\"http://web.example/event.html\",\"content\":\"活动\"}}");
        assertEquals("http://web.example/event.html", web.getStringExtra("url"));
        Intent user = umeng("{\"type\":\"user.info\",\"data\":{\"to_uid\":\"100005\",\"content\":\"可可\"}}");
        assertEquals(PersonalCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("100005", user.getStringExtra("toUid"));
        assertEquals(CustomeChatActivity.class.getName(), umeng("{\"type\":\"system.customer_service\",\"data\":{\"content\":\"客服\"}}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), umeng("{\"type\":\"app.home\",\"data\":{\"content\":\"首页\"}}").getComponent().getClassName());
        // The chat push carries both users, and the chat opens with the sender, 100001.
        Intent chat = umeng("{\"type\":\"message.send\",\"data\":{\"fromUser\":{\"uid\":\"100001\",\"nickname\":\"小雨\"},\"toUser\":{\"uid\":\"100003\",\"nickname\":\"阿杰\"},\"data\":{\"msg\":\"在吗\"}}}");
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("toUid"));
    }

    @Test
    public void aMeizuPushReachesTheUmengHandlerAndItsNotificationOpensTheChat() throws Exception {
        app.launch();
        app.tap(R.id.tv_tip_config);
        for (int i = 0; i < 20 && PushAgent.getInstance(context).getMessageHandler() == null; i++) Thread.sleep(100);
        // A notification message from the service account, delivered through the Meizu channel.
        Intent meizu = new Intent("com.meizu.flyme.push.intent.MESSAGE");
        // The message is JSON twice over: its body.custom field is a string that holds the same
        // message.send JSON the push handler reads.
        meizu.putExtra("message", "{\"display_type\":\"notification\",\"body\":{\"custom\":\"{\\\"type\\\":\\\"message.send\\\",\\\"data\\\":"
                + "{\\\"fromUser\\\":{\\\"uid\\\":\\\"100000\\\",\\\"nickname\\\":\\\"客服小助手\\\"},\\\"data\\\":{\\\"msg\\\":\\\"您好\\\"}}}\"}}");
        // Marks 100000 as the service account before the broadcast, so the chat push is sent to
        // CustomerServiceAssistantActivity.
        cn.tornenex.login.AppPrefs.getInstance().putString("customeService", "100000");
        context.sendBroadcast(meizu);
        app.idle(200);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This route posts its notification under id 8532, not under the sender's uid or 0.
        shadowOf(manager).getNotification(8532).contentIntent.send();
        app.idle(100);
        Intent chat = opened(3000);
        assertEquals(CustomerServiceAssistantActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100000", chat.getStringExtra("toUid"));
    }

    /**
     * Opens search from the message tab, types the keyword and fires the IME search action. It
     * then waits up to 5 s until a result ("ID:") or the no-match text shows, and returns the
     * search activity.
     */
    private Activity search(String keyword) throws Exception {
        home();
        app.tap(R.id.message_rb);
        app.idle(800);
        app.tap(R.id.ll_message_search);
        Activity search = app.follow(1000);
        app.type(R.id.search_edt, keyword);
        ((TextView) search.findViewById(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 50 && !screen().contains("ID:") && !screen().contains("没有找到"); i++) app.idle(100);
        app.idle(300);
        return search;
    }

    @Test
    public void searchFindsUsersByNicknameOrId() throws Exception {
        Activity search = search("小");
        // The service account is not in the results, even though its nickname also contains the
        // keyword. Results are shown as "nickname  ID:uid" with two spaces.
        assertTrue(screen(), screen().contains("小雨  ID:100001") && !screen().contains("客服小助手"));
        app.type(R.id.search_edt, "100005");
        ((TextView) search.findViewById(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 50 && !screen().contains("可可  ID:100005"); i++) app.idle(100);
        assertTrue(screen(), screen().contains("可可  ID:100005") && !screen().contains("小雨"));
        // A tap opens the profile.
        tapText("可可  ID:100005");
        Intent profile = opened(3000);
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100005", profile.getStringExtra("toUid"));
    }

    @Test
    public void aSearchWithoutMatchesShowsNoResultsAndRecommendedUsers() throws Exception {
        search("不存在的人");
        String texts = screen();
        assertTrue(texts, texts.contains("没有找到相关用户，看看推荐的人吧") && texts.contains("可可") && texts.contains("小雨"));
        // An empty keyword asks nothing and says so.
        int asked = app.backend.calls.size();
        app.type(R.id.search_edt, "  ");
        ((TextView) app.current.findViewById(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword of only spaces counts as empty.
        assertEquals(context.getString(R.string.search_not_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, app.backend.calls.size());
    }

    @Test
    public void searchResultsLoadMorePages() throws Exception {
        // 55 users called 路人N: the first page holds 50, pulling up at the end loads the rest.
        for (int i = 1; i <= 55; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", String.valueOf(200000 + i));
            u.addProperty("nickname", "路人" + i);
            u.addProperty("sex", "2");
            u.addProperty("token", "t" + i);
            app.backend.users.put(String.valueOf(200000 + i), u);
        }
        Activity search = search("路人");
        android.support.v7.widget.RecyclerView list = search.findViewById(R.id.recycler_view);
        // The first page shows 50 users plus one extra item, so the count is 51. After the second
        // page adds 5 users it is 56.
        assertEquals(51, list.getAdapter().getItemCount());
        list.scrollToPosition(50);
        app.idle(200);
        View layout = search.findViewById(R.id.swipeLayout);
        long t = SystemClock.uptimeMillis();
        // Simulates a 350 px upward drag (y 400 → 50) at the end of the list, which makes the
        // swipe layout ask for the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 380, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50, 0));
        app.idle(1500);
        assertEquals(56, list.getAdapter().getItemCount());
    }

    /**
     * Opens the home screen, goes to the mine tab, taps the given row, follows the screen it
     * starts and idles 1 s so that screen can load.
     */
    private Activity mineRow(int row) throws Exception {
        home();
        app.tap(R.id.my_rb);
        app.idle(300);
        app.tap(row);
        Activity screen = app.follow(1000);
        app.idle(1000);
        return screen;
    }

    @Test
    public void theRanksShowTheGiftBoardsByPeriod() throws Exception {
        // 阿杰 gives 糖糖 three roses (30 coins) today.
        as("100003", "api/Room.Gift/send", "to_uid", "100007", "gift_id", "1", "num", "3");
        mineRow(R.id.tv_mine_rank);
        // Today's goddesses on the podium: 小雨 1314, 晴天 520, 可可 99; then 糖糖 with today's 30.
        assertEquals("小雨", ((TextView) app.current.findViewById(R.id.tv_nickname_1)).getText().toString());
        assertEquals("晴天", ((TextView) app.current.findViewById(R.id.tv_nickname_2)).getText().toString());
        assertEquals("可可", ((TextView) app.current.findViewById(R.id.tv_nickname_3)).getText().toString());
        // 糖糖 is fourth, so her row reads "4|糖糖|30" in the screen text, under the three names on
        // the podium.
        assertTrue(screen(), screen().contains("1314") && screen().contains("4|糖糖|30"));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.tv_goddess, R.id.tv_tuhao, R.id.tv_day, R.id.tv_week, R.id.tv_nickname_1);
        // This week she has 66 more.
        app.tap(R.id.tv_week);
        app.idle(800);
        assertTrue(screen(), screen().contains("4|糖糖|96"));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.tv_day, R.id.tv_week);
        // This month's big spenders: 大海 2586, 阿杰 1443, 晴天 10.
        app.tap(R.id.lnly_tuhao);
        app.tap(R.id.tv_month);
        app.idle(800);
        assertEquals("大海", ((TextView) app.current.findViewById(R.id.tv_nickname_1)).getText().toString());
        assertEquals("阿杰", ((TextView) app.current.findViewById(R.id.tv_nickname_2)).getText().toString());
        assertTrue(screen(), screen().contains("2586") && screen().contains("1443"));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.tv_goddess, R.id.tv_tuhao, R.id.tv_month);
    }

    @Test
    public void encountersWaitForTheCountdownUnlessVip() throws Exception {
        mineRow(R.id.tv_mine_encounter);
        // The encounter list shows 小雨 and 糖糖 but leaves out 大海.
        assertTrue(screen(), screen().contains("小雨") && screen().contains("糖糖") && !screen().contains("大海"));
        // Waits up to 3 s for the countdown to show 29:5x, which means it started at 30 minutes
        // and has ticked.
        for (int i = 0; i < 30 && !screen().contains("29:5"); i++) app.idle(100);
        assertTrue(screen(), screen().contains("29:5"));
        // Refreshing before the countdown ends offers VIP.
        app.tap(R.id.unvip_refresh_img);
        assertTrue(screen(), screen().contains("会员即可享受随时更换列表"));
        // Without VIP, a refresh only offers the VIP screen. Its intent is taken from the queue,
        // so the encounter list stays in front for the next tap.
        tapText("去开通");
        assertEquals(OpenVipV2Activity.class.getName(), openedClass(3000));
        // A tap on a user opens the profile.
        tapText("小雨");
        Intent profile = opened(3000);
        assertEquals("100001", profile.getStringExtra("toUid"));
    }

    @Test
    public void aVipRefreshesEncountersAtAnyTime() throws Exception {
        app.backend.users.get("100003").addProperty("is_vip", "1");
        mineRow(R.id.tv_mine_encounter);
        String first = screen();
        app.tap(R.id.vip_refresh_layout);
        app.idle(1000);
        // One refresh moves the backend's meet_round to "2", and the list on screen changes.
        assertEquals("2", app.backend.users.get("100003").get("meet_round").getAsString());
        assertFalse(screen().equals(first));
    }

    @Test
    public void theEncounterTabsShowUsersAtHomeAndAbroad() throws Exception {
        mineRow(R.id.tv_mine_encounter_tabs);
        // The domestic tab lists 可可 but not 糖糖. The foreign tab shows 糖糖 with her age and bio,
        // joined in that order.
        assertTrue(screen(), screen().contains("可可") && !screen().contains("糖糖"));
        app.tap(R.id.rb_foreign);
        app.idle(1000);
        assertTrue(screen(), screen().contains("糖糖|24|在东京读书"));
    }

    @Test
    public void theMatchScreenHostsTheMatchTabAndGoesBack() throws Exception {
        Activity match = mineRow(R.id.tv_mine_match);
        // The match screen hosts the match tab, which can be told by its system message row.
        assertNotNull(match.findViewById(R.id.rl_system_msg));
        app.tap(R.id.iv_back);
        assertTrue(match.isFinishing());
    }

    /** From a search, 可可's profile and its video call button, which asks for camera and microphone. */
    private Activity callFromProfile() throws Exception {
        search("可可");
        tapText("可可  ID:100005");
        Activity profile = app.follow(1000);
        app.idle(1000);
        app.tap(R.id.rl_person_call);
        return profile;
    }

    /**
     * Answers the activity's last permission request with the same result for every permission and
     * then runs the main looper. A request must already have been made, because a null request
     * would throw.
     */
    private void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aGrantedPermissionLetsTheCallGoOutAndMyCallOpensTheInviteScreen() throws Exception {
        Activity profile = callFromProfile();
        // Also grants the permissions in the shadow app, so later permission checks pass as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        answer(profile, PackageManager.PERMISSION_GRANTED);
        app.idle(1000);
        // The backend holds exactly one call. Because it rings both sides, the caller's copy opens
        // InviteCallActivity with 100005 as the callee.
        assertEquals(1, app.backend.liveCalls.size());
        // The stand-in rings both sides; the caller's own call opens the invite screen.
        Intent invite = opened(1000);
        assertEquals(InviteCallActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("100005", ((LiveCallBean) invite.getSerializableExtra("liveCallBean")).getToUser().getUid());
    }

    @Test
    public void aDeniedPermissionFails() throws Exception {
        Activity profile = callFromProfile();
        // With the rationale flag set for the camera, the denial counts as a plain refusal: a
        // toast appears and no call is made.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answer(profile, PackageManager.PERMISSION_DENIED);
        assertEquals("请先开启摄像头权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.backend.liveCalls.size());
    }

    @Test
    public void aPermanentlyDeniedPermissionOffersTheSettings() throws Exception {
        Activity profile = callFromProfile();
        // Without the rationale flag, the denial counts as permanent, so a dialog offers the
        // settings screen and no call is made.
        answer(profile, PackageManager.PERMISSION_DENIED);
        assertTrue(screen(), screen().contains("温馨提示") && screen().contains("设置"));
        tapText("设置");
        assertNotNull(opened(3000));
        assertEquals(0, app.backend.liveCalls.size());
    }
}
