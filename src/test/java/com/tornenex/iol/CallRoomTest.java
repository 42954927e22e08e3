/*
 * Robolectric tests that drive the app through a Driver signed in as one user, while the other
 * side of each call acts through app.as requests on the in-process backend. The tests seed the
 * backend's users, rooms and config objects before a call, then read them afterwards to check
 * coins, bags, messages, games, guards and orders. Each test reaches a connected room through
 * videoCall or answerCall, and both rely on join to put the other side into the RTC channel and
 * then the room. The helpers until, untilShows and dialog run the app's clock until a reply or
 * push has changed the screen or the backend. When that change never comes, they fail with the
 * visible texts and the list of dialogs shown.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornenex.iol.activity.AgoraBaseActivity;
import com.tornenex.iol.activity.BeautySetActivityV2;
import com.tornenex.iol.activity.LiveCallAnswerActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUAnchorActivity;
import com.tornenex.iol.activity.VoiceLiveActivity;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.ClosTispDialog;
import com.tornenex.iol.view.FaceUBaseDialog;
import com.tornenex.iol.view.GameListDialog;
import com.tornenex.iol.view.GameReceivedDialog;
import com.tornenex.iol.view.NativePayDialog;
import com.tornenex.iol.view.WechatDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.tornenex.login.AppPrefs;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.BeautyOptions;

/**
 * Inside a call: gifts, room messages and topics, games, WeChat, guards, recharge, beauty, the operator's mask and
 * close, and the banner others see. The other side is played through the stand-in under its uid and token.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRoomTest {
    /**
     * A new driver is made for each test in setUp and stopped in tearDown; every helper reads the
     * screen and the backend through it.
     */
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        // Camera and microphone are granted on the shadow application before any test reaches the
        // video or voice room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // Stops this test's driver; the next test gets its own from setUp.
        app.stop();
    }

    private JsonObject user(String uid) {
        // Returns the backend's stored object for the uid, so properties added to it here (coins,
        // bag, guards) change what the backend answers next; null for a uid it does not know.
        return app.backend.users.get(uid);
    }

    private String screen() {
        // One string of every visible text joined with "|", searched with contains and printed
        // when an assertion fails.
        return String.join("|", app.texts());
    }

    private int coins(String uid) {
        // Coins are stored as a string, so "70" parses to 70; a user without a coin property makes
        // this throw.
        return Integer.parseInt(user(uid).get("coin").getAsString());
    }

    /** Lets the app run until the condition holds (a reply or a push must arrive first). */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Checks before each 100 ms step and stops after at most 80 steps, 8000 ms of app time; it
        // never fails by itself, so callers assert afterwards.
        for (int t = 0; t < 8000 && !done.getAsBoolean(); t += 100) app.idle(100);
        // One more 100 ms after the condition holds lets work queued by the same reply run before
        // the caller inspects the app.
        app.idle(100);
    }

    private void untilShows(String text) throws InterruptedException {
        until(() -> screen().contains(text));
        // Asserts again after the wait because until returns quietly on timeout; the message
        // carries the screen and the dialogs shown.
        assertTrue(screen() + " " + dialogs(), screen().contains(text));
    }

    /** The dialogs shown so far, "+" those still showing, for failure messages. */
    private String dialogs() {
        StringBuilder sb = new StringBuilder();
        // Walks every dialog recorded as shown in this test, in order, and marks those still on
        // screen, e.g. "GameListDialog ChargeDialog+ ".
        for (Dialog d : ShadowDialog.getShownDialogs()) sb.append(d.getClass().getSimpleName()).append(d.isShowing() ? "+ " : " ");
        return sb.toString();
    }

    /** Another user's (or the operator's) request, and what the stand-in pushed for it reaching the app. */
    private JsonObject as(String uid, String path, String... params) throws Exception {
        // The request runs under the given uid, and the reply is handed back so the test can check
        // its code or msg.
        JsonObject reply = app.as(uid, path, params);
        // 300 ms of app time lets the push the backend sends for this request arrive and be
        // handled before the test looks.
        app.idle(300);
        return reply;
    }

    /** The other side joins the room's channel and the room: the call connects. */
    private void join(String roomId, String uid) throws Exception {
        // The other side enters the RTC channel named by the room id before it joins the room, in
        // the same order as every call in these tests.
        app.joinChannel(roomId, uid);
        app.idle(500);
        // Code "0" is success; any other code fails here rather than later, at the wait for
        // connect_time.
        assertEquals("0", as(uid, "api/Room.Live/joinRoom", "room_id", roomId).get("code").getAsString());
        // The wait ends once the backend stamps connect_time on the room; as with every until, a
        // room that never gets it fails only at a later assertion.
        until(() -> app.backend.rooms.get(roomId).has("connect_time"));
        app.idle(500);
    }

    /** 阿杰 (100003, with these coins) calls 可可 (100005) from her profile; she answers and the room connects. */
    private void videoCall(int coins) throws Exception {
        // Set on the backend before sign-in; the first minute of her video call costs 30, so
        // videoCall(100) leaves 70 and videoCall(30) leaves 0.
        user("100003").addProperty("coin", String.valueOf(coins));
        app.signIn("100003");
        // Opens her profile from the home list by the nickname shown in her row.
        app.tapText("可可");
        app.follow(2000);
        // The profile's call button starts the test's first live call, which the backend numbers
        // "1".
        app.tap(R.id.rl_person_call);
        app.follow(2000);
        // She accepts call "1" as the callee; code "0" means the backend took the answer.
        assertEquals("0", as("100005", "api/Room.Live/agree", "call_id", "1").get("code").getAsString());
        app.follow(2000);
        // The caller's video room must be in front before the other side joins.
        assertTrue(app.current instanceof VideoLiveWithFaceUActivity);
        join("1", "100005");
    }

    /** The caller calls "me" (signed in) in a room of this type; I answer on the incoming-call screen and it connects. */
    private void answerCall(String me, String caller, String roomType) throws Exception {
        // Signs in first so the caller's request reaches this app as a push.
        app.signIn(me);
        // room_type "0" opens the video room and "1" the voice room, as the tests passing each
        // value check.
        as(caller, "api/Room.Live/call", "to_uid", me, "room_type", roomType);
        app.follow(2000);
        assertTrue(app.current instanceof LiveCallAnswerActivity);
        // Answering on the incoming-call screen opens the room on my side; the caller then joins
        // the channel and the room.
        app.tap(R.id.agree_tv);
        app.follow(2000);
        join("1", caller);
    }

    private JsonObject room() {
        // Room "1" is the only room in each of these tests, since the backend numbers rooms from
        // 1.
        return app.backend.rooms.get("1");
    }

    private String toast() {
        // The text of the latest toast in this test, or null before any.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog in front, once it is of this class. */
    private <T extends Dialog> T dialog(Class<T> cls) throws InterruptedException {
        // Waits until the newest shown dialog is of the class and still showing; an older dialog
        // of that class behind a newer one does not count.
        until(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        // Only the class is checked after the wait; on failure the message lists the dialogs
        // shown.
        assertTrue(dialogs(), cls.isInstance(ShadowDialog.getLatestDialog()));
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * One rose takes the balance from 70 to 60, so it costs 10; the second order, at a count of
     * 66, costs more than the 60 left and stops at the charge dialog without touching the coins.
     */
    @Test
    public void aGiftTakesItsCoinsAndShowsItsRowTooFewCoinsOpenTheChargeDialog() throws Exception {
        videoCall(100);
        // The first minute took 30.
        assertEquals(70, coins("100003"));
        // The room's controls lie in the open drawer over the video, which has no background to hide it.
        assertEquals(null, app.current.findViewById(R.id.side_slip_layout).getBackground());
        // The room's name, timer, guard seat, message list, input and every button must lie inside
        // the screen.
        Driver.assertInside(app.root(), R.id.side_slip_layout, R.id.nick_name_tv, R.id.tv_id, R.id.follow_btn, R.id.total_time_tv,
                R.id.tv_compete_guard, R.id.message_rv, R.id.tv_edit, R.id.input_edt, R.id.close_video_cb, R.id.user_mute_video_cb,
                R.id.keyboard_img, R.id.send_gift_img, R.id.play_small_game_img, R.id.switch_camera_img, R.id.close_img);
        // The gift panel opens with its gift grid, count list and send button.
        app.tap(R.id.send_gift_img);
        Driver.assertInside(app.root(), R.id.rcy_gifts, R.id.recy_gift_num, R.id.tv_gift_send);
        app.tapText("玫瑰");
        app.tap(R.id.tv_gift_send);
        // The backend charges the send; the wait ends as soon as the stored balance reads 60.
        until(() -> coins("100003") == 60);
        assertEquals(60, coins("100003"));
        // The room's push comes back to both sides: his row shows what he gave.
        untilShows("赠送了玫瑰");
        // The gift row must show the sender, the gift and the count in readable text.
        Driver.assertReadable(app.current.findViewById(R.id.gift_item_view), R.id.name, R.id.gift_name, R.id.gift_num);
        // The panel shows the balance the send left; too few coins for 爱心 x66 open the recharge dialog with the
        // stand-in's packages.
        app.tap(R.id.send_gift_img);
        assertEquals("60", ((TextView) app.dialog().findViewById(R.id.tv_gold_num)).getText().toString());
        app.tapText("爱心");
        // The count is picked from the panel's count list after the gift.
        app.tapText("66");
        app.tap(R.id.tv_gift_send);
        // The order goes beyond the balance, so the charge dialog opens instead of a send.
        ChargeDialog charge = dialog(ChargeDialog.class);
        // Nothing was charged for the refused order.
        assertEquals(60, coins("100003"));
        // Gives the package list time to load before its prices are read.
        app.idle(300);
        assertTrue(screen(), screen().contains("¥6") && screen().contains("¥98"));
        // The sheet lies on its panel at the bottom, with its close.
        Driver.assertInside(app.root(), R.id.package_grid, R.id.img_back);
        assertTrue(Driver.readable((TextView) Driver.find(app.root(), "¥98")));
        charge.dismiss();
    }

    /**
     * The bag holds one rose with giftNum "1". A count of 10 is refused with a toast, and the bag
     * keeps its one entry. A count of 1 is sent, and the backend removes the entry.
     */
    @Test
    public void aBackpackGiftBeyondItsStockIsRefusedAndWithinItIsSent() throws Exception {
        JsonArray bag = new JsonArray();
        JsonObject rose = new JsonObject();
        rose.addProperty("requestId", "1");
        rose.addProperty("name", "玫瑰");
        rose.addProperty("giftNum", "1");
        bag.add(rose);
        // The bag is seeded before the call so the backpack tab has it when opened.
        user("100003").add("bag", bag);
        // videoCall(30) leaves 0 coins, so the send that goes through can only come from the bag.
        videoCall(30);
        app.tap(R.id.send_gift_img);
        // Switches the gift panel from the shop grid to the backpack.
        app.tap(R.id.ll_gift_package);
        app.tapText("玫瑰");
        app.tapText("10");
        app.tap(R.id.tv_gift_send);
        assertEquals("当前背包该礼物个数不够", toast());
        // The refused count left the stored bag unchanged.
        assertEquals(1, user("100003").getAsJsonArray("bag").size());
        // A count of 1 equals the stock, so this send goes through.
        app.tapText("1");
        app.tap(R.id.tv_gift_send);
        // An empty bag shows that the backend used up the one rose.
        until(() -> user("100003").getAsJsonArray("bag").size() == 0);
        assertEquals(0, user("100003").getAsJsonArray("bag").size());
        untilShows("赠送了玫瑰");
    }

    /**
     * The room tips come first. A message typed here reaches the backend's room log and the
     * screen, and her reply reaches the screen too. Once she closes the room, the backend answers
     * her next send with a refusal msg.
     */
    @Test
    public void roomMessagesGoBothWaysBelowTheRoomTips() throws Exception {
        videoCall(30);
        untilShows("平台倡导文明聊天");
        // The keyboard button opens the message input dialog with its field and confirm button.
        app.tap(R.id.keyboard_img);
        Driver.assertInside(app.root(), R.id.et_input_message, R.id.confrim_btn);
        app.type(R.id.et_input_message, "你好呀");
        app.tap(R.id.confrim_btn);
        // The room has no messages array until its first message.
        until(() -> room().has("messages"));
        assertEquals("你好呀", room().getAsJsonArray("messages").get(0).getAsJsonObject().get("msg").getAsString());
        // Closes the input dialog so that the room's message list is what the screen shows.
        app.dialog().dismiss();
        untilShows("你好呀");
        // Her text, addressed to 100003, arrives as a push.
        as("100005", "api/Room.message/sendText", "room_id", "1", "to_uid", "100003", "message", "很高兴认识你");
        untilShows("很高兴认识你");
        // A room that has ended takes no more messages.
        as("100005", "api/Room.Live/close", "room_id", "1");
        assertEquals("通话已结束", as("100005", "api/Room.message/sendText", "room_id", "1", "to_uid", "100003", "message", "在吗").get("msg").getAsString());
    }

    /**
     * The room's games array keeps the games in order: index 0 is the game he sent, index 1 hers
     * that he accepts ("agreed"), and index 2 the one he closes ("refused"). His coins go from 100
     * to 70 for the first minute and to 40 for the accepted game, then stay at 40.
     */
    @Test
    public void gamesAreSentAndTheReceivedOnesAcceptedAndChargedOrRefused() throws Exception {
        videoCall(100);
        app.tap(R.id.play_small_game_img);
        // The list dialog opens on the game tab, and its items are awaited before the truth tab is
        // tried.
        GameListDialog list = dialog(GameListDialog.class);
        untilShows("模仿一种小动物");
        Driver.assertInside(app.root(), R.id.game_rv, R.id.true_words_rv, R.id.game_recycler_view, R.id.send_btn);
        assertTrue(Driver.readable(app.root().findViewById(R.id.true_words_rv)));
        // Switches to the truth question tab, whose first question must show, then back to games
        // before sending.
        app.tap(R.id.true_words_rv);
        assertTrue(screen(), screen().contains("你的初恋是在几岁？"));
        app.tap(R.id.game_rv);
        // Clicked on the dialog's own view; the selected game goes to 100005 and the dialog
        // closes.
        list.findViewById(R.id.send_btn).performClick();
        until(() -> room().has("games"));
        // The first entry in the room's games log is the one just sent.
        JsonObject sent = room().getAsJsonArray("games").get(0).getAsJsonObject();
        assertEquals("模仿一种小动物", sent.get("content").getAsString());
        assertEquals("100005", sent.get("to").getAsString());
        assertTrue(!list.isShowing());

        // She offers a game: he takes it up and pays its coins.
        as("100005", "api/Room.Game/send", "room_id", "1", "to_uid", "100003", "game_id", "2");
        // game_id "2" arrives as a received-game dialog showing the game and its cost.
        dialog(GameReceivedDialog.class);
        assertTrue(screen(), screen().contains("清唱一首歌") && screen().contains("发起游戏需要30金币"));
        Driver.assertInside(app.root(), R.id.close_img, R.id.refuse_tv, R.id.receive_tv);
        for (int id : new int[] {R.id.title_tv, R.id.tips_tv, R.id.refuse_tv, R.id.receive_tv}) assertTrue(Driver.readable(app.root().findViewById(id)));
        // Accepting charges the 30 the dialog showed: 70 becomes 40.
        app.tap(R.id.receive_tv);
        until(() -> coins("100003") == 40);
        assertEquals("agreed", room().getAsJsonArray("games").get(1).getAsJsonObject().get("state").getAsString());

        // A truth question, closed: that refuses it, and nothing is charged.
        as("100005", "api/Room.Game/send", "room_id", "1", "to_uid", "100003", "game_id", "3");
        // game_id "3" is a truth question, and its text shows in the received dialog.
        untilShows("你的初恋是在几岁？");
        // Closing the received dialog counts as refusing it.
        app.tap(R.id.close_img);
        until(() -> "refused".equals(room().getAsJsonArray("games").get(2).getAsJsonObject().get("state").getAsString()));
        assertEquals("refused", room().getAsJsonArray("games").get(2).getAsJsonObject().get("state").getAsString());
        // Refusing charges nothing.
        assertEquals(40, coins("100003"));
    }

    /**
     * 100003 answers a voice call from 100005. His 60 coins, less 20 for the first minute, leave
     * 40, so the first unlock fails with a toast and the balance stays at 40. After the balance is
     * raised to 100, the second unlock takes 50 and leaves 50.
     */
    @Test
    public void inAVoiceCallTheTopicShowsAndHerWechatIsUnlockedForCoinsUnlessTooFew() throws Exception {
        user("100003").addProperty("coin", "60");
        // room_type "1" opens the voice room.
        answerCall("100003", "100005", "1");
        assertTrue(app.current instanceof VoiceLiveActivity);
        untilShows("推荐话题：最近看过什么好看的电影？");
        // 20 for the first minute leaves 40, short of the 50 her WeChat costs.
        assertEquals(40, coins("100003"));
        // Name, the low-coin ring (small, in its corner) and the buttons lie inside the screen.
        Driver.assertInside(app.root(), R.id.name_tv, R.id.time_reamin_progress_bar, R.id.charge_tv, R.id.recommend_topic_lv,
                R.id.microphone_cb, R.id.gift_img, R.id.speaker_cb, R.id.close_img);
        // The low-coin ring must take less than a quarter of the root's height.
        assertTrue(app.current.findViewById(R.id.time_reamin_progress_bar).getHeight() < app.root().getHeight() / 4);
        // Her recommendation reaches the app as a push that opens the WeChat dialog.
        as("100005", "api/Room.Live/recommendWx", "to_uid", "100003");
        WechatDialog wechat = dialog(WechatDialog.class);
        // The confirm view is kept so it can be clicked twice, before and after the balance
        // changes.
        View confirm = wechat.findViewById(R.id.confirm_tv);
        assertTrue(screen(), screen().contains("对方向你发来她的个人微信"));
        Driver.assertInside(app.root(), R.id.close_img, R.id.confirm_tv);
        assertTrue(Driver.readable((TextView) confirm) && Driver.readable(wechat.findViewById(R.id.message_tv)));
        // 40 is below the 50 the unlock costs, so this attempt is refused.
        confirm.performClick();
        until(() -> "金币不足".equals(toast()));
        assertEquals("金币不足", toast());
        assertEquals(40, coins("100003"));
        // Raised on the backend between the two attempts.
        user("100003").addProperty("coin", "100");
        confirm.performClick();
        // 100 less 50.
        until(() -> coins("100003") == 50);
        app.idle(300);
        // The dialog's own window is read, since the unlocked ID and the success text appear
        // there.
        String shown = Driver.texts(wechat.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("keke_2003") && shown.contains("解锁微信成功"));
    }

    /**
     * With wxIntimacy at 50, the WeChat entry shows in the room and opens her ID, and her
     * recommendation opens it again. After she closes the room, the backend refuses a further
     * recommendation with a msg.
     */
    @Test
    public void inAVideoCallHerWechatShowsAtEnoughIntimacyAndHerRecommendationOpensIt() throws Exception {
        // He gave her 99 coins of gifts before; at 50 her WeChat shows.
        app.backend.config.addProperty("wxIntimacy", "50");
        // The 30 coins are spent on the first minute, so nothing is left for paying.
        videoCall(30);
        // The entry must be on screen, not just present in the layout.
        assertTrue(Driver.onScreen(app.current.findViewById(R.id.rlly_weixin)));
        app.tap(R.id.rlly_weixin);
        untilShows("keke_2003");
        assertTrue(screen(), screen().contains("可可") && screen().contains("复制号码"));
        // Closed so the pushed recommendation is seen opening a new dialog.
        app.dialog().dismiss();
        as("100005", "api/Room.Live/recommendWx", "to_uid", "100003");
        untilShows("keke_2003");
        // Not in a room with him any more: nothing is sent.
        as("100005", "api/Room.Live/close", "room_id", "1");
        assertEquals("通话已结束", as("100005", "api/Room.Live/recommendWx", "to_uid", "100003").get("msg").getAsString());
    }

    /** A guard package of uid's for the anchor, as Room.Guard/buy leaves it. */
    private void guards(String uid, String anchor) {
        // Builds one guard entry for the anchor; add replaces any guards array the user already
        // had.
        JsonArray guards = new JsonArray();
        JsonObject guard = new JsonObject();
        guard.addProperty("to_uid", anchor);
        guards.add(guard);
        user(uid).add("guards", guards);
    }

    /**
     * With no guard entry, the seat is refused with a toast. With an entry for 100005, the tap
     * makes 100003 her guard on the backend. A third tap is then refused, because he already holds
     * the seat.
     */
    @Test
    public void onlyHerGuardTakesTheGuardSeatInHerRoom() throws Exception {
        videoCall(30);
        app.tap(R.id.tv_compete_guard);
        until(() -> "请先开通守护".equals(toast()));
        assertEquals("请先开通守护", toast());
        // Seeded between taps, so the second tap finds a guard entry the first did not.
        guards("100003", "100005");
        app.tap(R.id.tv_compete_guard);
        // The backend keeps the seat on the anchor, as her guard's uid.
        until(() -> user("100005").has("guard"));
        assertEquals("100003", user("100005").get("guard").getAsString());
        app.tap(R.id.tv_compete_guard);
        until(() -> "你已是Ta的守护".equals(toast()));
        assertEquals("你已是Ta的守护", toast());
    }

    /**
     * 100005 signs in as the anchor, with 100006 as her guard, and answers 100003's video call.
     * Her guard list shows the one guard, and his gift push shows on her side. Sending WeChat then
     * records him in wx_sent.
     */
    @Test
    public void theAnchorSeesHerGuardsAndGiftsAndSendsHerWechat() throws Exception {
        guards("100006", "100005");
        user("100005").addProperty("guard", "100006");
        user("100003").addProperty("coin", "100");
        // room_type "0", answered by her, opens the anchor's video room.
        answerCall("100005", "100003", "0");
        assertTrue(app.current instanceof VideoLiveWithFaceUAnchorActivity);
        RecyclerView list = app.current.findViewById(R.id.rv_guard_recycler);
        // The guard list fills after the room opens, so its count is awaited.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // His gift shows on her side.
        as("100003", "api/Room.Gift/send", "room_id", "1", "to_uid", "100005", "gift_id", "2", "num", "1", "type", "0");
        untilShows("赠送了爱心");
        // The send-WeChat button is tapped by its text once it shows.
        untilShows("发送微信");
        app.tapText("发送微信");
        until(() -> user("100005").has("wx_sent"));
        // wx_sent lists each user she sent to; here it holds only 100003.
        assertEquals("[\"100003\"]", user("100005").get("wx_sent").toString());
        assertEquals("发送微信成功", toast());
    }

    /**
     * The room's charge button opens the charge dialog, and the ¥6 package leads to the payment
     * sheet. An Alipay order is stored as "unpaid" with package_id "1", and the balance stays at
     * the 0 that videoCall(30) left.
     */
    @Test
    public void theInCallChargeDialogOrdersAPackageThatStaysUnpaid() throws Exception {
        videoCall(30);
        app.tap(R.id.charge_tv);
        dialog(ChargeDialog.class);
        app.tapText("¥6");
        dialog(NativePayDialog.class);
        app.tap(R.id.rb_alipay);
        app.tap(R.id.tv_pay);
        // The order exists once the payment request reaches the backend; nothing pays it, so no
        // coins are added.
        until(() -> user("100003").has("orders"));
        JsonObject order = user("100003").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("1", order.get("package_id").getAsString());
        assertEquals(0, coins("100003"));
    }

    /**
     * reg_time is the current time in Unix seconds, so the user registered just now. The badge's
     * countdown therefore reads 23:59:xx, and tapping the badge opens the first-charge offer.
     */
    @Test
    public void aNewUserSeesTheFirstChargeBadgeCountDownAndOpenIt() throws Exception {
        user("100003").addProperty("reg_time", String.valueOf(System.currentTimeMillis() / 1000));
        videoCall(30);
        View badge = app.current.findViewById(R.id.rl_recharge);
        // Awaited, since the badge shows only after the room has opened.
        until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        String left = ((TextView) app.current.findViewById(R.id.tv_recharge_time)).getText().toString();
        assertTrue(left, left.startsWith("23:59:"));
        assertTrue(Driver.onScreen(app.current.findViewById(R.id.img_first_recharge)));
        app.tap(R.id.img_first_recharge);
        untilShows("立享优惠");
    }

    /**
     * Slider progress 80 and 30 are saved as 0.8 and 0.3 under blur_level and color_level. They
     * reach the engine as smoothness and lightening, so each level is progress / 100.
     */
    @Test
    public void theBeautyScreenFromTheMineTabSavesTheLevelsAndHandsThemToTheEngine() throws Exception {
        app.signIn("100003");
        app.tap(R.id.my_rb);
        app.tap(R.id.tv_mine_beauty);
        // The screen follow returns is cast to the beauty screen so its engine can be read later.
        BeautySetActivityV2 beauty = (BeautySetActivityV2) app.follow(2000);
        // The slider dialog opens over the beauty screen by itself.
        FaceUBaseDialog sliders = dialog(FaceUBaseDialog.class);
        ((SeekBar) sliders.findViewById(R.id.beauty_seek_sb)).setProgress(80);
        ((SeekBar) sliders.findViewById(R.id.white_skin_sb)).setProgress(30);
        assertEquals(0.8f, AppPrefs.getInstance().getFloat("blur_level", 0), 0.001);
        assertEquals(0.3f, AppPrefs.getInstance().getFloat("color_level", 0), 0.001);
        // mRtcEngine is private, so reflection reads the engine the screen configured.
        java.lang.reflect.Field engine = BeautySetActivityV2.class.getDeclaredField("mRtcEngine");
        engine.setAccessible(true);
        BeautyOptions options = ((RtcEngine) engine.get(beauty)).getBeautyEffectOptions();
        assertEquals(0.8f, options.smoothnessLevel, 0.001);
        assertEquals(0.3f, options.lighteningLevel, 0.001);
        // Closing the sliders closes the screen.
        app.tap(R.id.dialog_close_img);
        // isFinishing shows that the screen has been told to finish.
        assertTrue(beauty.isFinishing());
    }

    /**
     * In the anchor's room, the redness slider at 40 is saved as 0.4 under red_level and set on
     * the room's engine as rednessLevel.
     */
    @Test
    public void inHerRoomTheAnchorsBeautyLevelsGoToTheEngine() throws Exception {
        answerCall("100005", "100003", "0");
        app.tap(R.id.meiyan_img);
        FaceUBaseDialog sliders = dialog(FaceUBaseDialog.class);
        ((SeekBar) sliders.findViewById(R.id.red_skin_sb)).setProgress(40);
        assertEquals(0.4f, AppPrefs.getInstance().getFloat("red_level", 0), 0.001);
        assertEquals(0.4f, ((AgoraBaseActivity) app.current).rtcEngine().getBeautyEffectOptions().rednessLevel, 0.001);
    }

    /**
     * The operator's mask push shows and hides addview_container. The operator's close shows its
     * reason in a ClosTispDialog and marks the room closed on the backend.
     */
    @Test
    public void theOperatorMasksThePictureAndClosesTheRoomWithItsReason() throws Exception {
        videoCall(30);
        View mask = app.current.findViewById(R.id.addview_container);
        assertEquals(View.GONE, mask.getVisibility());
        // status "1" shows the mask and "0" hides it again.
        as("", "admin/Room/mask", "room_id", "1", "status", "1");
        until(() -> mask.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mask.getVisibility());
        as("", "admin/Room/mask", "room_id", "1", "status", "0");
        until(() -> mask.getVisibility() == View.GONE);
        assertEquals(View.GONE, mask.getVisibility());
        // The message sent with the close is what the dialog must show.
        as("", "admin/Room/close", "room_id", "1", "message", "检测到违规内容，通话已关闭");
        dialog(ClosTispDialog.class);
        assertTrue(screen(), screen().contains("检测到违规内容，通话已关闭"));
        Driver.assertInside(app.root(), R.id.tv_message, R.id.tv_ok);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_message)) && Driver.readable(app.root().findViewById(R.id.tv_ok)));
        assertEquals("1", room().get("closed").getAsString());
    }

    /**
     * 100006 is signed in at home and takes no part in the call. There is no banner while only the
     * caller has joined, and exactly one, naming both users and the call type, once the callee
     * joins.
     */
    @Test
    public void othersSeeABannerWhenACallConnects() throws Exception {
        app.signIn("100006");
        user("100003").addProperty("coin", "100");
        // The banner slides over the home screen and off again.
        List<View> banners = new ArrayList<>();
        ((ViewGroup) app.current.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Records every view added to the content root; removals are ignored, so a banner
                // that slides off stays counted.
                banners.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The whole call runs between two other users through the backend.
        as("100003", "api/Room.Live/call", "to_uid", "100005", "room_type", "0");
        as("100005", "api/Room.Live/agree", "call_id", "1");
        as("100003", "api/Room.Live/joinRoom", "room_id", "1");
        // One side joined does not yet make a connected call.
        assertTrue(banners.isEmpty());
        as("100005", "api/Room.Live/joinRoom", "room_id", "1");
        until(() -> !banners.isEmpty());
        // Exactly one view was added for the connected call.
        assertEquals(1, banners.size());
        assertEquals("[阿杰, 可可, 视频通话了]", Driver.texts(banners.get(0)).toString());
    }
}
