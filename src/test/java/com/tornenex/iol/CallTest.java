package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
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
import com.tornenex.iol.activity.InviteCallActivity;
import com.tornenex.iol.activity.LiveCallAnswerActivity;
import com.tornenex.iol.activity.LiveRevenueActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUAnchorActivity;
import com.tornenex.iol.activity.VoiceLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

/** Calls, matching and the call rooms; the other side is played through the stand-in under its uid and token. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private void signIn(String uid) throws Exception {
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", app.backend.users.get(uid).get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.idle(2000);
    }

    private String screen() {
        return String.join("|", app.texts());
    }

    /** Another user's request to the stand-in, as their app sends it. */
    private JsonObject as(String uid, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder("uid=" + uid + "&token=" + app.backend.users.get(uid).get("token").getAsString());
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(VestConfig.getDomain() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** What the other side's RTC engine was told. */
    private final List<String> remote = new ArrayList<>();

    /** The other side's RTC engine, joined to the room's channel under its uid. */
    private RtcEngine joinChannel(String roomId, String uid) {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mEventHandler = new IRtcEngineEventHandler() {
            @Override
            public void onUserMuteVideo(int uid, boolean muted) {
                remote.add("video " + uid + " " + muted);
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                remote.add("audio " + uid + " " + muted);
            }
        };
        RtcEngine engine = RtcEngine.create(config);
        engine.enableVideo();
        engine.joinChannel(null, app.backend.rooms.get(roomId).get("token").getAsString(), "", Integer.parseInt(uid));
        return engine;
    }

    /** Taps the list row that shows this text. */
    private void tapRow(String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            if (v.getParent() instanceof RecyclerView && v.isShown()) {
                v.performClick();
                app.idle(200);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + screen());
    }

    /** From the home list, opens the profile of the user in the row and taps its video call button. */
    private void callFromProfile(String nickname) throws Exception {
        tapRow(nickname);
        app.follow(2000);
        app.tap(R.id.rl_person_call);
        app.follow(2000);
    }

    /** The other side answers call_id: the call screen opens the room, whose channel the other side joins too. */
    private RtcEngine answer(String uid, String callId) throws Exception {
        assertEquals("0", as(uid, "api/Room.Live/agree", "call_id", callId).get("code").getAsString());
        app.follow(2000);
        String roomId = String.valueOf(app.backend.rooms.size());
        RtcEngine engine = joinChannel(roomId, uid);
        app.idle(500);
        as(uid, "api/Room.Live/joinRoom", "room_id", roomId);
        app.idle(1000);
        return engine;
    }

    /** 阿杰 (100003) in a video call with 可可 (100005), both joined. */
    private RtcEngine connectedCall() throws Exception {
        signIn("100003");
        callFromProfile("可可");
        return answer("100005", "1");
    }

    @Test
    public void aManCallsAnAnchorFromHerProfileAndTheRoomConnectsWhenSheAnswers() throws Exception {
        signIn("100003");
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

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String callState(String id) {
        return app.backend.liveCalls.get(id).get("state").getAsString();
    }

    @Test
    public void theCallerCancelsByButtonBackOrWaitTime() throws Exception {
        app.backend.config.addProperty("callWait", "2");
        signIn("100003");
        tapRow("可可");
        app.follow(2000);
        Activity profile = app.current;
        app.tap(R.id.rl_person_call);
        app.follow(2000);
        app.tap(R.id.cancel_call_tv);
        assertEquals("cancelled", callState("1"));
        assertTrue(app.current.isFinishing());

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
        app.idle(2500);
        assertEquals("cancelled", callState("3"));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void theCalleesRefusalShowsBusyAndTheFollowButtonFollowsHer() throws Exception {
        signIn("100003");
        callFromProfile("可可");
        app.tap(R.id.iv_follow);
        assertTrue(app.backend.users.get("100003").getAsJsonArray("follows").toString().contains("100005"));
        as("100005", "api/Room.Live/refuse", "call_id", "1");
        app.idle(500);
        assertTrue(screen(), screen().contains("对方正忙，请稍后再试"));
        assertEquals("refused", callState("1"));
    }

    @Test
    public void aCallIsRefusedForTooFewCoinsOrWhenTheCalleeBlockedMe() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "10");
        signIn("100003");
        tapRow("可可");
        app.follow(2000);
        app.tap(R.id.rl_person_call);
        app.idle(500);
        assertEquals("金币不足，请先充值", toast());
        app.backend.users.get("100003").addProperty("coin", "100");
        as("100005", "api/User.Black/add", "to_uid", "100003");
        app.tap(R.id.rl_person_call);
        app.idle(500);
        assertEquals("对方已将你拉黑", toast());
        assertTrue(app.backend.liveCalls.isEmpty());
        assertTrue(app.current instanceof PersonalCenterActivity);
    }

    @Test
    public void anIncomingCallRingsAndTheAnchorAnswersIntoHerRoom() throws Exception {
        signIn("100001");
        as("100003", "api/Room.Live/call", "to_uid", "100001", "room_type", "0");
        app.follow(2000);
        assertTrue(app.current instanceof LiveCallAnswerActivity);
        assertTrue(screen(), screen().contains("视频通话") && screen().contains("阿杰") && screen().contains("ID:100003"));
        app.tap(R.id.iv_follow);
        assertTrue(app.backend.users.get("100001").getAsJsonArray("follows").toString().contains("100003"));
        app.tap(R.id.agree_tv);
        app.follow(2000);
        assertTrue(app.current instanceof VideoLiveWithFaceUAnchorActivity);
        joinChannel("1", "100003");
        app.idle(500);
        as("100003", "api/Room.Live/joinRoom", "room_id", "1");
        app.idle(1000);
        assertEquals(2, app.backend.rooms.get("1").getAsJsonArray("joined").size());
        assertTrue(screen(), screen().contains("阿杰") && screen().contains("00:00:0") && screen().contains("提醒对方充值"));
        // He hangs up: she sees what the call earned her.
        as("100003", "api/Room.Live/close", "room_id", "1", "close_type", "0");
        app.idle(500);
        app.follow(1000);
        app.idle(500);
        assertTrue(app.current instanceof LiveRevenueActivity);
        assertTrue(screen(), screen().contains("30") && screen().contains("阿杰") && screen().contains("ID：100003"));
    }

    @Test
    public void anIncomingCallIsRefusedByButtonBackOrTimeoutAndEndsWhenTheCallerCancels() throws Exception {
        app.backend.config.addProperty("callWait", "2");
        signIn("100001");
        Activity home = app.current;
        String[] ways = {"button", "back", "timeout"};
        for (int i = 0; i < ways.length; i++) {
            app.current = home;
            as("100003", "api/Room.Live/call", "to_uid", "100001", "room_type", "0");
            app.follow(2000);
            assertTrue(app.current instanceof LiveCallAnswerActivity);
            if (i == 0) app.tap(R.id.refuse_tv);
            if (i == 1) app.current.onBackPressed();
            app.idle(i == 2 ? 2500 : 300);
            assertEquals(ways[i], "refused", callState(String.valueOf(i + 1)));
        }
        // The caller hangs up while it rings: the screen ends with the hang-up tone.
        app.current = home;
        as("100003", "api/Room.Live/call", "to_uid", "100001", "room_type", "0");
        app.follow(2000);
        as("100003", "api/Room.live/cancel", "call_id", "4");
        app.idle(500);
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void anAnchorsVoiceCallOpensTheVoiceRoom() throws Exception {
        signIn("100003");
        as("100001", "api/Room.Live/call", "to_uid", "100003", "room_type", "1");
        app.follow(2000);
        assertTrue(screen(), screen().contains("语音通话") && screen().contains("小雨"));
        app.tap(R.id.agree_tv);
        app.follow(2000);
        assertTrue(app.current instanceof VoiceLiveActivity);
        assertEquals("100003", app.backend.rooms.get("1").get("user").getAsString());
        assertTrue(screen(), screen().contains("小雨"));
        RtcEngine mine = ((AgoraBaseActivity) app.current).rtcEngine();
        joinChannel("1", "100001");
        app.idle(300);
        ((CheckBox) app.current.findViewById(R.id.speaker_cb)).setChecked(true);
        ((CheckBox) app.current.findViewById(R.id.microphone_cb)).setChecked(true);
        app.idle(300);
        assertTrue(mine.isSpeakerphoneEnabled());
        assertTrue(remote.toString(), remote.contains("audio 100003 true"));
    }

    @Test
    public void theHeartbeatWarnsWhenCoinsRunLowAndTheCallEndsAtZeroIntoTheRating() throws Exception {
        // 30 coins buy her first minute only.
        connectedCall();
        assertEquals("0", app.backend.users.get("100003").get("coin").getAsString());
        assertTrue(screen(), screen().contains("你的金币不足，请充值") && screen().contains("通话倒计时"));
        JsonObject room = app.backend.rooms.get("1");
        room.addProperty("connect_time", room.get("connect_time").getAsLong() - 60);
        app.idle(3000);
        assertEquals("1", room.get("closed").getAsString());
        assertEquals("100003", room.get("closer").getAsString());
        app.follow(1000);
        assertTrue(app.current instanceof EvaluateActivity);
    }

    @Test
    public void theOtherSideHangingUpEndsTheCall() throws Exception {
        connectedCall();
        as("100005", "api/Room.Live/close", "room_id", "1", "close_type", "0");
        app.idle(500);
        assertEquals("对方已挂断", toast());
        app.follow(1000);
        assertTrue(app.current instanceof EvaluateActivity);
    }

    @Test
    public void withoutTheOtherSideTheRoomGivesUpAfter15Seconds() throws Exception {
        signIn("100003");
        callFromProfile("可可");
        as("100005", "api/Room.Live/agree", "call_id", "1");
        app.follow(2000);
        app.idle(15500);
        assertEquals("等待超时", toast());
        assertTrue(app.current.isFinishing());
        assertEquals("1", app.backend.rooms.get("1").get("closed").getAsString());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void hangingUpAsksToConfirmThenTheUserRatesAndBlacklistsTheAnchor() throws Exception {
        connectedCall();
        app.tap(R.id.close_img);
        assertTrue(screen(), screen().contains("确定结束当前通话吗？"));
        app.tap(R.id.tv_ok);
        app.idle(500);
        assertEquals("100003", app.backend.rooms.get("1").get("closer").getAsString());
        app.follow(1000);
        app.idle(500);
        assertTrue(app.current instanceof EvaluateActivity);
        assertTrue(screen(), screen().contains("可可") && screen().contains("白羊座") && screen().contains("时长：00:00:0"));

        ((RatingBar) app.current.findViewById(R.id.evaluat_rating_bar)).setRating(4);
        app.type(R.id.input_edit, "聊得很开心");
        app.tap(R.id.report_tv);
        app.tap(R.id.tv_black);
        app.tap(R.id.tv_config);
        app.idle(300);
        assertTrue(blocked("100003", "100005"));
        app.tap(R.id.report_tv);
        app.tap(R.id.tv_black);
        app.idle(300);
        assertTrue(!blocked("100003", "100005"));
        app.tap(R.id.submit_btn);
        app.idle(300);
        JsonObject rating = app.backend.rooms.get("1").getAsJsonObject("rating_100003");
        assertEquals(4, rating.get("score").getAsInt());
        assertEquals("聊得很开心", rating.get("content").getAsString());
        assertTrue(app.current.isFinishing());
    }

    private boolean blocked(String uid, String other) {
        JsonObject u = app.backend.users.get(uid);
        return u.has("black") && u.getAsJsonArray("black").toString().contains(other);
    }

    @Test
    public void theCallersCameraAndMicrophoneControlsReachTheOtherSide() throws Exception {
        app.backend.users.get("100003").addProperty("coin", "300");
        RtcEngine other = connectedCall();
        RtcEngine mine = ((AgoraBaseActivity) app.current).rtcEngine();
        app.tap(R.id.switch_camera_img);
        assertTrue(!mine.isFrontCamera());
        ((CheckBox) app.current.findViewById(R.id.close_video_cb)).setChecked(true);
        ((CheckBox) app.current.findViewById(R.id.user_mute_video_cb)).setChecked(true);
        app.idle(300);
        assertTrue(remote.toString(), remote.contains("video 100003 true") && remote.contains("audio 100003 true"));
        other.muteLocalAudioStream(true);
        app.idle(300);
        assertEquals("对方关闭了麦克风", toast());
    }
}
