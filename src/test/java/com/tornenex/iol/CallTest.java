package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornenex.iol.activity.InviteCallActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.VideoLiveWithFaceUActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** The other side's RTC engine, joined to the room's channel under its uid. */
    private RtcEngine joinChannel(String roomId, String uid) {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mEventHandler = new IRtcEngineEventHandler() {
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
    private void answer(String uid, String callId) throws Exception {
        assertEquals("0", as(uid, "api/Room.Live/agree", "call_id", callId).get("code").getAsString());
        app.follow(2000);
        String roomId = String.valueOf(app.backend.rooms.size());
        joinChannel(roomId, uid);
        app.idle(500);
        as(uid, "api/Room.Live/joinRoom", "room_id", roomId);
        app.idle(1000);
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
}
