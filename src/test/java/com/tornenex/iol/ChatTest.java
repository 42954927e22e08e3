/*
 * Drives the app's chat and message screens end to end under Robolectric, with each test signing
 * in as a seeded user, tapping through real activities and then checking both what the windows
 * show and what app.backend recorded: messages, coin balances, follows, blacklists and uploads.
 * The private helpers sit between the tests and the Driver. home and openChat reach a screen;
 * tapRow, scrollChat, chat and pull work the chat's RecyclerView; until, untilLast, waitFor and
 * assertShows poll by letting the app idle. app.as calls an API path directly as another user, so
 * a test can seed history or cause a live event while a screen is open. Coin checks rely on the
 * seeded balances, so every test starts from the new Driver built in setUp.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornenex.iol.activity.BigPictureActivity;
import com.tornenex.iol.activity.BigPictureV2Activity;
import com.tornenex.iol.activity.BurnAfterActivity;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.activity.ComplainActivity;
import com.tornenex.iol.activity.CustomerServiceAssistantActivity;
import com.tornenex.iol.activity.IntimImprintActivity;
import com.tornenex.iol.activity.InviteCallActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.MyDayTaskActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.activity.PersonalPhotoViewActivity;
import com.tornenex.iol.activity.VideoPlayV2Activity;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.receiver.JPushReceiver;
import com.tornenex.iol.view.ChargeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

/** Chat and messages: the one-to-one chat and the screens it opens, as the seed users see them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class ChatTest {
    /**
     * The Driver of the running test. Tests read app.current for the front activity and
     * app.backend for the server-side records. One test sets app.current back by hand after a
     * screen it opened closes itself.
     */
    private Driver app;

    @Before
    public void setUp() throws Exception {
        // Frames come at the clock's pace (every 15 ms that idle() lets pass), so the chat's notice marquee, which
        // never ends, doesn't hold idle() at one instant.
        ShadowChoreographer.setPaused(true);
        // A new Driver is built before every test, so the coin arithmetic in each test starts from
        // the seeded balances and not from what an earlier test spent.
        app = new Driver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
        // Runs after the Driver has stopped, and puts the choreographer back to unpaused for
        // whatever test class runs next in the same process.
        ShadowChoreographer.setPaused(false);
    }

    private String screen() {
        // Joins every text the Driver reports with "|". Assertions can then look for one text, or
        // for a run of neighbouring texts such as "#|#|#". Because the view tree can change
        // between calls, tests that check several things keep one result in a local.
        return String.join("|", app.texts());
    }

    /** Signs in as a seed user and opens the home screen. */
    private void home(String uid) throws Exception {
        // The uid, that user's token from the backend record and the auto-login flag are all
        // written before MainActivity starts, so the app signs in on its own without a login
        // screen.
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", token(uid));
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Half a second of idle lets the home screen load its data before the caller starts
        // tapping.
        app.idle(500);
    }

    /** Opens the chat with someone from the message tab's "talked" list. */
    private void openChat(String uid, String nickname) throws Exception {
        home(uid);
        // The message tab comes first, then its talked-to list. tapText finds the row by the
        // nickname the backend holds for the other user. follow(1000) moves to the activity the
        // tap started, and the extra second lets the chat load its first page of history.
        app.tap(R.id.message_rb);
        app.tap(R.id.talked_rb);
        app.idle(500);
        app.tapText(nickname);
        app.follow(1000);
        app.idle(1000);
    }

    private String token(String uid) {
        // The token comes from the user's JSON record in the backend as a string; home() and the
        // push test write it into UserPrefs.
        return app.backend.users.get(uid).get("token").getAsString();
    }

    /** Taps a part (by id) of the chat row that is this many rows from the newest. */
    private void tapRow(int fromEnd, int part) throws InterruptedException {
        // Scrolls first because findViewHolderForAdapterPosition only finds rows that are laid
        // out. The row is counted from the adapter's end: with 12 items, fromEnd 7 gives position
        // 12 - 1 - 7 = 4, and fromEnd 0 is the newest.
        scrollChat(fromEnd);
        RecyclerView rv = app.current.findViewById(R.id.friend_chat_rv);
        // The part id must exist in that row's own layout. The click goes straight to that view
        // rather than through a touch on the row.
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1 - fromEnd).itemView.findViewById(part).performClick();
        app.idle(500);
    }

    /** Waits (up to 3 s) for a view that shows this text. */
    private View waitFor(String text) throws InterruptedException {
        // Looks once before polling, so a text already on screen costs no idle time. It then tries
        // up to 30 more times, 100 ms apart. If the text never shows it returns null, and callers
        // either assert on that or walk up its parents.
        View v = Driver.find(app.root(), text);
        for (int t = 0; v == null && t < 30; t++) {
            app.idle(100);
            v = Driver.find(app.root(), text);
        }
        return v;
    }

    /** Scrolls the chat to a position from the end (0: the newest). */
    private void scrollChat(int fromEnd) throws InterruptedException {
        RecyclerView rv = app.current.findViewById(R.id.friend_chat_rv);
        // The position is clamped at 0, so a fromEnd larger than the list, like the
        // Integer.MAX_VALUE / 2 the tests pass, lands on the oldest loaded row. With 12 items,
        // fromEnd 3 goes to position 8.
        rv.scrollToPosition(Math.max(rv.getAdapter().getItemCount() - 1 - fromEnd, 0));
        app.idle(200);
    }

    /** Every text the chat list holds, scrolled through from the top. */
    private String chat() throws InterruptedException {
        RecyclerView rv = app.current.findViewById(R.id.friend_chat_rv);
        List<String> out = new ArrayList<>();
        // Visits every adapter position in turn and gathers the texts visible after each scroll,
        // so a history too long for one screen is still read whole. A text seen twice, whether
        // from two identical bubbles or from the same row over several scrolls, is kept once, in
        // first-seen order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            app.idle(50);
            for (String t : app.texts()) if (!out.contains(t)) out.add(t);
        }
        return String.join("|", out);
    }

    /** Pulls the chat list down from its top, as a finger would. */
    private void pull() throws InterruptedException {
        // Starts from the oldest loaded row, the place a finger pulls from to get older history.
        scrollChat(Integer.MAX_VALUE / 2);
        View layout = app.current.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // All events share the time t. The finger goes down at y 10, moves in 15 steps of 40 px
        // (40, 80, … 600) and lifts at 600, a 590 px pull. The 1.5 s of idle after it lets the
        // older page come back and the list redraw.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 600; y += 40) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        app.idle(1500);
    }

    private int coins(String uid) {
        // The balance is kept as a string in the user's backend record, so it is parsed here; a
        // value that is not a whole number throws NumberFormatException.
        return Integer.parseInt(app.backend.users.get(uid).get("coin").getAsString());
    }

    private JsonObject lastMessage() {
        // The newest entry of the backend's message log, whoever sent it. On an empty log, size()
        // - 1 is -1 and the get throws, so callers use this only after something was sent or
        // seeded.
        return app.backend.messages.get(app.backend.messages.size() - 1).getAsJsonObject();
    }

    private Class<?> next() {
        // getNextStartedActivity takes the oldest started intent not yet taken off Robolectric's
        // list, so each call moves on by one. Tests that check several screens in a row depend on
        // every earlier start having been taken in the same order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // With no started activity it returns null, so an assertEquals against a class fails
            // on the null instead of throwing.
            return next == null ? null : Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that does not load becomes a test failure rather than a checked
            // exception each caller would have to declare.
            throw new AssertionError(e);
        }
    }

    private void sendText(String text) throws InterruptedException {
        // Fills the input and taps send. The 500 ms idle lets the send request reach the backend
        // before callers read lastMessage or coins.
        app.type(R.id.et_input_content, text);
        app.tap(R.id.iv_send);
        app.idle(500);
    }

    private void sendGift(String name) throws Exception {
        // Opens the gift panel by its label, picks the gift by its shown name and sends it. The
        // coin change and the gift message are read from the backend after the idle.
        app.tapText("礼物");
        app.tapText(name);
        app.tap(R.id.tv_gift_send);
        app.idle(500);
    }

    @Test
    public void theHistoryComesInPagesAndOlderOnesOnPull() throws Exception {
        // Twenty-five texts go from 100001 to 100003 through the API before the chat opens. The
        // first page shows 第6条 to 第25条, the newest 20. 第5条 and the seeded texts 在吗？ and 在的 only
        // appear after the pull.
        for (int i = 1; i <= 25; i++) app.as("100001", "api/Room.message/sendText", "to_uid", "100003", "message", "第" + i + "条");
        openChat("100003", "小雨");
        String first = chat();
        assertTrue(first, first.contains("第25条") && first.contains("第6条") && !first.contains("第5条"));
        pull();
        String all = chat();
        assertTrue(all, all.contains("第5条") && all.contains("在吗？") && all.contains("在的"));
    }

    @Test
    public void aChatOpensFromTheHomeRowOfSomeoneTalkedTo() throws Exception {
        // 100005 writes to 100003 first, so 100003's home screen lists her. The row is found by
        // text, and its parents are walked up until one holds the chat icon.
        app.as("100005", "api/Room.message/sendText", "to_uid", "100003", "message", "下班了吗");
        home("100003");
        View row = waitFor("可可");
        while (row.findViewById(R.id.imgV_user_chat) == null) row = (View) row.getParent();
        row.findViewById(R.id.imgV_user_chat).performClick();
        Activity chat = app.follow(1000);
        // The chat activity learns who it talks to from the "toUid" extra, so that extra is what
        // shows the right chat opened.
        assertEquals("100005", chat.getIntent().getStringExtra("toUid"));
        assertShows("下班了吗");
    }

    @Test
    public void eachMessageTypeTheServerHoldsHasItsBubble() throws Exception {
        openChat("100008", "晴天");
        // Each string comes from a different bubble layout in the seeded history of 100008's chat.
        // chat() reads the whole list, so a kind that never renders fails with the full text in
        // the message.
        String all = chat();
        for (String s : new String[]{"你好", "7''", "[阅后即焚照片]", "[阅后即焚视频]", "送出 玫瑰 x1", "视频通话 00:35", "发布了新动态",
                "开通会员，消息更便宜", "开通会员", "金币不足，充值后才能继续聊天哦", "去充值", "免费领金币或去充值"}) {
            assertTrue(s + " in " + all, all.contains(s));
        }
    }

    @Test
    public void aTextIsSentPaidForAndShown() throws Exception {
        openChat("100003", "小雨");
        // The seeded balance of 100003 is 30, the amount that stays untouched when a gift is
        // refused further down. After one text it is 28, so a text costs 2. The stored message
        // goes "to" the chat partner, 100001.
        sendText("今晚有空吗");
        JsonObject m = lastMessage();
        assertEquals("text", m.get("type").getAsString());
        assertEquals("今晚有空吗", m.get("msg").getAsString());
        assertEquals("100001", m.get("to").getAsString());
        assertEquals(28, coins("100003"));
        assertTrue(screen(), screen().contains("今晚有空吗"));
    }

    @Test
    public void anEmojiGoesIntoTheMessage() throws Exception {
        openChat("100003", "小雨");
        app.tap(R.id.iv_emoji);
        app.tapText("😀");
        app.tap(R.id.iv_send);
        // The emoji is sent through the input and the send button, so the wait is for the
        // backend's last message to carry it as its text.
        untilLast("msg", "😀");
        assertEquals("😀", lastMessage().get("msg").getAsString());
    }

    @Test
    public void aMessageWithTooFewCoinsFailsAndIsResentLater() throws Exception {
        // One coin is below the 2 a text costs, so the send is refused. The bubble stays on screen
        // with its 重发 (resend) label and a recharge tip.
        app.backend.users.get("100003").addProperty("coin", "1");
        openChat("100003", "小雨");
        sendText("在忙吗");
        assertTrue(ShadowToast.showedToast("金币不足"));
        String shown = screen();
        assertTrue(shown, shown.contains("在忙吗") && shown.contains("重发") && shown.contains("金币不足，充值后才能继续聊天哦"));
        // The refused text is not in the stored history, read as 100001 through the lists API.
        assertFalse(app.as("100001", "api/Room.message/lists", "to_uid", "100003").toString().contains("在忙吗"));

        // With 10 coins the resend goes through and costs the usual 2, leaving 8.
        app.backend.users.get("100003").addProperty("coin", "10");
        // Brings the row one above the newest into view so its 重发 label can be found by text.
        scrollChat(1);
        app.tapText("重发");
        until(() -> coins("100003") == 8);
        assertEquals(8, coins("100003"));
        assertTrue(app.as("100001", "api/Room.message/lists", "to_uid", "100003").toString().contains("在忙吗"));
    }

    @Test
    public void theOtherUsersMessagesArriveLiveAndAreRead() throws Exception {
        openChat("100003", "小雨");
        // The message arrives while the chat is open. A "read" value of "1" shows the open chat
        // marked it read without any tap.
        app.as("100001", "api/Room.message/sendText", "to_uid", "100003", "message", "刚下班");
        assertShows("刚下班");
        assertEquals("1", lastMessage().get("read").getAsString());
    }

    @Test
    public void burnAfterReadingPhotosAndVideosArePaidForOnce() throws Exception {
        openChat("100008", "晴天");
        // Row 7 from the newest in 100008's chat is the burn photo, and its dialog asks for 20
        // coins. The balance goes to 80, so it started at 100. The video on row 6 then costs 30,
        // leaving 50.
        tapRow(7, R.id.content);
        assertTrue(screen(), screen().contains("查看阅后即焚照片需支付20金币"));
        app.tap(R.id.tv_config);
        until(() -> coins("100008") == 80);
        assertEquals(80, coins("100008"));
        Activity chat = app.current, picture = app.follow(1000);
        assertTrue(picture instanceof BigPictureV2Activity);
        // In 5.5 s of idle the picture screen closes itself; isFinishing shows it did.
        app.idle(5500);
        assertTrue(picture.isFinishing());
        // app.current pointed at the picture screen, so it is set back for tapRow to find the
        // chat's list.
        app.current = chat;

        tapRow(6, R.id.content);
        app.tap(R.id.tv_config);
        until(() -> coins("100008") == 50);
        assertEquals(50, coins("100008"));
        assertEquals(VideoPlayV2Activity.class, next());

        tapRow(7, R.id.content);
        // A second tap on the already paid photo shows the burned toast and charges nothing.
        assertTrue(ShadowToast.showedToast("图片已经焚烧, 无法继续查看"));
    }

    @Test
    public void tooFewCoinsForABurnPhotoIsRefused() throws Exception {
        // Five coins is under the 20 the burn photo costs, so after confirming, the balance must
        // still be 5.
        app.backend.users.get("100008").addProperty("coin", "5");
        openChat("100008", "晴天");
        tapRow(7, R.id.content);
        app.tap(R.id.tv_config);
        until(() -> ShadowToast.showedToast("金币不足"));
        assertTrue(ShadowToast.showedToast("金币不足"));
        assertEquals(5, coins("100008"));
    }

    @Test
    public void aGiftTakesItsCoinsAndShowsInTheChat() throws Exception {
        openChat("100003", "小雨");
        sendGift("玫瑰");
        // A rose costs 10 here: 30 - 10 = 20. The stored gift message goes to 100001 and the
        // bubble reads 送出 玫瑰 x1.
        assertEquals(20, coins("100003"));
        JsonObject last = lastMessage();
        assertEquals("gift", last.get("type").getAsString());
        assertEquals("100001", last.get("to").getAsString());
        assertTrue(screen(), screen().contains("送出 玫瑰 x1"));
    }

    @Test
    public void tooFewCoinsForAGiftOpenTheRechargeDialog() throws Exception {
        openChat("100003", "小雨");
        // 爱心 costs more than the 30 coins held, so nothing is taken and ChargeDialog opens. Its
        // options include 60 coins at ¥6.
        sendGift("爱心");
        assertEquals(30, coins("100003"));
        assertTrue(app.dialog() instanceof ChargeDialog);
        assertTrue(screen(), screen().contains("60") && screen().contains("¥6"));
    }

    @Test
    public void tipBubblesLeadToRechargeVipAndDailyTasks() throws Exception {
        openChat("100008", "晴天");
        // Rows 2 and 1 from the newest are tip bubbles whose links lead to VIP and recharge. The
        // newest row holds two buttons, free coins and recharge. Each next() takes one started
        // intent, in order.
        tapRow(2, R.id.tv_href);
        assertEquals(OpenVipV2Activity.class, next());
        tapRow(1, R.id.tv_href);
        assertEquals(ChargeActivity.class, next());
        tapRow(0, R.id.iv_fc_get_coin);
        assertEquals(MyDayTaskActivity.class, next());
        tapRow(0, R.id.iv_fc_charge);
        assertEquals(ChargeActivity.class, next());
    }

    @Test
    public void theNoticeTickersTextFitsItsBarAndTheDailyTasksScrollToTheLastRow() throws Exception {
        openChat("100008", "晴天");
        ViewGroup ticker = app.current.findViewById(R.id.auto_recycler_view);
        // The first child of the ticker holds the notice text.
        TextView notice = ticker.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("请文明聊天，谨防诈骗", notice.getText().toString());
        // A line of text takes about one and a half times its size (ascent, descent and the font's padding).
        assertTrue(notice.getHeight() + " px for " + notice.getTextSize(), notice.getHeight() >= 1.5 * notice.getTextSize());
        // The row's bottom is within the ticker's own height, so the bar does not clip it.
        assertTrue(ticker.getChildAt(0).getBottom() <= ticker.getHeight());
        tapRow(0, R.id.iv_fc_get_coin);
        // Robolectric only records started activities, so the daily task screen is started by hand
        // from the recorded intent.
        app.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        app.idle(500);
        assertTrue(app.current instanceof MyDayTaskActivity);
        // The last row of the daily and of the growth tasks, and the button a finger taps in each.
        for (String task : new String[] {"发布一条动态", "上传3张相册"}) {
            // Each task row is found by its text. The code walks up to the RecyclerView's direct
            // child, and the row's go button must be reachable, meaning the list can scroll its
            // last row into reach.
            View row = waitFor(task);
            assertNotNull(task, row);
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertTrue(task, app.reachable(row.findViewById(R.id.tv_go)));
        }
    }

    @Test
    public void privateImagesAndLockedAlbumPhotosAskForVip() throws Exception {
        openChat("100008", "晴天");
        // Row 8 from the newest is a private image. Its dialog offers 去开通, and confirming leads to
        // the VIP screen.
        tapRow(8, R.id.content);
        assertTrue(screen(), screen().contains("去开通"));
        app.tap(R.id.tv_config);
        assertEquals(OpenVipV2Activity.class, next());

        // The album strip sits on the top row. It holds two photos: the second is locked behind
        // VIP and the first opens the photo viewer.
        scrollChat(Integer.MAX_VALUE / 2);
        RecyclerView album = app.current.findViewById(R.id.recy_album);
        assertEquals(2, album.getAdapter().getItemCount());
        album.getChildAt(1).performClick();
        assertShows("开通VIP后即可查看");
        // The VIP dialog is dismissed so the next click reaches the album row.
        app.dialog().dismiss();
        album.getChildAt(0).performClick();
        assertEquals(PersonalPhotoViewActivity.class, next());
    }

    @Test
    public void anAnchorSeesAManWithNoHeatOrProfileFieldsAsZeroAndBlanksNotNull() throws Exception {
        openChat("100002", "阿明");
        // 100002's partner has no heat value, and the label must read 0℃ rather than blank or
        // "null", in a size that can be read.
        assertEquals("0℃", ((TextView) app.current.findViewById(R.id.tv_chat_intimacy)).getText().toString());
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.tv_chat_intimacy);
        // His avatar on his first message opens his profile.
        scrollChat(Integer.MAX_VALUE / 2);
        View row = waitFor("你好");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.img).performClick();
        app.follow(1000);
        app.idle(1000);
        assertTrue(app.current instanceof PersonalCenterActivity);
        // On the profile, three blank fields appear as "#" next to each other in the text list,
        // and the word null appears nowhere.
        assertTrue(screen(), screen().contains("阿明") && screen().contains("#|#|#"));
        assertFalse(screen(), screen().contains("null"));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.tv_level);
    }

    @Test
    public void theCardShowsTheUserAndLeadsToTheProfileAndIntimacy() throws Exception {
        openChat("100003", "小雨");
        scrollChat(Integer.MAX_VALUE / 2);
        String shown = screen();
        // The card on the top row shows the partner's profile fields and heat. One preference that
        // the partner's record does not hold must stay hidden.
        for (String s : new String[]{"23岁", "165", "设计师", "接受约会", "离异", "120℃"}) assertTrue(s + " in " + shown, shown.contains(s));
        assertFalse(shown, shown.contains("接受婚前同居"));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.tv_chat_intimacy);
        // The age on the card opens the profile, the intimacy area opens the intimacy page, and
        // the avatar on row 1 from the newest opens the profile again.
        app.tapText("23岁");
        assertEquals(PersonalCenterActivity.class, next());
        app.tap(R.id.rl_intimacy);
        assertEquals(IntimImprintActivity.class, next());
        tapRow(1, R.id.img);
        assertEquals(PersonalCenterActivity.class, next());
    }

    @Test
    public void theIntimacyPageShowsTheLevelBarAndThePrivilegesInsideTheScreen() throws Exception {
        openChat("100003", "小雨");
        app.tap(R.id.rl_intimacy);
        app.follow(1000);
        // Each argument is a "|"-joined run, so the three level names must stand next to each
        // other in that order among the screen's texts, and so must the first privilege and its
        // line.
        assertShows("初识|好友|知己", "打招呼|可以互相问候");
        RecyclerView levels = app.current.findViewById(R.id.recyclerViewLove);
        // Three level rows are laid out, and each one's bar is on screen.
        assertEquals(3, levels.getChildCount());
        for (int i = 0; i < 3; i++) assertTrue(Driver.onScreen(levels.getChildAt(i).findViewById(R.id.v_level)));
        RecyclerView privileges = app.current.findViewById(R.id.recyclerView);
        assertTrue(Driver.onScreen(privileges.getChildAt(0)));
        assertTrue(Driver.onScreen(app.current.findViewById(R.id.iv_back)));
        assertTrue(Driver.onScreen(Driver.find(app.root(), "送礼物")));
    }

    @Test
    public void aManWithAFreeCouponSeesHowManyAreLeft() throws Exception {
        // One coupon in 100003's record must show the counter as visible with 剩余1张.
        app.backend.users.get("100003").add("coupons", JsonParser.parseString("[{\"_request_id\":\"1\",\"title\":\"免费体验券\"}]"));
        openChat("100003", "小雨");
        TextView left = app.current.findViewById(R.id.tv_free_call);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("剩余1张", left.getText().toString());
    }

    @Test
    public void theNoticeBarShowsTheChatNotices() throws Exception {
        openChat("100003", "小雨");
        assertTrue(screen(), screen().contains("请文明聊天，谨防诈骗"));
    }

    @Test
    public void followReportBlacklistAndUnblacklist() throws Exception {
        openChat("100003", "小雨");
        // Following writes 100001 into 100003's follows array in the backend.
        app.tap(R.id.tv_follow);
        assertTrue(app.backend.users.get("100003").getAsJsonArray("follows").toString().contains("100001"));

        // The report menu's report entry opens the complaint screen.
        app.tap(R.id.lnly_report);
        app.tap(R.id.tv_report);
        assertEquals(ComplainActivity.class, next());

        // Blacklisting asks for confirmation first. Once confirmed, 100001 is in 100003's black
        // array.
        app.tap(R.id.lnly_report);
        app.tapText("拉黑");
        assertTrue(screen(), screen().contains("确定要将Ta加入黑名单吗？"));
        app.tap(R.id.tv_config);
        until(() -> ShadowToast.showedToast("已拉黑"));
        assertTrue(ShadowToast.showedToast("已拉黑"));
        assertTrue(app.backend.users.get("100003").getAsJsonArray("black").toString().contains("100001"));

        // Removing from the blacklist has no confirmation step, and it takes 100001 out of the
        // black array.
        app.tap(R.id.lnly_report);
        app.tapText("解除拉黑");
        until(() -> ShadowToast.showedToast("解除拉黑成功"));
        assertTrue(ShadowToast.showedToast("解除拉黑成功"));
        assertFalse(app.backend.users.get("100003").getAsJsonArray("black").toString().contains("100001"));
    }

    @Test
    public void quickRepliesSendTextPictureAndVoicePresets() throws Exception {
        openChat("100003", "小雨");
        app.tapText("常用语");
        // A text preset only fills the input; the send button sends it.
        app.tapText("你的照片真好看");
        app.tap(R.id.iv_send);
        untilLast("msg", "你的照片真好看");
        assertEquals("你的照片真好看", lastMessage().get("msg").getAsString());

        app.tap(R.id.tv_cyy_pic);
        app.tapText("图片 1");
        app.tap(R.id.iv_send);
        untilLast("type", "image");
        assertEquals("image", lastMessage().get("type").getAsString());
        // The picture preset is sent by its stored path, seed/hi-3.jpg, rather than as a new
        // upload.
        assertEquals("seed/hi-3.jpg", lastMessage().getAsJsonObject("info").get("image_url").getAsString());

        app.tap(R.id.tv_cyy_voice);
        app.tapText("语音 4\"  你好");
        app.tap(R.id.iv_send);
        untilLast("type", "voice");
        assertEquals("voice", lastMessage().get("type").getAsString());
        // The voice preset likewise carries its stored path, seed/hi-3.amr.
        assertEquals("seed/hi-3.amr", lastMessage().getAsJsonObject("info").get("voice_url").getAsString());
    }

    @Test
    public void aMansGreetingStripSendsOneGreetingAndHides() throws Exception {
        openChat("100003", "小雨");
        // A tap on an entry of the greeting strip sends it at once, with no send button, and the
        // strip goes away.
        app.tapText("你的照片真好看");
        assertEquals("你的照片真好看", lastMessage().get("msg").getAsString());
        assertEquals(View.GONE, app.current.findViewById(R.id.recy_hellolanguage).getVisibility());
    }

    @Test
    public void anAnchorGreetsFromThePopupAndWaitsForTheMansReply() throws Exception {
        // As 100005, the chat with 100003 opens with the greeting popup already showing. Its list,
        // add button and send button must all sit inside it.
        PopupWindow popup = openAnchorChat();
        assertTrue(popup.isShowing());
        Driver.assertInside(popup.getContentView(), R.id.often_language_rv, R.id.iv_add, R.id.tv_send);
        assertTrue(Driver.readable(popup.getContentView().findViewById(R.id.tv_send)));
        popup.getContentView().findViewById(R.id.tv_send).performClick();
        app.idle(500);
        JsonObject m = lastMessage();
        assertEquals("在吗？想和你聊聊", m.get("msg").getAsString());
        assertEquals("100003", m.get("to").getAsString());
        TextView input = app.current.findViewById(R.id.et_input_content);
        // After the greeting the input shows its hint but cannot take focus. Only a reply from
        // 100003 makes it focusable.
        assertEquals(app.current.getString(R.string.et_input_hint_text), input.getHint().toString());
        assertFalse(input.isFocusable());

        app.as("100003", "api/Room.message/sendText", "to_uid", "100005", "message", "你好呀");
        assertShows("你好呀");
        assertTrue(input.isFocusable());
    }

    @Test
    public void theArrowGoesOnToTheNextGreeterOfTheList() throws Exception {
        // Two greetings reach 100003, from 100002 and then from 100005. Opening 100005's chat and
        // tapping the arrow must start the chat with 100002 and finish the current one.
        app.as("100002", "api/Room.Message/sendHi", "to_uid", "100003");
        app.as("100005", "api/Room.Message/sendHi", "to_uid", "100003");
        home("100003");
        app.tap(R.id.message_rb);
        app.idle(500);
        app.tapText("可可");
        app.follow(1000);
        app.idle(1000);
        app.tap(R.id.iv_next);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("100002", next.getStringExtra("toUid"));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aChatOpenedFromAPushGoesBackToTheHomeScreen() throws Exception {
        // Only uid and token are set, and nothing is started. The push receiver alone opens the
        // chat, the chat's socket gets registered for 100003, and back leads to MainActivity.
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", token("100003"));
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"pushData\":{\"type\":\"message.send\",\"data\":{\"fromUser\":{\"uid\":\"100001\",\"nickname\":\"小雨\"}}}}");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        app.follow(1000);
        assertShows("在的");
        assertTrue(app.backend.sockets.containsKey("100003"));
        app.tap(R.id.iv_back);
        assertEquals(MainActivity.class, next());
    }

    @Test
    public void aPictureOpensFullScreenAmongTheChatsPictures() throws Exception {
        openChat("100008", "晴天");
        // Row 10 from the newest is a picture. The viewer shows its page list with at least one
        // page.
        tapRow(10, R.id.content);
        Activity big = app.follow(1000);
        assertTrue(big instanceof BigPictureV2Activity);
        RecyclerView pages = big.findViewById(R.id.recycler_pic);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertTrue(pages.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void theMessageTabSortsGreetersAndClearsThem() throws Exception {
        // By time, the later greeter 100005 comes above 100002. The sort popup's second row sorts
        // by heat, which puts 100002 first.
        app.as("100002", "api/Room.Message/sendHi", "to_uid", "100003");
        app.as("100005", "api/Room.Message/sendHi", "to_uid", "100003");
        home("100003");
        app.tap(R.id.message_rb);
        waitFor("晴天");
        String byTime = screen();
        assertTrue(byTime, byTime.indexOf("可可") < byTime.indexOf("晴天"));
        app.tap(R.id.iv_sort);
        TextView byHeatRow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_2);
        assertTrue(Driver.onScreen(byHeatRow) && Driver.readable(byHeatRow));
        byHeatRow.performClick();
        app.idle(500);
        String byHeat = screen();
        assertTrue(byHeat, byHeat.indexOf("晴天") < byHeat.indexOf("可可"));

        // Clearing asks for confirmation. Afterwards both rows are gone from the screen, and the
        // backend's greet list as 100003 no longer has 100005.
        app.tap(R.id.iv_delete);
        assertTrue(screen(), screen().contains("一键清空记录"));
        app.tap(R.id.tv_config);
        app.idle(500);
        assertFalse(screen(), screen().contains("晴天") || screen().contains("可可"));
        assertFalse(app.as("100003", "api/Room.Message/greetList").toString().contains("100005"));
    }

    @Test
    public void theMessageScreenOfTheMineTabListsTheGreeters() throws Exception {
        // The mine tab's message entry opens a screen that lists the greeter 100005 and the
        // talked-to section.
        app.as("100005", "api/Room.Message/sendHi", "to_uid", "100003");
        home("100003");
        app.tap(R.id.my_rb);
        app.tapText("消息列表");
        app.follow(1000);
        app.idle(500);
        assertTrue(screen(), screen().contains("可可") && screen().contains("聊过的人"));
    }

    @Test
    public void systemMessagesAreListedReadArriveLiveAndLeadOn() throws Exception {
        // 100008's system notices come from the mine tab. The three seeded ones must show.
        home("100008");
        app.tap(R.id.my_rb);
        app.tapText("系统通知");
        app.follow(1000);
        app.idle(500);
        String shown = screen();
        assertTrue(shown, shown.contains("欢迎加入，请文明交友") && shown.contains("充值享优惠，多充多送") && shown.contains("遇到问题？联系客服"));
        // Each with its date, not the epoch seconds it comes as.
        String date = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(1765820000000L));
        assertTrue(shown, shown.contains(date) && !shown.contains("1765820000"));
        // Opening the list marks it read, so the backend's count drops to "0".
        assertTrue(app.as("100008", "api/System.Msg/msg_count").toString().contains("\"system_msg_count\":\"0\""));

        // 100001 following 100008 sends a notice live into the open list. Its details link starts
        // a profile with toUid 100001.
        app.as("100001", "api/User.Attention/add", "to_uid", "100008");
        assertShows("小雨关注了你");
        app.tapText("查看详情");
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("100001", profile.getStringExtra("toUid"));
        app.tapText("去充值");
        assertEquals(ChargeActivity.class, next());
        app.tapText("联系客服");
        assertEquals(CustomerServiceAssistantActivity.class, next());
    }

    @Test
    public void customerServiceHelpsWithTheFaqAndChats() throws Exception {
        // The customer service screen opens on the FAQ, with the recharge question shown.
        home("100003");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CustomerServiceAssistantActivity.class));
        assertShows("客服在线时间 9:00-21:00", "如何充值");
        app.tap(R.id.tv_account_problem);
        // The account tab swaps the question list: the account question shows and the recharge one
        // is gone.
        assertTrue(screen(), screen().contains("如何注销") && !screen().contains("如何充值"));

        app.tap(R.id.img_customer_chat);
        app.follow(1000);
        assertShows("您好，请问有什么可以帮您？常见问题：");
        app.type(R.id.chat_edt, "请问如何充值");
        ((TextView) app.current.findViewById(R.id.chat_edt)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertShows("请问如何充值", "在我的-充值中选择套餐支付即可");
        assertEquals("1", lastMessage().get("read").getAsString());

        // 100000, the service account, sends an image. The list is scrolled to its end so the new
        // bubble is its last child, and that picture opens BigPictureActivity.
        app.as("100000", "api/Room.message/sendImage", "to_uid", "100003", "image_url", "seed/cs-1.jpg", "image_width", "300", "image_height", "400");
        app.idle(1000);
        RecyclerView list = app.current.findViewById(R.id.message_rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.idle(200);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_pic).performClick();
        Activity big = app.follow(1000);
        assertTrue(big instanceof BigPictureActivity);
    }

    @Test
    public void aVideoCallFromTheChatOpensTheCallingScreen() throws Exception {
        // Camera and microphone are granted first so the call starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openChat("100003", "小雨");
        app.tapText("视频");
        app.idle(1000);
        Intent calling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is compared by name taken straight from the recorded intent. The LiveCallBean
        // extra must target 100001.
        assertEquals(InviteCallActivity.class.getName(), calling.getComponent().getClassName());
        assertEquals("100001", ((LiveCallBean) calling.getSerializableExtra("liveCallBean")).getToUser().getUid());
    }

    @Test
    public void aCallRecordBubbleCallsAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openChat("100008", "晴天");
        // Row 4 from the newest is a call record with 100002. Tapping it rings that user again.
        tapRow(4, R.id.content);
        app.idle(1000);
        Intent calling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InviteCallActivity.class.getName(), calling.getComponent().getClassName());
        assertEquals("100002", ((LiveCallBean) calling.getSerializableExtra("liveCallBean")).getToUser().getUid());
    }

    /** In the vest skin: from the home tab's same-city list to a woman's page, and its chat button. */
    private void openVestChat(String uid, String nickname) throws Exception {
        // androidStatus "1" in AppPrefs selects the vest skin, whose MainActivity is started by
        // its class name. The parents of the found row are walked up to the one holding the
        // avatar, which opens the page with the chat button.
        AppPrefs.getInstance().putString("androidStatus", "1");
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", token(uid));
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tornenex.majiabao.activity.MainActivity"));
        app.idle(500);
        View row = waitFor(nickname);
        while (row.findViewById(R.id.head_img) == null) row = (View) row.getParent();
        row.findViewById(R.id.head_img).performClick();
        app.follow(1000);
        app.idle(500);
        app.tap(R.id.iv_chat);
        app.follow(1000);
        app.idle(1000);
    }

    @Test
    public void theVestChatSendsAText() throws Exception {
        // The page found by this nickname belongs to 100005, as the "to" checks show.
        openVestChat("100003", "可可");
        app.type(R.id.et_input_content, "你好可可");
        app.tap(R.id.iv_send);
        untilLast("msg", "你好可可");
        assertEquals("你好可可", lastMessage().get("msg").getAsString());
        assertEquals("100005", lastMessage().get("to").getAsString());
        assertTrue(screen(), screen().contains("你好可可"));
    }

    @Test
    public void theVestChatGreetsFromThePhrasePopup() throws Exception {
        openVestChat("100003", "可可");
        app.tapText("打招呼");
        // The latest popup is the greeting popup. Its list, back button and send button must sit
        // inside it, and send delivers the default greeting to 100005.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Driver.assertInside(popup.getContentView(), R.id.often_language_rv, R.id.iv_back, R.id.tv_send);
        popup.getContentView().findViewById(R.id.tv_send).performClick();
        untilLast("msg", "在吗？想和你聊聊");
        assertEquals("在吗？想和你聊聊", lastMessage().get("msg").getAsString());
        assertEquals("100005", lastMessage().get("to").getAsString());
    }

    @Test
    public void theVestChatCallsFromThePlusMenu() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openVestChat("100003", "可可");
        app.tap(R.id.iv_add);
        app.tapText("视频");
        app.idle(1000);
        // The call rings on the stand-in; the vest skin's home screen opens no calling screen for it.
        JsonObject call = app.backend.liveCalls.values().iterator().next();
        assertEquals("100003", call.get("from").getAsString());
        assertEquals("100005", call.get("to").getAsString());
    }

    @Test
    public void theVestChatSendsPicturesFromTheAlbumAndTheCameraAndAHeldVoice() throws Exception {
        // All four permissions are granted, and one album image is put in place before anything
        // starts.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0501.jpg", 600, 400, 0x339966);
        // The storage settings come with the config, which an earlier start of the app kept.
        home("100003");
        // home() is run first so the app fetches the config, and the test waits until the storage
        // endpoint is in AppPrefs before any upload.
        until(() -> !AppPrefs.getInstance().getString("oss_endpoint", "").isEmpty());
        openVestChat("100003", "可可");
        app.tap(R.id.iv_add);
        app.tapText("相册");
        app.pick(0);
        assertEquals("100005", sentMedia("100003", "image", "image_url").get("to").getAsString());

        // The message count is taken before the camera shot, so the wait below ends on the new
        // message and not on the album's.
        int before = app.backend.messages.size();
        app.tapText("拍照");
        takePhoto(0x993366);
        until(() -> app.backend.messages.size() > before);
        sentMedia("100003", "image", "image_url");

        app.tap(R.id.iv_voice);
        hold(app.current.findViewById(R.id.tv_send_voice), 2500);
        // A 2.5 s hold is stored as a voice time of "2".
        assertEquals("2", sentMedia("100003", "voice", "voice_url").getAsJsonObject("info").get("voice_time").getAsString());
    }

    @Test
    public void theVestChatShowsABurnPictureOnceAndReportsIt() throws Exception {
        openVestChat("100003", "可可");
        // 100005 sends 100003 a burn picture while the chat is open. Viewing it from the newest
        // row opens BigPictureActivity and sets the message's status to "1".
        app.as("100005", "api/Room.message/sendBurnImage", "to_uid", "100003", "image_url", "seed/burn-2.jpg", "image_width", "300", "image_height", "400");
        app.idle(1000);
        tapRow(0, R.id.content);
        assertEquals(BigPictureActivity.class, next());
        assertEquals("1", lastMessage().getAsJsonObject("info").get("status").getAsString());
    }

    @Test
    public void systemMessagesOpenedFromAPushListArriveLiveLeadOnAndGoBackHome() throws Exception {
        // 100008 is signed in on the home screen before the system-message push is opened.
        home("100008");
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"pushData\":{\"type\":\"system.msg\"}}");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        app.follow(1000);
        waitFor("遇到问题？联系客服");
        assertTrue(screen(), screen().contains("欢迎加入，请文明交友") && screen().contains("充值享优惠，多充多送"));
        // Opening from the push also marks the notices read, so the count is "0".
        assertTrue(app.as("100008", "api/System.Msg/msg_count").toString().contains("\"system_msg_count\":\"0\""));

        app.as("100001", "api/User.Attention/add", "to_uid", "100008");
        assertTrue(screen(), waitFor("小雨关注了你") != null);
        app.tapText("去充值");
        assertEquals(ChargeActivity.class, next());
        app.tap(R.id.iv_back);
        assertEquals(MainActivity.class, next());
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    private void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // t counts idle milliseconds in steps of 100 up to 10000, so at most 100 idles. The
        // condition is checked before each idle, so one already true costs nothing. A timeout
        // returns quietly and leaves the failure to the caller's next assert.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) app.idle(100);
    }

    /** Lets the app run until the stand-in's last message has this value under key, for at most ten seconds. */
    private void untilLast(String key, String value) throws InterruptedException {
        // has(key) keeps the comparison off a message without that key. lastMessage still throws
        // if the log is empty.
        until(() -> lastMessage().has(key) && value.equals(lastMessage().get(key).getAsString()));
    }

    /** The front window comes to show each of these texts (a reply or a push may be on its way), within ten seconds. */
    private void assertShows(String... texts) throws InterruptedException {
        // Waits for all texts together, then asserts them one by one so a failure shows the
        // screen's text.
        until(() -> java.util.Arrays.stream(texts).allMatch(screen()::contains));
        for (String text : texts) assertTrue(screen(), screen().contains(text));
    }

    /** The last message is of this type, sent by this user, and its media (under "key") was uploaded to the stand-in. */
    private JsonObject sentMedia(String from, String type, String key) throws InterruptedException {
        // Waits on the type alone, then checks sender, URL and upload.
        until(() -> type.equals(lastMessage().get("type").getAsString()));
        JsonObject m = lastMessage();
        assertEquals(type, m.get("type").getAsString());
        assertEquals(from, m.get("from").getAsString());
        String url = m.getAsJsonObject("info").get(key).getAsString();
        // The media URL must start with the API domain followed by iol-media/. Without a stored
        // domain the default is "-", so the check fails.
        assertTrue(url, url.startsWith(AppPrefs.getInstance().getString("apiDomain", "-") + "iol-media/"));
        // The backend must hold non-empty bytes under that URL.
        assertTrue(app.backend.object(url).length > 0);
        return m;
    }

    /** Plays the camera app: the photo it took lands where the screen asked, and the screen hears it went well. */
    private void takePhoto(int rgb) throws Exception {
        // The screens opened on the way are still listed before the camera.
        ShadowActivity.IntentForResult asked = shadowOf(app.current).getNextStartedActivityForResult();
        // Skips recorded start-for-result intents until the image-capture one, and fails if none
        // is left.
        while (asked != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
            asked = shadowOf(app.current).getNextStartedActivityForResult();
        }
        assertNotNull(asked);
        // Files.copy without options throws if the target already exists, so the capture path must
        // be empty before the photo lands there.
        java.nio.file.Files.copy(Gallery.putImage("CAM_0001.jpg", 800, 600, rgb).toPath(), RxGalleryFinalApi.fileImagePath.toPath());
        // The result is RESULT_OK with no data, so the screen has to read the photo from the
        // capture path itself.
        shadowOf(app.current).receiveResult(asked.intent, Activity.RESULT_OK, null);
        app.idle(500);
    }

    /** Presses on a view, holds for ms and lets go, as a finger does. */
    private void hold(View v, long ms) throws InterruptedException {
        // DOWN and UP share the down time t. The UP's event time comes after the idle, so up - t
        // is the held time the touch sees.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.idle(ms);
        // The recording mark shows its words.
        TextView mic = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_content);
        // While held, the recording popup's label must be on screen and readable.
        assertTrue(Driver.onScreen(mic) && Driver.readable(mic));
        long up = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, 10, 10, 0));
        app.idle(300);
    }

    private void grant(String... permissions) {
        // Grants through the application's shadow, as the call tests do inline.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void aPhotoFromTheAlbumIsUploadedAndSent() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One album image must exist before the picker opens.
        Gallery.putImage("IMG_0101.jpg", 600, 400, 0x3366CC);
        openChat("100003", "小雨");
        app.tapText("相册");
        app.pick(0);
        JsonObject m = sentMedia("100003", "image", "image_url");
        assertEquals("100001", m.get("to").getAsString());
        // The photo costs 2 coins, as a text does: 30 - 2 = 28.
        assertEquals(28, coins("100003"));
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndSent() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openChat("100003", "小雨");
        app.tapText("拍照");
        takePhoto(0xCC3366);
        sentMedia("100003", "image", "image_url");
    }

    @Test
    public void aHeldVoiceIsRecordedUploadedAndSentButATapIsTooShort() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        openChat("100003", "小雨");
        app.tap(R.id.iv_voice);
        int before = app.backend.messages.size();
        // A 500 ms hold adds no message to the log.
        hold(app.current.findViewById(R.id.tv_send_voice), 500);
        app.idle(500);
        assertEquals(before, app.backend.messages.size());

        // A 2.5 s hold is stored with a voice time of "2".
        hold(app.current.findViewById(R.id.tv_send_voice), 2500);
        JsonObject m = sentMedia("100003", "voice", "voice_url");
        assertEquals("2", m.getAsJsonObject("info").get("voice_time").getAsString());
    }

    /** As 可可 (an anchor), the chat with 阿杰 from his page; gives its greeting popup. */
    private PopupWindow openAnchorChat() throws Exception {
        // As 100005, the man's row is tapped by name and the message button on his page opens the
        // chat. The latest popup is then the greeting popup.
        home("100005");
        app.tapText("阿杰");
        app.follow(1000);
        app.tap(R.id.tv_messgae);
        app.follow(1000);
        app.idle(1000);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** As 可可, in the chat with 阿杰, the album's newest picture or video: it opens BurnAfterActivity. */
    private Activity pickForBurn() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The greeting popup is dismissed before the album is used. pick(0) takes the first item
        // the picker lists, and the burn screen follows.
        openAnchorChat().dismiss();
        app.tapText("相册");
        app.pick(0);
        Activity burn = app.follow(2000);
        assertTrue(burn instanceof BurnAfterActivity);
        app.idle(500);
        return burn;
    }

    @Test
    public void anAnchorSendsAPictureToBurnAfterReadingAtAChosenPrice() throws Exception {
        Gallery.putImage("IMG_0201.jpg", 600, 800, 0x33CC66);
        Activity burn = pickForBurn();
        // The picture's default price is 20.
        assertEquals("20", ((TextView) burn.findViewById(R.id.burn_price_tv)).getText().toString());
        app.tap(R.id.burn_price_tv);
        Driver.assertInside(app.root(), R.id.cancel_tv, R.id.confirm_tv, R.id.loop_view);
        // The wheel turned on by two rows (10 to 30), slowly, and held still before letting go.
        View wheel = app.root().findViewById(R.id.loop_view);
        // A row is 40 dp converted to pixels, and the finger starts 5 px above the wheel's bottom.
        // Ten moves, 100 ms apart, each go up a fifth of a row, two rows in all: 120 px at density
        // 1.5. A still move at 1.5 s then comes before the lift at 1.6 s.
        float row = 40 * wheel.getResources().getDisplayMetrics().density, y = wheel.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y - 2 * row * i / 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 50, y - 2 * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 50, y - 2 * row, 0));
        app.idle(500);
        app.tap(R.id.confirm_tv);
        assertEquals("30", ((TextView) burn.findViewById(R.id.burn_price_tv)).getText().toString());
        ((android.widget.CheckBox) burn.findViewById(R.id.check_burn)).setChecked(true);
        app.tap(R.id.tv_send);
        JsonObject m = sentMedia("100005", "burnv2", "image_url");
        assertEquals("30", m.getAsJsonObject("info").get("coin").getAsString());
        assertEquals("100003", m.get("to").getAsString());
    }

    @Test
    public void anAnchorSendsAPlainPictureWithBurnAfterReadingOff() throws Exception {
        Gallery.putImage("IMG_0202.jpg", 600, 800, 0x6633CC);
        Activity burn = pickForBurn();
        ((android.widget.CheckBox) burn.findViewById(R.id.check_burn)).setChecked(false);
        app.tap(R.id.tv_send);
        // With the box off, the same picture is sent as a plain image.
        sentMedia("100005", "image", "image_url");
    }

    @Test
    public void anAnchorSendsAVideoToBurnAfterReading() throws Exception {
        File video = Gallery.putVideo("VID_0301.mp4", 8);
        // The shadow retriever is given the 8000 ms duration. It is sent as a video time of "8",
        // and its coin comes out 30 with the wheel untouched.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Activity burn = pickForBurn();
        ((android.widget.CheckBox) burn.findViewById(R.id.check_burn)).setChecked(true);
        app.tap(R.id.tv_send);
        JsonObject m = sentMedia("100005", "burn_video", "video_url");
        assertEquals("8", m.getAsJsonObject("info").get("video_time").getAsString());
        assertEquals("30", m.getAsJsonObject("info").get("coin").getAsString());
    }

    /** As 可可, from the chat's greeting popup to her greeting pictures or voices. */
    private void openSayHi(String row) throws Exception {
        // The popup's add button opens the greeting settings, and the row label picks pictures or
        // voices.
        openAnchorChat().getContentView().findViewById(R.id.iv_add).performClick();
        app.follow(1000);
        app.tapText(row);
        app.follow(1000);
        app.idle(500);
    }

    private int hiCount(String key) {
        JsonObject u = app.backend.users.get("100005");
        // Counts entries in the user's array under key, giving 0 while the key is missing, as
        // before the first upload.
        return u.has(key) ? u.getAsJsonArray(key).size() : 0;
    }

    @Test
    public void greetingPicturesAreAddedUpToFiveAndDeleted() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Five album images, colours 0x224466, 0x325476, … up to 0x6284A6, each 0x101010 apart so
        // no two are the same.
        for (int i = 0; i < 5; i++) Gallery.putImage("HI_" + i + ".jpg", 300, 400, 0x224466 + i * 0x101010);
        openSayHi("招呼图片");
        app.tap(R.id.iv_add);
        app.pick(0, 1, 2, 3, 4);
        until(() -> hiCount("hiImages") == 5);
        app.idle(1000);
        RecyclerView grid = app.current.findViewById(R.id.recyclerView);
        assertEquals(5, grid.getAdapter().getItemCount());
        // At five pictures the add button is gone.
        assertEquals(View.GONE, app.current.findViewById(R.id.iv_add).getVisibility());

        // A long press selects the first picture and the publish button deletes it. The list drops
        // to 4 and the add button comes back.
        grid.getChildAt(0).performLongClick();
        app.tap(R.id.iv_fabu);
        // The stand-in deletes it before its reply reaches the screen.
        until(() -> hiCount("hiImages") == 4 && grid.getAdapter().getItemCount() == 4);
        assertEquals(4, hiCount("hiImages"));
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void greetingVoicesAreRecordedForThreeSecondsAtLeastAddedPlayedAndDeleted() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        openSayHi("招呼语音");
        app.tap(R.id.iv_add);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Driver.assertInside(popup, R.id.iv_record, R.id.et_hint, R.id.tv_send);
        assertTrue(Driver.readable(popup.findViewById(R.id.tv_record)));
        // The first tap starts recording. After 1.5 s the second tap gets the too-short toast.
        popup.findViewById(R.id.iv_record).performClick();
        app.idle(1500);
        popup.findViewById(R.id.iv_record).performClick();
        assertTrue(ShadowToast.showedToast("至少录制3秒音频哦~"));
        app.idle(2500);
        // The saved time of 4 matches the 1.5 s plus 2.5 s since the first tap. The note typed in
        // the popup is stored with the voice.
        popup.findViewById(R.id.iv_record).performClick();
        ((TextView) popup.findViewById(R.id.et_hint)).setText("晚安");
        popup.findViewById(R.id.tv_send).performClick();
        until(() -> hiCount("hiVoices") == 1);
        JsonObject voice = app.backend.users.get("100005").getAsJsonArray("hiVoices").get(0).getAsJsonObject();
        assertEquals("晚安", voice.get("note").getAsString());
        assertEquals("4", voice.get("time").getAsString());
        // The backend holds non-empty bytes under the voice's URL.
        assertTrue(app.backend.object(voice.get("url").getAsString()).length > 0);
        app.idle(500);

        // The new voice row is tapped by its note, then found again and walked up to the row
        // holding the select box.
        app.tapText("晚安");
        View row = Driver.find(app.root(), "晚安");
        while (row.findViewById(R.id.iv_select) == null) row = (View) row.getParent();
        // Its play button loads the uploaded voice and marks the row as playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.get("url").getAsString()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        row.findViewById(R.id.iv_play).performClick();
        app.idle(500);
        // Row 0 is read again after the idle, so the play icon is checked on the list's current
        // child. The drawable must come from the pause image.
        row = ((RecyclerView) app.current.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(R.mipmap.voice_play_pause, shadowOf(((ImageView) row.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        // Selecting the row and tapping publish deletes the voice, leaving 0.
        row.findViewById(R.id.iv_select).performClick();
        app.tap(R.id.iv_fabu);
        until(() -> hiCount("hiVoices") == 0);
        assertEquals(0, hiCount("hiVoices"));
    }

    @Test
    public void deletingAGreetingVoiceTakeWhileItPlaysStopsIt() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        openSayHi("招呼语音");
        app.tap(R.id.iv_add);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A take of about 4.5 s is recorded and stopped.
        popup.findViewById(R.id.iv_record).performClick();
        app.idle(4500);
        popup.findViewById(R.id.iv_record).performClick();
        // The take plays for four seconds; a tap on the bin while it plays stops it and the popup asks for a new one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer[] player = {null};
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        // This tap plays the take; the player must be really playing after 500 ms.
        popup.findViewById(R.id.iv_record).performClick();
        app.idle(500);
        assertTrue(player[0].isReallyPlaying());
        // Deleting while it plays stops the player. After the 4 s the take would have run, the
        // label is back to 点击录音.
        popup.findViewById(R.id.iv_del).performClick();
        until(() -> ShadowToast.showedToast("删除成功"));
        assertFalse(player[0].isReallyPlaying());
        app.idle(4000);
        assertEquals("点击录音", ((TextView) popup.findViewById(R.id.tv_record)).getText().toString());
    }

    @Test
    public void customerServiceGetsAPictureFromTheAlbumAndTheCamera() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0401.jpg", 600, 400, 0x996633);
        home("100003");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CustomerServiceAssistantActivity.class));
        app.tap(R.id.img_customer_chat);
        app.follow(1000);
        app.idle(500);
        app.tap(R.id.select_photo_tv);
        app.pick(0);
        JsonObject m = sentMedia("100003", "image", "image_url");
        // An album picture in the service chat goes to 100000.
        assertEquals("100000", m.get("to").getAsString());

        // The count before the camera shot lets the wait end on the new message.
        int before = app.backend.messages.size();
        app.tap(R.id.take_picture_tv);
        takePhoto(0x669933);
        until(() -> app.backend.messages.size() > before);
        sentMedia("100003", "image", "image_url");
    }
}
