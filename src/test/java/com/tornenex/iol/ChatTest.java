package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.view.ChargeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tornenex.login.UserPrefs;

/** Chat and messages: the one-to-one chat and the screens it opens, as the seed users see them. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private String screen() {
        return String.join("|", app.texts());
    }

    /** Signs in as a seed user and opens the chat with someone from the message tab's "talked" list. */
    private void openChat(String uid, String nickname) throws Exception {
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", app.backend.users.get(uid).get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.idle(500);
        app.tap(R.id.message_rb);
        app.tap(R.id.talked_rb);
        app.idle(500);
        app.tapText(nickname);
        app.follow(1000);
        app.idle(1000);
    }

    private int coins(String uid) {
        return Integer.parseInt(app.backend.users.get(uid).get("coin").getAsString());
    }

    private void sendGift(String name) throws Exception {
        app.tapText("礼物");
        app.tapText(name);
        app.tap(R.id.tv_gift_send);
        app.idle(500);
    }

    @Test
    public void aGiftTakesItsCoinsAndShowsInTheChat() throws Exception {
        openChat("100003", "小雨");
        System.out.println("TEXTS " + screen());
        sendGift("玫瑰");
        assertEquals(20, coins("100003"));
        JsonObject last = app.backend.messages.get(app.backend.messages.size() - 1).getAsJsonObject();
        assertEquals("gift", last.get("type").getAsString());
        assertEquals("100001", last.get("to").getAsString());
        assertTrue(screen(), screen().contains("送出 玫瑰 x1"));
    }

    @Test
    public void tooFewCoinsForAGiftOpenTheRechargeDialog() throws Exception {
        openChat("100003", "小雨");
        sendGift("爱心");
        assertEquals(30, coins("100003"));
        assertTrue(app.dialog() instanceof ChargeDialog);
        assertTrue(screen(), screen().contains("60") && screen().contains("¥6"));
    }
}
