/*
 * Robolectric tests that drive the app through a Driver signed in as one user, while the other
 * party acts through app.as on the in-process backend. They cover outgoing and incoming calls,
 * refusals and timeouts, the video and voice rooms and the screens after them, the match queue for
 * users and anchors, hall calls, call records, and the invite and closed-room screens. The helpers
 * build on one another: tapRow and callFromProfile start a call from the home list, answer has the
 * callee agree and then join the channel and the room, and connectedCall combines them into a
 * connected video call between 100003 and 100005. Assertions read both the screen texts and the
 * backend's liveCalls, rooms, users and matchQueue. setUp clears the static state that would
 * otherwise carry over from earlier tests.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornenex.iol.activity.AgoraBaseActivity;
import com.tornenex.iol.activity.EvaluateActivity;
import com.tornenex.iol.activity.FakeInviteActivity;
import com.tornenex.iol.activity.FindCallActivity;
import com.tornenex.iol.activity.InviteCallActivity;
import com.tornenex.iol.activity.LiveCallAnswerActivity;
import com.tornenex.iol.activity.LiveCloseActivity;
import com.tornenex.iol.activity.LiveRevenueActivity;
import com.tornenex.iol.activity.MatchVideoActivity;
import com.tornenex.iol.activity.MatchingActivity;
import com.tornenex.iol.activity.MatchingAnchorActivity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUAnchorActivity;
import com.tornenex.iol.activity.VoiceLiveActivity;
import com.tornenex.iol.utils.FastTimeUtils;

import cn.tornenex.login.CurrentPageTag;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;
import io.agora.rtc2.RtcEngine;

/** Calls, matching and the call rooms; the other side is played through the stand-in under its uid and token. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Made new in setUp and stopped in tearDown for each test.
     */
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        // Camera and microphone are granted on the shadow application before any call screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Each test's app starts afresh: screens of the tests before stay subscribed to the process-wide event bus,
        // and the call screen drops an answer within a second of the last one it saw (a static, on a clock that
        // starts over with each test).
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance set to null, the next EventBus.getDefault() builds a new bus that
        // has no subscribers.
        bus.set(null, null);
        java.lang.reflect.Field last = FastTimeUtils.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private String screen() {
        // The visible texts joined with "|" in the order the driver reads them, which is why some
        // checks use startsWith.
        return String.join("|", app.texts());
    }

    /** Taps the list row that shows this text. */
    private void tapRow(String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches every view in the window whose text contains the string,
        // ignoring case.
        app.current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Each match climbs to the ancestor whose parent is a RecyclerView, which is the row
        // itself, or to the top of the tree when the text is not in a list.
        for (View v : found) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            // The first shown row in match order is clicked.
            if (v.getParent() instanceof RecyclerView && v.isShown()) {
                v.performClick();
                // 200 ms lets the click start the next screen.
                app.idle(200);
                return;
            }
        }
        // No shown row holds the text, so the test fails with the whole screen's text.
        throw new AssertionError("no row " + text + " in " + screen());
    }

    /** From the home list, opens the profile of the user in the row and taps its video call button. */
    private void callFromProfile(String nickname) throws Exception {
        tapRow(nickname);
        // Waits up to 2000 ms for the profile screen the row opens.
        app.follow(2000);
        // The profile's call button starts the call and opens the calling screen.
        app.tap(R.id.rl_person_call);
        app.follow(2000);
    }

    /** The other side answers call_id: the call screen opens the room, whose channel the other side joins too. */
    private RtcEngine answer(String uid, String callId) throws Exception {
        // The callee accepts; code "0" is required before any room exists.
        assertEquals("0", app.as(uid, "api/Room.Live/agree", "call_id", callId).get("code").getAsString());
        app.follow(2000);
        // The new room's id is the count of rooms, since the backend numbers them from 1: a test's
        // first call gives "1" and its second "2".
        String roomId = String.valueOf(app.backend.rooms.size());
        // The callee joins the RTC channel named by the room id; its engine is returned so that
        // tests can act as that side, e.g. by muting its microphone.
        RtcEngine engine = app.joinChannel(roomId, uid);
        app.idle(500);
        // The room is joined after the channel, and the next 1000 ms let the connected room reach
        // the screen.
        app.as(uid, "api/Room.Live/joinRoom", "room_id", roomId);
        app.idle(1000);
        return engine;
    }

    /** 阿杰 (100003) in a video call with 可可 (100005), both joined. */
    private RtcEngine connectedCall() throws Exception {
        app.signIn("100003");
        callFromProfile("可可");
        // Call "1" is the test's first live call.
        return answer("100005", "1");
    }

    /**
     * 100003's call waits in state "calling" while the calling screen starts with the call type
     * and her name. After she answers, both uids are in the room's joined list, the call time
     * shows, and his coins drop to 0 for the first minute.
     */
    @Test
    public void aManCallsAnAnchorFromHerProfileAndTheRoomConnectsWhenSheAnswers() throws Exception {
        app.signIn("100003");
        callFromProfile("可可");
        assertTrue(app.current instanceof InviteCallActivity);
        assertTrue(screen(), screen().startsWith("视频通话|可可"));
        assertEquals("calling", app.backend.liveCalls.get("1").get("state").getAsString());
        answer("100005", "1");
        // The man's side of the video room, joined on the stand-in by both; the heartbeat's call time shows and the
        // first minute is charged at her price.
        assertTrue(app.current instanceof VideoLiveWithFaceUActivity);
        JsonObject room = app.backend.rooms.get("1");
        assertEquals(2, room.getAsJsonArray("joined").size());
        assertTrue(screen(), screen().contains("通话：00:00:0"));
        assertEquals("0", app.backend.users.get("100003").get("coin").getAsString());
    }

    /**
     * 100002's profile is opened directly with toUid, and 400 coins cover her price. The tip line
     * still shows in her room, although she has no birthday or tags.
     */
    @Test
    public void aCallWithAnAnchorOfNoBirthdayOrTagsOpensHerRoomWithHerTipLine() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "400");
        app.signIn("100003");
        app.start(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("toUid", "100002"));
        app.tap(R.id.rl_person_call);
        app.follow(2000);
        answer("100002", "1");
        assertTrue(app.current instanceof VideoLiveWithFaceUActivity);
        assertTrue(screen(), screen().contains("Ta是可爱的小姐姐\nTa喜欢：旅行|"));
    }

    private String toast() {
        // The latest toast's text, or null before any.
        return ShadowToast.getTextOfLatestToast();
    }

    private String callState(String id) {
        // The backend's state for the live call with this id, which these tests see as "calling",
        // "cancelled", "refused" or "agreed".
        return app.backend.liveCalls.get(id).get("state").getAsString();
    }

    /**
     * callWait "2" sets the backend's wait to 2 s. The three calls get ids 1, 2 and 3 and end
     * cancelled: by the cancel button, by back, and by idling 2500 ms past the wait.
     */
    @Test
    public void theCallerCancelsByButtonBackOrWaitTime() throws Exception {
        app.backend.config.addProperty("callWait", "2");
        app.signIn("100003");
        tapRow("可可");
        app.follow(2000);
        // The profile is kept so that later calls start from it once the calling screen has
        // finished.
        Activity profile = app.current;
        app.tap(R.id.rl_person_call);
        app.follow(2000);
        app.tap(R.id.cancel_call_tv);
        assertEquals("cancelled", callState("1"));
        assertTrue(app.current.isFinishing());

        // The driver's current screen is set back to the profile by hand, so the next tap lands on
        // its call button.
        app.current = profile;
        app.tap(R.id.rl_person_call);
        app.follow(2000);
        app.current.onBackPressed();
        app.idle(200);
        assertEquals("cancelled", callState("2"));

        // Nobody answers within the server's wait time.
        app.current = profile;
        app.tap(R.id.rl_person_call);
        app.follow(2000);
        // 2500 ms runs past the 2 s wait.
        app.idle(2500);
        assertEquals("cancelled", callState("3"));
        assertTrue(app.current.isFinishing());
    }

    /**
     * While the call rings, the follow button on the calling screen adds 100005 to 100003's
     * follows. Her refusal then shows the busy text and sets the call to "refused".
     */
    @Test
    public void theCalleesRefusalShowsBusyAndTheFollowButtonFollowsHer() throws Exception {
        app.signIn("100003");
        callFromProfile("可可");
        app.tap(R.id.iv_follow);
        // follows is checked as JSON text, so this is a containment test on the uid.
        assertTrue(app.backend.users.get("100003").getAsJsonArray("follows").toString().contains("100005"));
        app.as("100005", "api/Room.Live/refuse", "call_id", "1");
        app.idle(500);
        assertTrue(screen(), screen().contains("对方正忙，请稍后再试"));
        assertEquals("refused", callState("1"));
    }

    /**
     * With 10 coins the call is refused with a toast, and with 100 coins but blocked by 100005 it
     * is refused too. Neither attempt creates a live call, and the profile stays in front.
     */
    @Test
    public void aCallIsRefusedForTooFewCoinsOrWhenTheCalleeBlockedMe() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "10");
        app.signIn("100003");
        tapRow("可可");
        app.follow(2000);
        app.tap(R.id.rl_person_call);
        // idle rather than follow, because no new screen is expected.
        app.idle(500);
        assertEquals("金币不足，请先充值", toast());
        app.backend.users.get("100003").addProperty("coin", "100");
        // 100005 blocks 100003 through the backend before the second tap.
        app.as("100005", "api/User.Black/add", "to_uid", "100003");
        app.tap(R.id.rl_person_call);
        app.idle(500);
        assertEquals("对方已将你拉黑", toast());
        assertTrue(app.backend.liveCalls.isEmpty());
        assertTrue(app.current instanceof PersonalCenterActivity);
    }

    /**
     * 100001 answers 100003's video call. She follows him from the ringing screen and takes the
     * call into the anchor's room. After he hangs up, her revenue screen shows 30, his name and
     * his ID.
     */
    @Test
    public void anIncomingCallRingsAndTheAnchorAnswersIntoHerRoom() throws Exception {
        app.signIn("100001");
        app.as("100003", "api/Room.Live/call", "to_uid", "100001", "room_type", "0");
        app.follow(2000);
        assertTrue(app.current instanceof LiveCallAnswerActivity);
        assertTrue(screen(), screen().contains("视频通话") && screen().contains("阿杰") && screen().contains("ID:100003"));
        Driver.assertInside(app.root(), R.id.agree_tv, R.id.refuse_tv);
        assertTrue(Driver.readable(app.root().findViewById(R.id.agree_tv)));
        app.tap(R.id.iv_follow);
        assertTrue(app.backend.users.get("100001").getAsJsonArray("follows").toString().contains("100003"));
        app.tap(R.id.agree_tv);
        app.follow(2000);
        assertTrue(app.current instanceof VideoLiveWithFaceUAnchorActivity);
        // He joins channel "1" and then room "1", which puts both uids in the room's joined list.
        app.joinChannel("1", "100003");
        app.idle(500);
        app.as("100003", "api/Room.Live/joinRoom", "room_id", "1");
        app.idle(1000);
        assertEquals(2, app.backend.rooms.get("1").getAsJsonArray("joined").size());
        assertTrue(screen(), screen().contains("阿杰") && screen().contains("00:00:0") && screen().contains("提醒对方充值"));
        // Her controls lie in the open drawer over the video, which has no background to hide it; the ring is small.
        assertEquals(null, app.current.findViewById(R.id.side_slip_layout).getBackground());
        Driver.assertInside(app.root(), R.id.side_slip_layout, R.id.nick_name_tv, R.id.follow_btn, R.id.total_time_tv, R.id.time_reamin_progress_bar,
                R.id.gold_lack_tips_tv, R.id.message_rv, R.id.keyboard_img, R.id.send_gift_img, R.id.play_small_game_img,
                R.id.switch_camera_img, R.id.meiyan_img, R.id.close_img);
        // The ring must take less than a quarter of the root's height.
        assertTrue(app.current.findViewById(R.id.time_reamin_progress_bar).getHeight() < app.root().getHeight() / 4);
        // He hangs up: she sees what the call earned her.
        app.as("100003", "api/Room.Live/close", "room_id", "1", "close_type", "0");
        app.idle(500);
        // Waits up to 1000 ms for the screen that replaces the room, then 500 ms more for its
        // data.
        app.follow(1000);
        app.idle(500);
        assertTrue(app.current instanceof LiveRevenueActivity);
        assertTrue(screen(), screen().contains("30") && screen().contains("阿杰") && screen().contains("ID：100003"));
    }

    /**
     * For i = 0, 1 and 2, the call with id i + 1 is refused by the button, by back, or by idling
     * 2500 ms past the 2 s callWait. A fourth call, id "4", ends the answer screen when the caller
     * cancels it.
     */
    @Test
    public void anIncomingCallIsRefusedByButtonBackOrTimeoutAndEndsWhenTheCallerCancels() throws Exception {
        app.backend.config.addProperty("callWait", "2");
        app.signIn("100001");
        Activity home = app.current;
        String[] ways = {"button", "back", "timeout"};
        for (int i = 0; i < ways.length; i++) {
            // Home is in front again once the answer screen has closed.
            app.current = home;
            // Set together with app.current, so that both the driver and the app treat home as the
            // screen in front.
            CurrentPageTag.getInstance().setCurrentPage(home);
            app.as("100003", "api/Room.Live/call", "to_uid", "100001", "room_type", "0");
            app.follow(2000);
            assertTrue(app.current instanceof LiveCallAnswerActivity);
            if (i == 0) app.tap(R.id.refuse_tv);
            if (i == 1) app.current.onBackPressed();
            // The third round does nothing but wait 2500 ms, past the 2 s wait.
            app.idle(i == 2 ? 2500 : 300);
            // ways[i] names the failing round in the assertion message.
            assertEquals(ways[i], "refused", callState(String.valueOf(i + 1)));
        }
        // The caller hangs up while it rings: the screen ends with the hang-up tone.
        app.current = home;
        CurrentPageTag.getInstance().setCurrentPage(home);
        app.as("100003", "api/Room.Live/call", "to_uid", "100001", "room_type", "0");
        app.follow(2000);
        // The caller cancels call "4", the fourth call of the test, while it rings.
        app.as("100003", "api/Room.live/cancel", "call_id", "4");
        app.idle(500);
        assertTrue(app.current.isFinishing());
    }

    /**
     * 100001 calls 100003 with room_type "1", and answering opens the voice room with him as its
     * user. After she joins the channel, his speaker and microphone checkboxes turn on
     * speakerphone on his engine and reach the remote record as "audio 100003 true".
     */
    @Test
    public void anAnchorsVoiceCallOpensTheVoiceRoom() throws Exception {
        app.signIn("100003");
        app.as("100001", "api/Room.Live/call", "to_uid", "100003", "room_type", "1");
        app.follow(2000);
        assertTrue(screen(), screen().contains("语音通话") && screen().contains("小雨"));
        app.tap(R.id.agree_tv);
        app.follow(2000);
        assertTrue(app.current instanceof VoiceLiveActivity);
        assertEquals("100003", app.backend.rooms.get("1").get("user").getAsString());
        assertTrue(screen(), screen().contains("小雨"));
        // His engine, taken before the other side joins, is used to check speakerphone after the
        // checkboxes change.
        RtcEngine mine = ((AgoraBaseActivity) app.current).rtcEngine();
        app.joinChannel("1", "100001");
        app.idle(1000);
        ((CheckBox) app.current.findViewById(R.id.speaker_cb)).setChecked(true);
        ((CheckBox) app.current.findViewById(R.id.microphone_cb)).setChecked(true);
        app.idle(1000);
        assertTrue(mine.isSpeakerphoneEnabled());
        // On failure the message prints every remote entry recorded so far.
        assertTrue(app.remote.toString(), app.remote.contains("audio 100003 true"));
    }

    @Test
    public void theHeartbeatWarnsWhenCoinsRunLowAndTheCallEndsAtZeroIntoTheRating() throws Exception {
        // 30 coins buy her first minute only.
        connectedCall();
        // After connectedCall his balance is 0, so the room warns of low coins and shows the
        // countdown.
        assertEquals("0", app.backend.users.get("100003").get("coin").getAsString());
        assertTrue(screen(), screen().contains("你的金币不足，请充值") && screen().contains("通话倒计时"));
        JsonObject room = app.backend.rooms.get("1");
        // Moving connect_time 60 s earlier makes the call read as a minute old: a call that
        // started at T now reads as started at T − 60.
        room.addProperty("connect_time", room.get("connect_time").getAsLong() - 60);
        app.idle(3000);
        // Within 3000 ms the room is closed on the backend, with 100003 as the closer.
        assertEquals("1", room.get("closed").getAsString());
        assertEquals("100003", room.get("closer").getAsString());
        app.follow(1000);
        assertTrue(app.current instanceof EvaluateActivity);
    }

    /**
     * Her close reaches his app as a push: he sees the hang-up toast and then the rating screen.
     */
    @Test
    public void theOtherSideHangingUpEndsTheCall() throws Exception {
        connectedCall();
        app.as("100005", "api/Room.Live/close", "room_id", "1", "close_type", "0");
        app.idle(500);
        assertEquals("对方已挂断", toast());
        app.follow(1000);
        assertTrue(app.current instanceof EvaluateActivity);
    }

    /**
     * She agrees but never joins the channel or the room. After 15500 ms, just past 15 s, the room
     * shows the timeout toast, finishes and is closed on the backend.
     */
    @Test
    public void withoutTheOtherSideTheRoomGivesUpAfter15Seconds() throws Exception {
        app.signIn("100003");
        callFromProfile("可可");
        app.as("100005", "api/Room.Live/agree", "call_id", "1");
        app.follow(2000);
        app.idle(15500);
        assertEquals("等待超时", toast());
        assertTrue(app.current.isFinishing());
        assertEquals("1", app.backend.rooms.get("1").get("closed").getAsString());
        // No screen is started after the room, so no rating follows a call that never connected.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Tapping close asks for confirmation. OK closes room 1 with 100003 as the closer and opens
     * the rating screen with her name, her sign and the duration.
     */
    @Test
    public void hangingUpAsksToConfirmThenTheUserRatesAndBlacklistsTheAnchor() throws Exception {
        connectedCall();
        app.tap(R.id.close_img);
        assertTrue(screen(), screen().contains("确定结束当前通话吗？"));
        Driver.assertInside(app.root(), R.id.tv_ok, R.id.tv_cancel);
        app.tap(R.id.tv_ok);
        app.idle(500);
        assertEquals("100003", app.backend.rooms.get("1").get("closer").getAsString());
        app.follow(1000);
        app.idle(500);
        assertTrue(app.current instanceof EvaluateActivity);
        assertTrue(screen(), screen().contains("可可") && screen().contains("白羊座") && screen().contains("时长：00:00:0"));
        Driver.assertInside(app.root(), R.id.evaluat_rating_bar, R.id.input_edit, R.id.submit_btn, R.id.give_up_btn);

        ((RatingBar) app.current.findViewById(R.id.evaluat_rating_bar)).setRating(4);
        // With the rating at 4 and this text, the report menu is used to block her before the
        // rating is submitted.
        app.type(R.id.input_edit, "聊得很开心");
        app.tap(R.id.report_tv);
        app.tap(R.id.tv_black);
        // Confirming adds 100005 to his black list.
        app.tap(R.id.tv_config);
        app.idle(1000);
        assertTrue(blocked("100003", "100005"));
        app.tap(R.id.report_tv);
        app.tap(R.id.tv_black);
        // The same menu item again removes her, here with no confirm step.
        app.idle(1000);
        assertTrue(!blocked("100003", "100005"));
        app.tap(R.id.submit_btn);
        app.idle(1000);
        // Each rater's rating is stored on the room under rating_ followed by the rater's uid.
        JsonObject rating = app.backend.rooms.get("1").getAsJsonObject("rating_100003");
        assertEquals(4, rating.get("score").getAsInt());
        assertEquals("聊得很开心", rating.get("content").getAsString());
        assertTrue(app.current.isFinishing());
    }

    private boolean blocked(String uid, String other) {
        JsonObject u = app.backend.users.get(uid);
        // False when the user has no black array; otherwise a substring check on the array's JSON
        // text.
        return u.has("black") && u.getAsJsonArray("black").toString().contains(other);
    }

    /**
     * With 300 coins: switching the camera leaves his engine on the back camera. His two
     * checkboxes reach the other side as video and audio mutes, and her muting her microphone on
     * her engine shows a toast on his side.
     */
    @Test
    public void theCallersCameraAndMicrophoneControlsReachTheOtherSide() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        RtcEngine other = connectedCall();
        RtcEngine mine = ((AgoraBaseActivity) app.current).rtcEngine();
        app.tap(R.id.switch_camera_img);
        assertTrue(!mine.isFrontCamera());
        ((CheckBox) app.current.findViewById(R.id.close_video_cb)).setChecked(true);
        ((CheckBox) app.current.findViewById(R.id.user_mute_video_cb)).setChecked(true);
        app.idle(1000);
        assertTrue(app.remote.toString(), app.remote.contains("video 100003 true") && app.remote.contains("audio 100003 true"));
        other.muteLocalAudioStream(true);
        app.idle(1000);
        assertEquals("对方关闭了麦克风", toast());
    }

    /** Signs in and opens the match tab (a user's or an anchor's). */
    private void matchTab(String uid) throws Exception {
        app.signIn(uid);
        // Opens the match tab, with 800 ms for it to load.
        app.tap(R.id.match_rb);
        app.idle(800);
    }

    /** From the match tab, through the match type popup with the ordinary pool ticked, to the matching screen. */
    private void startMatching() throws Exception {
        app.tap(R.id.match_rb);
        app.idle(800);
        // The match button opens the match-type popup, whose pool checkbox, start and close must
        // be on screen.
        app.tap(R.id.tv_match);
        Driver.assertInside(app.root(), R.id.cb_cuihua, R.id.tv_match, R.id.iv_close);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_match)));
        // Ticks the ordinary pool before starting.
        app.tap(R.id.cb_cuihua);
        app.tap(R.id.tv_match);
        // Waits for the matching screen, then 1000 ms for its first queue reply.
        app.follow(2000);
        app.idle(1000);
    }

    /** Lets the app run until the screen shows this text (at most about ms of its clock). */
    private void until(String text, long ms) throws Exception {
        // Checks every 500 ms, so ms = 15000 allows 30 steps; fails with the screen if the text
        // never shows.
        for (long t = 0; t < ms && !screen().contains(text); t += 500) app.idle(500);
        assertTrue(screen(), screen().contains(text));
    }

    /** The pairing the stand-in asked this anchor to confirm. */
    private String confirmId(String anchorUid) {
        // The backend puts a confirm id on the anchor's queue entry when it pairs her; tests send
        // that id back with status "1" to confirm.
        return app.backend.matchQueue.get(anchorUid).get("confirm").getAsString();
    }

    /**
     * 100003, with 300 coins, queues first at rank 1, and 100002 then applies and confirms the
     * pairing. The user's video room opens with her as its anchor. Once she joins, her tip line
     * shows, the room's price is 20, and the queue is empty.
     */
    @Test
    public void aUserMatchesFromTheMatchTabAndTheRoomOpensWhenAnAnchorConfirms() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        app.signIn("100003");
        startMatching();
        assertTrue(app.current instanceof MatchingActivity);
        assertTrue(screen(), screen().contains("当前排队第1位"));
        app.as("100002", "api/Room.Live/applyMatch", "room_type", "0");
        app.as("100002", "api/room.live/confirm_match", "confirm_id", confirmId("100002"), "status", "1");
        app.follow(2000);
        assertTrue(app.current instanceof VideoLiveWithFaceUActivity);
        JsonObject room = app.backend.rooms.get("1");
        assertEquals("100002", room.get("anchor").getAsString());
        // Once she joins, her tip line, though she gave no birthday or tags.
        app.joinChannel("1", "100002");
        app.idle(500);
        app.as("100002", "api/Room.Live/joinRoom", "room_id", "1");
        app.idle(1000);
        assertTrue(screen(), screen().contains("Ta是可爱的小姐姐\nTa喜欢：旅行|"));
        assertEquals(20, room.get("price").getAsInt());
        assertTrue(app.backend.matchQueue.isEmpty());
    }

    @Test
    public void thePremiumPoolIsRefusedToANewUser() throws Exception {
        matchTab("100003");
        // Set after sign-in and before the popup opens.
        UserPrefs.getInstance().putString("is_new_user", "1");
        app.tap(R.id.tv_match);
        CheckBox premium = app.root().findViewById(R.id.cb_monika);
        premium.setChecked(true);
        // The tick is undone, so the premium pool stays unchecked and a toast explains why.
        assertTrue(!premium.isChecked());
        assertEquals("充值后才能偶遇优质主播", toast());
    }

    @Test
    public void cancellingAMatchLeavesTheQueue() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        app.signIn("100003");
        startMatching();
        // The ripple and the scan lie behind the queue text and the cancel button.
        Driver.assertInside(app.root(), R.id.head_img, R.id.current_match_rank_tv, R.id.cancel_img);
        // Cancel removes him from the backend queue and finishes the matching screen.
        app.tap(R.id.cancel_img);
        assertTrue(app.backend.matchQueue.isEmpty());
        assertTrue(app.current.isFinishing());
    }

    /**
     * matchTimeOut "10" sets a 10 s wait. When it runs out, the continue dialog asks whether to go
     * on. Continuing reapplies and closes the dialog when the reply comes, and cancelling on the
     * second timeout leaves the queue.
     */
    @Test
    public void onTimeoutTheMatchIsContinuedOrLeft() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        app.backend.config.getAsJsonObject("system").addProperty("matchTimeOut", "10");
        app.signIn("100003");
        startMatching();
        // Frames come only as the clock moves: else the page's endless loading dots move the clock a frame at a time
        // whenever the looper runs, seconds at random, and the continue dialog's 10 s run out before the reply comes.
        ShadowChoreographer.setPaused(true);
        // Allows up to 15000 ms for the first timeout dialog.
        until("对方暂未接听，是否继续匹配？", 15000);
        // The exit button carries its seconds left, with any number of digits.
        assertTrue(screen(), screen().contains("继续偶遇") && screen().matches(".*退出（\\d+秒）.*"));
        // Continue: the match is applied for again and the wait starts over, until it times out again.
        app.tap(R.id.tv_ok);
        // The dialog closes when the stand-in's reply to the new application comes back.
        for (int t = 0; t < 5000 && app.dialog() != null; t += 200) app.idle(200);
        // He is still in the queue after reapplying.
        assertTrue(app.backend.matchQueue.containsKey("100003"));
        assertEquals(null, app.dialog());
        until("继续偶遇", 15000);
        // Cancel on the second dialog leaves the queue and closes the screen.
        app.tap(R.id.tv_cancel);
        app.idle(1000);
        assertTrue(app.backend.matchQueue.isEmpty());
        assertTrue(app.current.isFinishing());
    }

    /**
     * The matching screen starts with canCancel false and applyCancelTime "10", so the cancel
     * button is disabled and shows its seconds left. Back keeps him queued during the lock. Once
     * the button enables, which is checked every 500 ms at most 30 times (15 s), back leaves the
     * queue.
     */
    @Test
    public void cancellingIsLockedForTheServersSecondsWhenTheMatchMayNotBeCancelled() throws Exception {
        app.backend.config.getAsJsonObject("system").addProperty("applyCancelTime", "10");
        app.signIn("100003");
        app.start(new Intent(app.current, MatchingActivity.class).putExtra("canCancel", false).putExtra("isOverseaAnchor", "0"));
        assertTrue(!app.current.findViewById(R.id.cancel_img).isEnabled());
        assertTrue(screen(), screen().contains("秒后可取消"));
        app.current.onBackPressed();
        app.idle(1000);
        // Back during the lock keeps him in the backend queue.
        assertTrue(app.backend.matchQueue.containsKey("100003"));
        for (int t = 0; t < 30 && !app.current.findViewById(R.id.cancel_img).isEnabled(); t++) app.idle(500);
        app.current.onBackPressed();
        app.idle(1000);
        assertTrue(app.backend.matchQueue.isEmpty());
    }

    /**
     * 100005 opens her matching screen and joins the queue. A user who applies is offered to her
     * with a 10 s confirm, and declining finishes her screen and removes her from the queue. In
     * the second round, her confirm opens her room with 100003 as its user.
     */
    @Test
    public void anAnchorMatchesFromHerTabConfirmingOrDecliningTheUser() throws Exception {
        app.signIn("100005");
        Activity home = app.current;
        app.tap(R.id.match_rb);
        app.idle(800);
        app.tap(R.id.tv_match);
        app.follow(2000);
        app.idle(500);
        assertTrue(app.current instanceof MatchingAnchorActivity);
        assertTrue(app.backend.matchQueue.containsKey("100005"));
        Driver.assertInside(app.root(), R.id.current_match_rank_tv, R.id.cancel_img, R.id.packup_img);
        // A user who joins the queue is offered to her; she declines and leaves the queue.
        app.as("100003", "api/Room.Live/applyMatch", "room_type", "0", "match_type", "0");
        app.idle(500);
        assertTrue(screen(), screen().contains("是（10s）"));
        Driver.assertInside(app.root(), R.id.tv_cancel, R.id.tv_bind);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_bind)));
        // Declining also takes her out of the queue.
        app.tap(R.id.tv_cancel);
        app.idle(1000);
        assertTrue(app.current.isFinishing());
        assertTrue(!app.backend.matchQueue.containsKey("100005"));

        // Home is set back by hand so that her match button starts a second round.
        app.current = home;
        app.tap(R.id.tv_match);
        app.follow(2000);
        app.idle(500);
        // No new application is made, so this confirm pairs her with 100003's application from the
        // first round.
        app.tap(R.id.tv_bind);
        app.follow(2000);
        assertTrue(app.current instanceof VideoLiveWithFaceUAnchorActivity);
        assertEquals("100003", app.backend.rooms.get("1").get("user").getAsString());
    }

    /**
     * While she is asked to confirm 100003, his cancelMatch reaches her as a toast and closes her
     * matching screen.
     */
    @Test
    public void theUsersCancelWhileTheAnchorIsAskedClosesHerMatching() throws Exception {
        matchTab("100005");
        app.tap(R.id.tv_match);
        app.follow(2000);
        app.as("100003", "api/Room.Live/applyMatch", "room_type", "0", "match_type", "0");
        app.idle(500);
        app.as("100003", "api/room.Live/cancelMatch");
        app.idle(500);
        assertEquals("对方已取消匹配", toast());
        assertTrue(app.current.isFinishing());
    }

    /**
     * The match-type popup offers all users or paid users; choosing paid stores "1" under
     * match_anchor_type and closes the popup.
     */
    @Test
    public void theAnchorChoosesWhoMayBeMatchedWithHer() throws Exception {
        matchTab("100005");
        app.tap(R.id.tv_match_type);
        Driver.assertInside(app.root(), R.id.rl_all_user_caontain, R.id.rl_paid_user_contain, R.id.diss_tv);
        assertTrue(Driver.readable(app.root().findViewById(R.id.diss_tv)));
        app.tap(R.id.rl_paid_user_contain);
        assertEquals("1", UserPrefs.getInstance().getString("match_anchor_type", ""));
        assertEquals(null, app.dialog());
    }

    /**
     * A hall call from 100003 rings at 100005, who is online, and she answers it. The backend
     * records her as the call's callee and him as the room's user.
     */
    @Test
    public void aHallCallRingsAtAnOnlineAnchorWhoTakesItIntoHerRoom() throws Exception {
        app.signIn("100005");
        app.as("100003", "api/Room.Live/homeCall");
        app.follow(2000);
        assertTrue(app.current instanceof LiveCallAnswerActivity);
        assertTrue(screen(), screen().contains("阿杰"));
        app.tap(R.id.agree_tv);
        app.follow(2000);
        assertTrue(app.current instanceof VideoLiveWithFaceUAnchorActivity);
        assertEquals("100005", app.backend.liveCalls.get("1").get("to").getAsString());
        assertEquals("100003", app.backend.rooms.get("1").get("user").getAsString());
    }

    /** FindCallActivity has no entry: it is started with the hall call that the home screen received. */
    private void findCall() throws Exception {
        app.signIn("100005");
        app.as("100003", "api/Room.Live/homeCall");
        // 1000 ms lets the home screen receive the hall call and start its ringing screen.
        app.idle(1000);
        // The intent the home screen started is taken off the queue so its extras can be reused.
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started by hand with the same extras, so the screen shows the same caller.
        app.start(new Intent(app.current, FindCallActivity.class).putExtras(ringing));
        assertTrue(screen(), screen().contains("阿杰") && screen().contains("ID:100003"));
    }

    /**
     * Agreeing sets call "1" to "agreed", stores "0" under find_call_ond_day_code and finishes the
     * screen.
     */
    @Test
    public void theFindCallScreenTakesAHallCall() throws Exception {
        findCall();
        Driver.assertInside(app.root(), R.id.agree_tv, R.id.refuse_tv);
        assertTrue(Driver.readable(app.root().findViewById(R.id.agree_tv)));
        app.tap(R.id.agree_tv);
        app.idle(1000);
        assertEquals("agreed", callState("1"));
        assertEquals("0", AppPrefs.getInstance().getString("find_call_ond_day_code", ""));
        assertTrue(app.current.isFinishing());
    }

    /**
     * homeCancel for call "1" closes the screen while it is showing.
     */
    @Test
    public void theFindCallScreenEndsWhenTheCallerCancels() throws Exception {
        findCall();
        app.as("100003", "api/Room.Live/homeCancel", "call_id", "1");
        app.idle(1000);
        assertTrue(app.current.isFinishing());
    }

    /**
     * 100003 has 0 coins and one unused free coupon, and matching shows the first video's anchor,
     * 100001, on the match video screen. The coupon is marked used. Her follow button adds her to
     * his follows, and her avatar opens her profile.
     */
    @Test
    public void aNewUserWithAFreeCouponIsShownAnAnchorsVideoInsteadOfAMatch() throws Exception {
        JsonObject me = app.backend.users.get("100003");
        me.addProperty("coin", "0");
        me.add("coupons", JsonParser.parseString("[{\"_request_id\":\"1\",\"title\":\"免费体验券\"}]"));
        // The first video's URL is built on the app's own domain.
        String url = VestConfig.getDomain() + "media/intro.mp4";
        app.backend.videos.get(0).getAsJsonObject().addProperty("video_url", url);
        // Registers the source with ShadowMediaPlayer, with a 30000 ms duration, so the player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        app.signIn("100003");
        startMatching();
        app.follow(2000);
        app.idle(1000);
        assertTrue(app.current instanceof MatchVideoActivity);
        assertTrue(screen(), screen().contains("小雨") && screen().contains("ID：100001"));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.grade_tv);
        assertEquals("1", me.getAsJsonArray("coupons").get(0).getAsJsonObject().get("used").getAsString());
        app.tap(R.id.follow_btn);
        app.idle(1000);
        assertTrue(me.getAsJsonArray("follows").toString().contains("100001"));
        app.tap(R.id.head_img);
        assertEquals("100001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("toUid"));
    }

    /** A call between user and anchor that the anchor takes and one of them ends, made through the stand-in. */
    private void pastCall(String caller, String callee, String callId) throws Exception {
        app.as(caller, "api/Room.Live/call", "to_uid", callee, "room_type", "0");
        app.as(callee, "api/Room.Live/agree", "call_id", callId);
        // The room id is the count of rooms, so the first pastCall makes "1" and the second "2".
        String roomId = String.valueOf(app.backend.rooms.size());
        app.as(caller, "api/Room.Live/joinRoom", "room_id", roomId);
        app.as(callee, "api/Room.Live/joinRoom", "room_id", roomId);
        // The caller closes the room, so the call has ended before the app signs in.
        app.as(caller, "api/Room.Live/close", "room_id", roomId, "close_type", "0");
    }

    /** Two past calls of 100003 (with 可可, then from 小雨), and 100003's call records opened from the mine tab. */
    private void openCallRecordsAfterTwoCalls() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        // Call "1" goes from 100003 to 100005 and call "2" from 100001 to 100003, which makes
        // 100001's call the newer one.
        pastCall("100003", "100005", "1");
        pastCall("100001", "100003", "2");
        app.signIn("100003");
        app.tap(R.id.my_rb);
        app.idle(500);
        app.tap(R.id.tv_mine_call_record);
        app.follow(1000);
        app.idle(1000);
    }

    @Test
    public void callRecordsListMyCallsOpenAProfileAndAreDeletedOneOrAll() throws Exception {
        openCallRecordsAfterTwoCalls();
        // Newest first: 小雨, who called me.
        assertTrue(screen(), screen().contains("小雨") && screen().contains("你好呀"));
        // The card and both records of the strip lie inside the screen.
        RecyclerView strip = app.current.findViewById(R.id.call_records_rv);
        // Two records, one for each past call.
        assertEquals(2, strip.getChildCount());
        for (View v : new View[]{strip.getChildAt(0), strip.getChildAt(1), app.current.findViewById(R.id.ll_record_info),
                app.current.findViewById(R.id.img_record_more), app.current.findViewById(R.id.img_del_records)}) {
            assertTrue(Driver.onScreen(v));
        }
        // The card shows the newest record, and tapping it starts 100001's profile.
        app.tap(R.id.ll_record_info);
        assertEquals("100001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("toUid"));
        app.tap(R.id.img_record_more);
        // Confirming the more menu deletes the shown record, which leaves 100005's.
        app.tap(R.id.tv_config);
        app.idle(1000);
        assertTrue(screen(), screen().contains("可可") && !screen().contains("小雨"));
        app.tap(R.id.img_del_records);
        app.tap(R.id.tv_config);
        app.idle(1000);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.img_no_data).getVisibility());
        // Deletion is per user: the room keeps a deleted list that now contains 100003.
        assertTrue(app.backend.rooms.get("1").getAsJsonArray("deleted").toString().contains("100003"));
    }

    /**
     * Clicking the strip's second record, the older call with 100005, selects it. Deleting it
     * keeps the screen open and leaves only 100001's record.
     */
    @Test
    public void deletingTheLastRecordOfTheStripShowsTheOneLeft() throws Exception {
        openCallRecordsAfterTwoCalls();
        // The older record, 可可, is the last of the strip; once it goes, the list is one shorter.
        ((RecyclerView) app.current.findViewById(R.id.call_records_rv)).getChildAt(1).performClick();
        app.tap(R.id.img_record_more);
        app.tap(R.id.tv_config);
        app.idle(1000);
        assertFalse(app.current.isFinishing());
        assertTrue(screen(), screen().contains("小雨") && !screen().contains("可可"));
    }

    /**
     * recommendVideo "1" has the home screen recommend 100001 with her video, and within 45000 ms
     * the invite screen opens. Agreeing offers recharge, and cancel closes that offer. Refusing
     * records her uid as refused_recommend and finishes the screen.
     */
    @Test
    public void aRecommendedAnchorsInviteOffersRechargeOrIsRefused() throws Exception {
        app.backend.config.addProperty("recommendVideo", "1");
        String url = VestConfig.getDomain() + "media/intro.mp4";
        app.backend.videos.get(0).getAsJsonObject().addProperty("video_url", url);
        // Registers the video source with a 30000 ms duration so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        app.signIn("100003");
        // The home screen opens the invite 10 to 15 seconds after the recommendation.
        app.follow(45000);
        assertTrue(app.current instanceof FakeInviteActivity);
        assertTrue(screen(), screen().contains("小雨"));
        Driver.assertInside(app.root(), R.id.agree_tv, R.id.refuse_tv);
        assertTrue(Driver.readable(app.root().findViewById(R.id.agree_tv)));
        app.tap(R.id.agree_tv);
        assertTrue(screen(), screen().contains("去充值"));
        app.tap(R.id.tv_cancel);
        app.tap(R.id.refuse_tv);
        app.idle(1000);
        assertEquals("100001", app.backend.users.get("100003").get("refused_recommend").getAsString());
        assertTrue(app.current.isFinishing());
    }

    /**
     * After a past call with 100005, the closed-room screen started with roomId "1" shows her
     * name, her ID and the ended text. Report starts a screen for her uid, and sharing to WeChat
     * ends in a failure toast.
     */
    @Test
    public void theLiveCloseScreenShowsTheEndedRoomAndItsReportAndShare() throws Exception {
        // LiveCloseActivity has no entry: it is started with the room id it reads.
        app.backend.users.get("100003").addProperty("coin", "300");
        pastCall("100003", "100005", "1");
        // Storage permissions are granted before the share is tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.signIn("100003");
        app.start(new Intent(app.current, LiveCloseActivity.class).putExtra("roomId", "1"));
        app.idle(1000);
        assertTrue(screen(), screen().contains("可可") && screen().contains("ID：100005") && screen().contains("当前直播已结束，您可查看其他直播"));
        app.tap(R.id.report_tv);
        // The report screen's intent is taken off the queue to read its toUid.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("100005", report.getStringExtra("toUid"));
        app.tap(R.id.share_wechat);
        app.idle(1000);
        assertTrue(toast(), toast().contains("分享失败"));
    }

    /**
     * The anchor 100005 calls 100003 from his profile. When he answers, she is in the anchor's
     * room, and the room records her as the caller.
     */
    @Test
    public void anAnchorCallsAManFromHisProfileIntoHerRoom() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        app.signIn("100005");
        // His row is found on her home list by his nickname.
        callFromProfile("阿杰");
        assertTrue(app.current instanceof InviteCallActivity);
        answer("100003", "1");
        assertTrue(app.current instanceof VideoLiveWithFaceUAnchorActivity);
        assertEquals("100005", app.backend.rooms.get("1").get("caller").getAsString());
    }

    /**
     * The match starts with canCancel false and live_close_time "10". After it connects, back
     * shows a retry toast with the seconds left and no dialog. Back is then pressed every 500 ms,
     * at most 40 times (20 s), until the hang-up confirmation appears.
     */
    @Test
    public void hangingUpIsLockedForTheServersSecondsAfterAMatchThatMayNotBeCancelled() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        app.backend.config.getAsJsonObject("system").addProperty("live_close_time", "10");
        app.signIn("100003");
        app.start(new Intent(app.current, MatchingActivity.class).putExtra("canCancel", false).putExtra("isOverseaAnchor", "0"));
        app.idle(1000);
        // 100005 applies and confirms the pairing the backend made with the waiting 100003.
        app.as("100005", "api/Room.Live/applyMatch", "room_type", "0");
        app.as("100005", "api/room.live/confirm_match", "confirm_id", confirmId("100005"), "status", "1");
        app.follow(2000);
        app.joinChannel("1", "100005");
        app.idle(500);
        app.as("100005", "api/Room.Live/joinRoom", "room_id", "1");
        app.idle(1000);
        app.current.onBackPressed();
        // The toast carries the seconds left, with any number of digits.
        assertTrue(toast(), toast().matches("请在\\d+秒后重试！"));
        assertEquals(null, app.dialog());
        for (int t = 0; t < 40 && app.dialog() == null; t++) {
            app.idle(500);
            app.current.onBackPressed();
        }
        assertTrue(screen(), screen().contains("确定结束当前通话吗？"));
    }
}
