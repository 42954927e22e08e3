/*
 * Robolectric tests that drive the group chat and the screens reached from its info page through a
 * Driver, and check both what the screens show and the JSON state held in app.backend. openGroup
 * signs a seed user in and starts the chat for group "1". openInfo goes on from there to the info
 * screen, and most tests then walk further screens with tap, tapText and follow. app.as calls the
 * backend API as another user, which lets a test play live events such as new messages, mutes and
 * removals and then watch the open screen react. The helpers until and inChat poll by idling the
 * app, because results arrive asynchronously. The fields app and chat are shared across helpers,
 * and app.current must name the front screen, so helpers that start or return to a screen reset it
 * by hand.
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
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornenex.iol.activity.BigPictureActivity;
import com.tornenex.iol.activity.ChatGroupChatActivity;
import com.tornenex.iol.activity.ChatGroupInfoActivity;
import com.tornenex.iol.activity.ChatGroupNoticeActivity;
import com.tornenex.iol.activity.GroupEditNickNameActivity;
import com.tornenex.iol.activity.GroupEditNoticeActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.view.ChargeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

/**
 * Group chats: nothing in the app opens one (README), so each test signs in, passes the home screen and starts the
 * group chat as its entry would, with the stand-in's group id ("1": 阿杰 owner, 小雨 admin, 晴天, 王哥 (老王's group
 * nickname), 大海 muted).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class GroupChatTest {
    /**
     * A new Driver is built for every test and stopped after it, so each test begins from the seed
     * data.
     */
    private Driver app;
    /**
     * Holds the group chat screen from openGroup until the end of the test, even while other
     * screens sit in front of it, so chat helpers still reach its views; it is null before
     * openGroup runs.
     */
    private Activity chat;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** Signs in as a seed user (what the login leaves behind), passes the home screen and opens group 1's chat. */
    private void openGroup(String uid) throws Exception {
        // The permissions are granted before any screen opens, so the voice, album and camera
        // tests meet no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        app.signIn(uid);
        // The group id is the only extra passed, which is enough for the chat to load group "1" by
        // itself.
        chat = app.start(new Intent(app.current, ChatGroupChatActivity.class).putExtra("groupId", "1"));
        // Both conditions are needed: history rows and the member count load separately, and a
        // test that starts before both have arrived would see a half-filled screen.
        until(() -> rows() > 0 && ((TextView) chat.findViewById(R.id.tv_user_nums)).length() > 0);
    }

    /** The group info screen, from the chat's title bar. */
    private void openInfo(String uid) throws Exception {
        openGroup(uid);
        // The title-bar item with this id is what opens the group info screen.
        app.tap(R.id.lnly_report);
        app.follow(1000);
        // The info screen fills its member count from the server; waiting for it keeps later taps
        // from hitting empty tiles.
        until(() -> ((TextView) app.current.findViewById(R.id.tv_user_nums)).length() > 0);
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Time moves only through app.idle in steps of 100 ms, so this checks at most 100 times;
        // on timeout it returns quietly and the assertion after it reports the failure.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) app.idle(100);
    }

    private boolean shows(String text) {
        // Driver.find yields null when no view under the root shows the text, which turns that
        // into a boolean.
        return Driver.find(app.root(), text) != null;
    }

    private String screen() {
        // The visible texts are joined with "|" to serve as the message of a failed assertion, so
        // a failure shows what the screen held.
        return String.join("|", app.texts());
    }

    private int rows() {
        // This is the adapter's item count, so it includes rows scrolled out of view and not only
        // those on screen.
        return ((RecyclerView) chat.findViewById(R.id.group_chat_rv)).getAdapter().getItemCount();
    }

    /** The chat row that shows this text, scrolled into view (null if none). */
    private View find(String text) throws InterruptedException {
        // The RecyclerView binds only visible rows, so a text in an off-screen message is not in
        // the view tree until its position is scrolled in.
        RecyclerView list = chat.findViewById(R.id.group_chat_rv);
        View v = Driver.find(list, text);
        // The search walks from the newest row toward the oldest, scrolling each position into
        // view and idling 50 ms so it binds. With 25 rows and the text only in row 0, that is 25
        // scroll steps.
        for (int i = rows() - 1; v == null && i >= 0; i--) {
            list.scrollToPosition(i);
            app.idle(50);
            v = Driver.find(list, text);
        }
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The loop above climbs from the matching TextView to the direct child of the
        // RecyclerView, so callers get the whole row and can look up its avatar, time or bubble by
        // id.
        return v;
    }

    private View row(String text) throws InterruptedException {
        View v = find(text);
        // screen() is the assertion message, so a missing row reports what was visible instead.
        assertNotNull(screen(), v);
        return v;
    }

    /** Whether the chat shows (or, with false, no longer shows) this text, waiting up to ten seconds. */
    private boolean inChat(String text, boolean shown) throws InterruptedException {
        // The check runs at most 50 times, 200 ms apart. Each check also calls find, which itself
        // idles while it scrolls, so the real wait can be longer. With false, it succeeds once the
        // text has left every row.
        for (int t = 0; t < 10000; t += 200) {
            if ((find(text) != null) == shown) return true;
            app.idle(200);
        }
        return false;
    }

    /** Long-presses the chat row that shows text and returns the actions its popup offers. */
    private PopupWindow longPress(String text) throws InterruptedException {
        // A long click on the row, not on the text view, is what opens the message's action popup.
        row(text).performLongClick();
        app.idle(300);
        // The shadow application records the most recent PopupWindow shown, which is the one the
        // long click just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String actions(PopupWindow popup) {
        // Only the bound children of the popup's list are read, and the labels come back
        // space-separated in list order, so the tests compare strings such as "删除 撤回" directly.
        RecyclerView list = popup.getContentView().findViewById(R.id.recy_pop);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText()).append(' ');
        return out.toString().trim();
    }

    private void choose(PopupWindow popup, String action) throws InterruptedException {
        // The action must be on the popup, because the climb below starts from the found view. The
        // click goes to the row, as the popup's list item handles it.
        View v = Driver.find(popup.getContentView(), action);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        app.idle(500);
    }

    private JsonObject lastMessage() {
        // The newest message is the last element of the backend's groupMessages array; the array
        // must not be empty.
        return app.backend.groupMessages.get(app.backend.groupMessages.size() - 1).getAsJsonObject();
    }

    private JsonObject member(String uid) {
        // Matching is by uid string, and null means the uid is no longer in the group, which the
        // removal and leave tests rely on.
        for (com.google.gson.JsonElement m : group().getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("uid").getAsString().equals(uid)) return m.getAsJsonObject();
        }
        return null;
    }

    private JsonObject group() {
        // null once no group is left, which is how the disband test sees the group gone.
        return app.backend.groups.size() == 0 ? null : app.backend.groups.get(0).getAsJsonObject();
    }

    private String field(JsonObject o, String name) {
        // A missing field reads as "", so tests can check for a value being set with isEmpty
        // without first testing has.
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private int coins(String uid) {
        // The backend keeps the coin balance as a string, so it is parsed before the numeric
        // comparison.
        return Integer.parseInt(app.backend.users.get(uid).get("coin").getAsString());
    }

    /** Types into the chat's input as the keyboard does, at the cursor. */
    private void typeIn(String text) {
        EditText input = chat.findViewById(R.id.et_input_content);
        // The cursor is moved to the end first, so the text is appended as typing would append it.
        input.setSelection(input.length());
        // Inserting through the Editable, not setText, runs the field's text watchers the way a
        // keystroke does; that is what makes a typed "@" open the member picker.
        input.getText().insert(input.getSelectionStart(), text);
    }

    private void send() throws InterruptedException {
        ((EditText) chat.findViewById(R.id.et_input_content)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.idle(500);
    }

    /** Holds the talk button for ms of the wall clock (which the recorder reads), as a finger would, lifting it there or far above (to cancel). */
    private void holdToTalk(long ms, boolean swipeUp) throws InterruptedException {
        View talk = chat.findViewById(R.id.tv_send_voice);
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        talk.getLocationOnScreen(at);
        // The press always starts 10 px inside the button. With swipeUp, the move and the release
        // land 1000 px above it, well clear of the button, which the recorder reads as a cancel.
        int x = at[0] + 10, y = swipeUp ? at[1] - 1000 : at[1] + 10;
        // All three events share the down time t, and the later two are stamped t + ms, so the
        // gesture's own timestamps also span the hold.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, at[1] + 10, 0));
        // Idling for the hold time is what advances the clock the recorder reads, so the recorded
        // length matches ms.
        app.idle(ms);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_MOVE, x, y, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x, y, 0));
        // The wait after release gives the recorder time to finish and the upload and send time to
        // start.
        app.idle(500);
    }

    /** In the open gift panel, picks these members as recipients on the member list (mode 4), which hands them back. */
    private void pickRecipients(String... names) throws Exception {
        // The recipient row starts the member list for a result and does not open it itself, so
        // the pending intent is taken from the chat's shadow and launched by hand.
        app.tap(R.id.rlly_group_sel);
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(101, asked.requestCode);
        // The member list is started from the requested intent, so it receives the extras the chat
        // put in it.
        Activity list = app.start(asked.intent);
        // The signed-in user is left out of the recipient list; the owner, 100003, is the one who
        // opens this panel in the tests that call it.
        assertFalse(screen(), shows("阿杰"));
        for (String name : names) app.tapText(name);
        // The confirm label counts the picks, so two names give "确认(2)".
        assertEquals("确认(" + names.length + ")", ((TextView) list.findViewById(R.id.tv_ok)).getText().toString());
        app.tap(R.id.tv_ok);
        assertTrue(list.isFinishing());
        // The list's result code and data are handed back to the chat by hand, as the system would
        // on return.
        shadowOf(chat).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // app.start moved app.current to the list screen; taps that follow must go to the chat
        // again.
        app.current = chat;
        app.idle(300);
    }

    /** Returns to a screen below, which resumes. */
    private void back(Activity to) {
        app.current = to;
        // onResume is invoked directly, because the screens reload their data there, for example
        // the new group nickname or the cleared history.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
    }

    /** The screen the front one started since the last look, if any. */
    private String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one entry from the application's queue of started activities, so
        // repeated calls drain the queue and a null means nothing new was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theChatShowsNameCountAndHistoryAndPullsOlderPages() throws Exception {
        // 晴天 wrote 21 more: the first page holds the newest 20.
        for (int i = 1; i <= 21; i++) app.as("100002", "api/multichat.Message/sendText", "room_id", "1", "message", "第" + i + "条");
        openGroup("100003");
        assertTrue(screen(), shows("周末聊天群") && shows("5"));
        // 20 rows even though the history holds more, because the first page is capped at 20.
        assertEquals(20, rows());
        RecyclerView list = chat.findViewById(R.id.group_chat_rv);
        // Index 19 is the last of the 20 rows, where the newest message sits.
        list.scrollToPosition(19);
        app.idle(200);
        assertTrue(screen(), shows("第21条"));

        // A pull from the top brings the 5 before them.
        list.scrollToPosition(0);
        app.idle(200);
        View layout = chat.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Fifteen moves of 40 px carry the finger from y 10 down to y 600, a drag long enough to
        // trigger the refresh.
        for (int y = 40; y <= 600; y += 40) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // 20 rows plus the 5 older ones gives 25, so the older page has been prepended.
        until(() -> rows() == 25);
        assertEquals(25, rows());
        list.scrollToPosition(0);
        app.idle(200);
        assertTrue(screen(), shows("群公告：周六晚八点语音聊天，欢迎大家") && shows("大家好呀"));
    }

    @Test
    public void aMessageAfterALineWithoutATimeShowsWithItsTime() throws Exception {
        // The notice line before 大家好呀 carries no time.
        app.backend.groupMessages.get(0).getAsJsonObject().addProperty("time", "");
        openGroup("100003");
        assertTrue(screen(), inChat("群公告：周六晚八点语音聊天，欢迎大家", true));
        // The time view is checked on the row itself, not by text, because the time string is not
        // fixed.
        assertEquals(View.VISIBLE, row("大家好呀").findViewById(R.id.time).getVisibility());
    }

    @Test
    public void anotherMembersMessageArrivesLive() throws Exception {
        openGroup("100003");
        // Sent through the backend as admin 100001 after the chat is open, so the message reaches
        // the screen without a reload.
        app.as("100001", "api/multichat.Message/sendText", "room_id", "1", "message", "今晚有人吗");
        assertTrue(screen(), inChat("今晚有人吗", true));
        // The sender name on the row is the admin's.
        assertEquals("小雨", ((TextView) row("今晚有人吗").findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void typingAtPicksAMemberAndTheMentionIsSent() throws Exception {
        openGroup("100003");
        typeIn("@");
        // The idle lets the member picker open in response to the "@".
        app.idle(300);
        // The picker lists the other members, not me.
        assertTrue(screen(), shows("小雨") && shows("晴天") && !shows("阿杰"));
        app.tapText("小雨");
        typeIn("周六来吗");
        // Picking a member inserts "@name " at the cursor, so the text typed after it follows the
        // space.
        assertEquals("@小雨 周六来吗", ((EditText) chat.findViewById(R.id.et_input_content)).getText().toString());
        send();
        JsonObject m = lastMessage();
        assertEquals("@小雨 周六来吗", field(m, "msg"));
        // Besides the text, the message carries an "at" array with the picked member's uid.
        assertEquals("[\"100001\"]", m.get("at").toString());
        assertTrue(screen(), inChat("@小雨 周六来吗", true));
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input_content)).getText().toString());
    }

    @Test
    public void aVoiceUnderASecondOrSwipedUpIsNotSentALongerOneIsAndPlays() throws Exception {
        openGroup("100003");
        // The message count is taken before recording, so the two failed attempts can be shown to
        // add nothing.
        int before = app.backend.groupMessages.size();
        // The voice toggle swaps the text input for the hold-to-talk button, which holdToTalk
        // needs to be visible.
        app.tap(R.id.iv_voice);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_send_voice).getVisibility());
        // 300 ms is under a second and 1500 ms is swiped up; neither should reach the backend.
        holdToTalk(300, false);
        holdToTalk(1500, true);
        assertEquals(before, app.backend.groupMessages.size());

        // Held for 2200 ms, so the reported voice_time must be at least 2 seconds.
        holdToTalk(2200, false);
        until(() -> app.backend.groupMessages.size() > before);
        JsonObject m = lastMessage();
        assertEquals("voice", field(m, "type"));
        String seconds = field(m.getAsJsonObject("info"), "voice_time");
        assertTrue(seconds, Integer.parseInt(seconds) >= 2);
        assertNotNull(app.backend.object(field(m.getAsJsonObject("info"), "voice_url")));
        // The bubble shows the length as seconds followed by two apostrophes, for example "2''".
        assertTrue(screen(), inChat(seconds + "''", true));

        // A tap plays it (the bubble's animation runs until the end).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(field(m.getAsJsonObject("info"), "voice_url")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        View bubble = row(seconds + "''");
        bubble.findViewById(R.id.rl_content).performClick();
        // The bubble's speaker icon holds an AnimationDrawable that runs only while the voice
        // plays.
        AnimationDrawable playing = (AnimationDrawable) ((ImageView) bubble.findViewById(R.id.animation_iv)).getDrawable();
        assertTrue(playing.isRunning());
        app.idle(1500);
        assertFalse(playing.isRunning());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedSentAndOpensBig() throws Exception {
        // A 600 by 400 image is placed in the gallery first, so the album picker has one item at
        // index 0.
        Gallery.putImage("IMG_1.jpg", 600, 400, 0x3366CC);
        openGroup("100003");
        int before = rows();
        app.tapText("相册");
        app.pick(0);
        // The message becomes an image only after the upload, so waiting on its type waits for
        // both steps.
        until(() -> "image".equals(field(lastMessage(), "type")));
        JsonObject info = lastMessage().getAsJsonObject("info");
        assertNotNull(app.backend.object(field(info, "image_url")));
        // The width sent with the message is the source image's 600 px.
        assertEquals("600", field(info, "image_width"));

        // The new row is at index before, the old row count, once the list has grown.
        until(() -> rows() > before);
        RecyclerView list = chat.findViewById(R.id.group_chat_rv);
        list.scrollToPosition(before);
        app.idle(200);
        while (started() != null) ;
        // findViewByPosition is used because the row for the new picture has just been scrolled
        // into view at that index.
        list.getLayoutManager().findViewByPosition(before).findViewById(R.id.content).performClick();
        assertEquals(BigPictureActivity.class.getName(), started());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndSent() throws Exception {
        File shot = Gallery.putImage("IMG_1.jpg", 600, 400, 0x3366CC);
        openGroup("100003");
        app.tapText("拍照");
        // The camera intent is started asynchronously after the tap, so the test waits for it to
        // be queued.
        until(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its photo where it was told.
        Files.copy(shot.toPath(), RxGalleryFinalApi.fileImagePath.toPath());
        // The result carries no data, so the chat must read the photo from that path.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        until(() -> "image".equals(field(lastMessage(), "type")));
        assertNotNull(app.backend.object(field(lastMessage().getAsJsonObject("info"), "image_url")));
    }

    @Test
    public void aGiftGoesToTheMembersPickedAndTakesCoinsForEach() throws Exception {
        openGroup("100003");
        app.tapText("礼物");
        pickRecipients("小雨", "晴天");
        // With two recipients picked, the panel shows the count as "2位".
        assertTrue(screen(), shows("2位"));
        app.tapText("玫瑰");
        app.tap(R.id.tv_gift_send);
        until(() -> "gift".equals(field(lastMessage(), "type")));
        // The other gift test shows this user still at 30 coins after a refused send; here two
        // recipients of one rose leave 10, so 10 coins are taken per recipient.
        assertEquals(10, coins("100003"));
        // The message lists the recipients in pick order, joined with "、".
        assertEquals("送给 小雨、晴天 玫瑰 x1", field(lastMessage(), "msg"));
        assertTrue(screen(), inChat("送给 小雨、晴天 玫瑰 x1", true));
    }

    @Test
    public void aGiftWithoutRecipientsIsHeldAndTooFewCoinsOpenTheRechargeDialog() throws Exception {
        openGroup("100003");
        app.tapText("礼物");
        app.tapText("爱心");
        app.tap(R.id.tv_gift_send);
        // With no recipient chosen, sending stops at a toast and nothing is sent.
        assertEquals("请先选择礼物对象", ShadowToast.getTextOfLatestToast());

        pickRecipients("小雨");
        assertTrue(screen(), shows("小雨"));
        app.tapText("爱心");
        app.tap(R.id.tv_gift_send);
        // With a recipient set but too few coins for this gift, the recharge dialog opens instead
        // of a send.
        until(() -> app.dialog() instanceof ChargeDialog);
        assertTrue(app.dialog() instanceof ChargeDialog);
        // The balance stays at 30, so a refused gift takes nothing.
        assertEquals(30, coins("100003"));
    }

    @Test
    public void theAtMeCountOpensTheMessagesThatMentionMe() throws Exception {
        openGroup("100003");
        // The seed history holds one message that mentions this user, so the badge is visible with
        // count "1".
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rlly_atMe).getVisibility());
        assertEquals("1", ((TextView) chat.findViewById(R.id.tv_number)).getText().toString());
        app.tap(R.id.rlly_atMe);
        until(() -> app.dialog() != null);
        assertTrue(screen(), shows("王哥：@阿杰 周六见"));
        // Opening the list hides the badge and writes at_seen on the member record, so the same
        // mention does not count again.
        assertEquals(View.GONE, chat.findViewById(R.id.rlly_atMe).getVisibility());
        assertEquals("3", field(member("100003"), "at_seen"));
    }

    @Test
    public void iDeleteAMessageForMeAndRecallMyOwnForAll() throws Exception {
        // Sent as the owner before the chat opens, so the message is in the loaded history and is
        // the owner's own.
        app.as("100003", "api/multichat.Message/sendText", "room_id", "1", "message", "发错了");
        openGroup("100003");
        PopupWindow popup = longPress("发错了");
        // On one's own message the popup offers only delete and recall.
        assertEquals("删除 撤回", actions(popup));
        TextView recall = (TextView) Driver.find(popup.getContentView(), "撤回");
        // The recall label must be on screen and readable, not merely present in the popup's tree.
        assertTrue(Driver.onScreen(recall) && Driver.readable(recall));
        choose(popup, "撤回");
        // A recall adds a message of type "revoke" rather than only removing the original.
        assertEquals("revoke", field(lastMessage(), "type"));
        assertTrue(screen(), inChat("阿杰 撤回了一条消息", true) && inChat("发错了", false));

        popup = longPress("晚上好");
        // Another member's: the owner may also recall, mute and remove.
        assertEquals("删除 撤回 禁言 移除", actions(popup));
        choose(popup, "删除");
        assertTrue(screen(), inChat("晚上好", false));
        // Deleting is per user: index 3 of the backend's history is marked with a "deleted" list
        // holding only the owner's uid, while the message stays for others.
        assertEquals("[\"100003\"]", app.backend.groupMessages.get(3).getAsJsonObject().get("deleted").toString());
    }

    @Test
    public void anAdminRecallsMutesUnmutesAndRemovesAMemberButNotTheOwner() throws Exception {
        app.as("100003", "api/multichat.Message/sendText", "room_id", "1", "message", "群主来了");
        openGroup("100001");
        // As admin 100001, only delete is offered on the owner's message; recall and the other
        // actions are withheld.
        assertEquals("删除", actions(longPress("群主来了")));
        app.idle(100);

        choose(longPress("晚上好"), "禁言");
        // The mute is written on member 100002's record as banned "1".
        assertEquals("1", field(member("100002"), "banned"));
        assertEquals("禁言成功", ShadowToast.getTextOfLatestToast());
        // The history, reloaded, offers to unmute her.
        PopupWindow popup = longPress("晚上好");
        // The unmute action appears only once the reloaded history reflects the mute, so the popup
        // is reopened up to 20 times until it does.
        for (int t = 0; t < 20 && !actions(popup).contains("解禁"); t++) {
            popup.dismiss();
            popup = longPress("晚上好");
        }
        assertEquals("删除 撤回 解禁 移除", actions(popup));
        choose(popup, "解禁");
        assertEquals("0", field(member("100002"), "banned"));

        choose(longPress("@阿杰 周六见"), "撤回");
        // Index 2 of the backend's history is the mention message, now marked as revoked.
        assertEquals("revoke", app.backend.groupMessages.get(2).getAsJsonObject().get("type").getAsString());
        assertTrue(screen(), inChat("王哥 撤回了一条消息", true));

        choose(longPress("晚上好"), "移除");
        assertNull(member("100002"));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMutedMemberSeesTheBannerAndIsRefused() throws Exception {
        // User 100006 is muted in the seed data, so the banner shows as soon as the chat opens.
        openGroup("100006");
        TextView banner = chat.findViewById(R.id.tv_stop_input);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("你已被禁言", banner.getText().toString());
        assertFalse(chat.findViewById(R.id.et_input_content).isEnabled());
        // The backend refuses the send itself and returns the same text in msg, so the mute holds
        // even without the screen.
        assertEquals("你已被禁言", app.as("100006", "api/multichat.Message/sendText", "room_id", "1", "message", "hi").get("msg").getAsString());

        // Unmuted by the admin, live.
        app.as("100001", "api/multichat.Message/removeEstoppel", "room_id", "1", "to_uid", "100006");
        until(() -> banner.getVisibility() == View.GONE);
        assertTrue(chat.findViewById(R.id.et_input_content).isEnabled());
        // and muted again
        app.as("100003", "api/multichat.Message/estoppel", "room_id", "1", "to_uid", "100006");
        until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aRemovedMemberIsToldAndTheChatCloses() throws Exception {
        openGroup("100004");
        // The owner removes 100004 while that user's chat is open; the chat must react without any
        // input.
        app.as("100003", "api/multichat.Message/removeMember", "room_id", "1", "to_uid", "100004");
        // isFinishing serves as the condition, so the wait ends once the chat starts to close.
        until(chat::isFinishing);
        assertTrue(chat.isFinishing());
        assertEquals("你被移出群聊", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAvatarOpensTheProfileExceptOfTheSameSex() throws Exception {
        openGroup("100003");
        // Discards the next queued start, so the check below sees only what the avatar tap opens.
        started();
        // The mention message was sent by 100004, who is of the signed-in user's sex, so the tap
        // opens nothing.
        row("@阿杰 周六见").findViewById(R.id.img).performClick();
        assertNull(started());
        row("大家好呀").findViewById(R.id.img).performClick();
        Activity profile = app.follow(1000);
        assertTrue(profile instanceof PersonalCenterActivity);
        // The profile receives the tapped member's uid as "toUid".
        assertEquals("100001", profile.getIntent().getStringExtra("toUid"));
    }

    @Test
    public void theInfoScreenShowsTheGroupAndItsMembers() throws Exception {
        openInfo("100004");
        assertTrue(app.current instanceof ChatGroupInfoActivity);
        String s = screen();
        // For an ordinary member the info screen shows the name, the count "5人", member tiles and
        // the invite tile.
        assertTrue(s, s.contains("周末聊天群") && s.contains("5人") && s.contains("王哥") && s.contains("小雨") && s.contains("邀请"));
        // A member: no remove tile, no notice text, the mute tip, and "leave".
        assertFalse(s, s.contains("移除") || s.contains("周六晚八点语音聊天，欢迎大家"));
        assertEquals("退出该群", ((TextView) app.current.findViewById(R.id.tv_exit_group)).getText().toString());
        // The mute tip only answers with a toast for someone who is not owner or admin.
        app.tap(R.id.tv_mute_tip);
        assertEquals("只有群主及管理员可以开启群禁言", ShadowToast.getTextOfLatestToast());
        // A member's tile opens a woman's profile to him, no man's.
        while (started() != null) ;
        app.tapText("阿杰");
        assertNull(started());
        app.tapText("小雨");
        assertEquals(PersonalCenterActivity.class.getName(), started());
    }

    @Test
    public void theOwnerChangesTheGroupAvatar() throws Exception {
        Gallery.putImage("IMG_1.jpg", 600, 400, 0x3366CC);
        openInfo("100003");
        // The avatar opens a chooser whose select-photo entry leads to the album.
        app.tap(R.id.head_img);
        app.tap(R.id.tv_select_photo);
        app.pick(0);
        // The group's avatar field fills only after the upload, so waiting for it covers the whole
        // flow.
        until(() -> !field(group(), "avatar").isEmpty());
        assertNotNull(app.backend.object(field(group(), "avatar")));
    }

    @Test
    public void theOwnerRenamesTheGroupAndAMemberMayNot() throws Exception {
        openInfo("100003");
        app.tap(R.id.rlly_group_nickname);
        app.follow(1000);
        assertTrue(app.current instanceof GroupEditNickNameActivity);
        assertEquals("周末聊天群", ((EditText) app.current.findViewById(R.id.et_nick_name)).getText().toString());
        app.tap(R.id.iv_clear);
        // Clearing leaves the counter at 0 of a 15-character limit.
        assertEquals("0/15", ((TextView) app.current.findViewById(R.id.tv_word_limit)).getText().toString());
        // typeEdit inserts through the Editable, so the length filter cuts the 19 characters down
        // to the first 15.
        typeEdit("周末夜聊群超过十五个字的名字会被截断掉");
        assertEquals("周末夜聊群超过十五个字的名字会", ((EditText) app.current.findViewById(R.id.et_nick_name)).getText().toString());
        assertEquals("15/15", ((TextView) app.current.findViewById(R.id.tv_word_limit)).getText().toString());
        // The field is then set to the name that is really saved.
        app.type(R.id.et_nick_name, "周末夜聊群");
        app.tap(R.id.tv_fabu);
        until(() -> app.current.isFinishing());
        assertEquals("周末夜聊群", field(group(), "name"));

        // The backend refuses a rename from ordinary member 100004 and says why in msg.
        assertEquals("只有群主及管理员可以修改",
                app.as("100004", "api/multichat.Message/multiInfo", "room_id", "1", "room_name", "我的群").get("msg").getAsString());
    }

    /** Types into the front screen's nickname field through its length filter. */
    private void typeEdit(String text) {
        EditText e = app.current.findViewById(R.id.et_nick_name);
        // Insertion goes through the Editable at the end of the text, so the field's InputFilter
        // applies as it does for typing.
        e.getText().insert(e.length(), text);
    }

    @Test
    public void aMemberSetsMyNicknameInTheGroup() throws Exception {
        openInfo("100004");
        assertEquals("王哥", ((TextView) app.current.findViewById(R.id.tv_group_user_nickname)).getText().toString());
        Activity info = app.current;
        app.tap(R.id.rlly_group_username);
        app.follow(1000);
        assertEquals("修改本群昵称", ((TextView) app.current.findViewById(R.id.tv_title)).getText().toString());
        // The current nickname is cleared first so the inserted text stands alone.
        app.type(R.id.et_nick_name, "");
        // Seven characters go in and six remain, so this field's limit is 6.
        typeEdit("老王头头头头头");
        assertEquals("老王头头头头", ((EditText) app.current.findViewById(R.id.et_nick_name)).getText().toString());
        app.tap(R.id.tv_fabu);
        until(() -> app.current.isFinishing());
        assertEquals("老王头头头头", field(member("100004"), "nickname"));
        app.current = info;
        // Resuming the info screen makes it reload the member's group nickname.
        back(info);
        until(() -> shows("老王头头头头"));
        assertEquals("老王头头头头", ((TextView) info.findViewById(R.id.tv_group_user_nickname)).getText().toString());
    }

    @Test
    public void anAdminPublishesTheNotice() throws Exception {
        openInfo("100001");
        app.tap(R.id.rlly_group_notice);
        app.follow(1000);
        assertTrue(app.current instanceof GroupEditNoticeActivity);
        EditText text = app.current.findViewById(R.id.et_person_signature);
        assertEquals("周六晚八点语音聊天，欢迎大家", text.getText().toString());
        text.setText("周日改成下午三点");
        // The new notice has 8 characters, counted against a limit of 50.
        assertEquals("8/50", ((TextView) app.current.findViewById(R.id.tv_count)).getText().toString());
        app.tap(R.id.right_tv);
        until(() -> app.current.isFinishing());
        assertEquals("周日改成下午三点", field(group(), "notice"));
        // Publishing also posts a chat message that quotes the notice after the "群公告：" prefix.
        assertEquals("群公告：周日改成下午三点", field(lastMessage(), "msg"));
        // notice_uid records the admin who published it.
        assertEquals("100001", field(group(), "notice_uid"));
    }

    @Test
    public void aMemberReadsTheNotice() throws Exception {
        openInfo("100002");
        app.tap(R.id.rlly_group_notice);
        app.follow(1000);
        assertTrue(app.current instanceof ChatGroupNoticeActivity);
        assertTrue(screen(), shows("阿杰") && shows("群主") && shows("周六晚八点语音聊天，欢迎大家"));
        // Only the prefix of the time is checked, since the full time varies.
        assertTrue(((TextView) app.current.findViewById(R.id.tv_time)).getText().toString().startsWith("2025-12-1"));
    }

    @Test
    public void theOwnerInvitesFriendsWhoAreNotInTheGroupYet() throws Exception {
        // Friends follow each other: 可可, 糖糖 and 小雨 are 阿杰's.
        for (String f : new String[]{"100005", "100007", "100001"}) {
            app.as("100003", "api/User.Attention/add", "to_uid", f);
            app.as(f, "api/User.Attention/add", "to_uid", "100003");
        }
        openInfo("100003");
        app.tapText("邀请");
        app.follow(1000);
        assertEquals("邀请群成员", ((TextView) app.current.findViewById(R.id.tv_title)).getText().toString());
        // Friends already in the group are listed but marked "已在群".
        assertTrue(screen(), shows("可可") && shows("糖糖") && shows("已在群"));
        // One already in the group can't be picked.
        app.tapText("小雨");
        app.tapText("可可");
        assertEquals("邀请(1)", ((TextView) app.current.findViewById(R.id.tv_ok)).getText().toString());
        // Select-all picks those not in the group.
        app.tap(R.id.imgV_check);
        assertEquals("邀请(2)", ((TextView) app.current.findViewById(R.id.tv_ok)).getText().toString());
        app.tap(R.id.tv_ok);
        until(() -> member("100007") != null);
        // Both invitees join with member type "2".
        assertEquals("2", field(member("100005"), "type"));
        assertEquals("2", field(member("100007"), "type"));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void theMemberListShowsAllAndSearchesAndOpensAProfile() throws Exception {
        openInfo("100003");
        app.tap(R.id.rlly_group_user);
        app.follow(1000);
        assertEquals("5人", ((TextView) app.current.findViewById(R.id.tv_userCount)).getText().toString());
        assertTrue(screen(), shows("阿杰") && shows("群主") && shows("管理员") && shows("王哥"));
        EditText search = app.current.findViewById(R.id.edt_search_text);
        search.setText("王");
        // The search runs on the keyboard's search action, not as the text changes.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle(200);
        assertTrue(screen(), shows("王哥") && !shows("小雨"));
        // A man opens no man's profile, a woman's he does.
        app.tapText("王哥");
        assertNull(started());
        // The close button clears the search, so the full list returns before the next tap.
        app.tap(R.id.imgV_close_edit);
        app.tapText("晴天");
        assertEquals(PersonalCenterActivity.class.getName(), started());
    }

    @Test
    public void withTheServerDownTheMemberListOpensEmpty() throws Exception {
        // The group info never comes: the member row still opens the list, with nobody in it.
        openGroup("100003");
        // With the backend stopped, the info request never gets an answer.
        app.backend.stop();
        app.tap(R.id.lnly_report);
        app.follow(1000);
        app.tap(R.id.rlly_group_user);
        app.follow(1000);
        // The member list still opens, with a count of zero.
        assertEquals("0人", ((TextView) app.current.findViewById(R.id.tv_userCount)).getText().toString());
    }

    @Test
    public void anAdminRemovesMembersFromTheManageListButNotTheOwner() throws Exception {
        openInfo("100001");
        app.tapText("移除");
        app.follow(1000);
        assertEquals("移除群成员", ((TextView) app.current.findViewById(R.id.tv_title)).getText().toString());
        // The owner cannot be selected for removal, so three taps give a count of 2.
        app.tapText("阿杰");
        app.tapText("王哥");
        app.tapText("晴天");
        assertEquals("移除(2)", ((TextView) app.current.findViewById(R.id.tv_ok)).getText().toString());
        app.tap(R.id.tv_ok);
        until(() -> member("100004") == null);
        assertNull(member("100002"));
        assertNotNull(member("100003"));
        // Two of the five members are removed, leaving 3.
        assertEquals(3, group().getAsJsonArray("members").size());
    }

    @Test
    public void theMutedListUnmutesAfterConfirmAndIsReadOnlyForMembers() throws Exception {
        openInfo("100001");
        app.tap(R.id.rlly_group_mute_list);
        app.follow(1000);
        assertEquals("禁言成员", ((TextView) app.current.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(screen(), shows("大海"));
        app.tapText("大海");
        // The confirm button asks again, and the unmute is sent only after "确定".
        app.tap(R.id.tv_ok);
        app.tapText("确定");
        until(() -> "0".equals(field(member("100006"), "banned")));
        assertEquals("0", field(member("100006"), "banned"));
    }

    @Test
    public void aMembersMutedListOnlyShows() throws Exception {
        openInfo("100002");
        app.tap(R.id.rlly_group_mute_list);
        app.follow(1000);
        assertTrue(screen(), shows("大海") && shows("禁言成员"));
        // For an ordinary member the bottom action bar is hidden, which makes the list read-only.
        assertEquals(View.GONE, app.current.findViewById(R.id.rlly_checkUser_bottom).getVisibility());
    }

    @Test
    public void doNotDisturbAndTheOwnersGroupWideMute() throws Exception {
        openInfo("100004");
        press(R.id.switch_nodisturb);
        // The member's do-not-disturb setting is stored on the backend as "1".
        until(() -> "1".equals(field(member("100004"), "dont_disturb")));
        // A member may not mute the group.
        press(R.id.switch_mute);
        assertEquals("只有群主及管理员可以开启群禁言", ShadowToast.getTextOfLatestToast());
        // The refusal is shown only on screen; the group's banned_post is unchanged.
        assertEquals("0", field(group(), "banned_post"));

        // The owner may, and the member's chat shows the banner.
        app.as("100003", "api/multichat.Message/estoppelGroup", "room_id", "1", "banned_post", "1");
        until(() -> chat.findViewById(R.id.tv_stop_input).getVisibility() == View.VISIBLE);
        assertEquals("全员禁言中", ((TextView) chat.findViewById(R.id.tv_stop_input)).getText().toString());
    }

    @Test
    public void theOwnerMutesTheGroupFromTheInfoScreen() throws Exception {
        openInfo("100003");
        press(R.id.switch_mute);
        until(() -> "1".equals(field(group(), "banned_post")));
        assertEquals("已开启全员禁言", ShadowToast.getTextOfLatestToast());
        // After the group-wide mute the backend refuses member sends with this text.
        assertEquals("全员禁言中", app.as("100004", "api/multichat.Message/sendText", "room_id", "1", "message", "hi").get("msg").getAsString());
    }

    /** Presses a switch as a finger does (the screen ignores changes it makes itself). */
    private void press(int id) throws InterruptedException {
        Switch s = app.current.findViewById(id);
        // The switch is set pressed around the click because the screen acts only on a change made
        // while it is pressed.
        s.setPressed(true);
        s.performClick();
        s.setPressed(false);
        app.idle(500);
    }

    @Test
    public void clearingTheHistoryEmptiesMyChat() throws Exception {
        openInfo("100002");
        app.tap(R.id.tv_clear_group);
        app.tapText("确定");
        // Clearing sets a "cleared" mark on the member record instead of deleting messages for
        // everyone.
        until(() -> !field(member("100002"), "cleared").isEmpty());
        app.current = chat;
        back(chat);
        // The emptied history shows only after the chat resumes and reloads.
        until(() -> rows() == 0);
        assertEquals(0, rows());
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        openInfo("100002");
        app.tap(R.id.tv_exit_group);
        assertTrue(screen(), shows("确定要离开吗？"));
        app.tapText("确定");
        // Both conditions are awaited: the member record goes and the info screen closes.
        until(() -> member("100002") == null && app.current.isFinishing());
        assertNull(member("100002"));
        // Leaving returns the user to the main screen.
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void theOwnerDisbandsTheGroup() throws Exception {
        openInfo("100003");
        // For the owner the exit button reads as disband instead of leave.
        assertEquals("解散该群", ((TextView) app.current.findViewById(R.id.tv_exit_group)).getText().toString());
        app.tap(R.id.tv_exit_group);
        app.tapText("确定");
        // Disbanding removes the whole group, so group() turns null.
        until(() -> group() == null && app.current.isFinishing());
        assertNull(group());
        assertEquals(MainActivity.class.getName(), started());
    }
}
