/*
 * Starts MainActivity already signed in as seed user 100003 and checks what each bottom tab shows:
 * the user list, the chat socket the backend records, the moments feed, the talked-to list and the
 * mine tab's SDK-list row. setUp builds a fresh Driver for each test and writes the sign-in keys
 * before launch. tearDown stops the Driver.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tornenex.iol.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.tornenex.login.UserPrefs;

/** The home screen's tabs, as a signed-in man (seed user 100003) sees them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        // The uid, token and auto-login flag are written before start(), so the activity launched
        // below already finds a signed-in user when it first runs.
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", "seed-token-3");
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Two seconds of idle time give the first list request room to be answered before any test
        // reads the screen.
        app.idle(2000);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Every visible text is joined with "|", so one row's fields can be matched in order, as name,
     * age and city are in "可可|22|北京".
     */
    private String screen() {
        return String.join("|", app.texts());
    }

    @Test
    public void theUserListShowsWomenOfMyCity() {
        // 100003 (阿杰) lives in 北京: the list opens on the women there (可可), not on himself or other cities (小雨, 上海).
        String texts = screen();
        assertTrue(texts, texts.contains("可可|22|北京"));
        assertFalse(texts, texts.contains("小雨") || texts.contains("阿杰"));
    }

    @Test
    public void theHomeScreenHoldsTheChatSocketOpen() {
        // The backend's socket map is keyed by uid string, so the key is present only if a socket
        // was opened for 100003.
        assertTrue(app.backend.sockets.containsKey("100003"));
    }

    @Test
    public void theEntertainmentTabShowsMoments() throws Exception {
        app.tap(R.id.entertainment_rb);
        app.idle(2000);
        assertTrue(screen(), screen().contains("小雨") && screen().contains("新学了一首歌") && screen().contains("今天跑了十公里"));
    }

    @Test
    public void theMessageTabShowsWhomIHaveTalkedTo() throws Exception {
        app.tap(R.id.message_rb);
        app.idle(2000);
        // The check runs again after switching to the talked sub-tab, so both tab labels must stay
        // readable in either selected state.
        Driver.assertReadable(app.current.findViewById(R.id.message_rg), R.id.message_rb, R.id.talked_rb);
        app.tap(R.id.talked_rb);
        app.idle(2000);
        assertTrue(screen(), screen().contains("小雨|23|上海|私聊"));
        Driver.assertReadable(app.current.findViewById(R.id.message_rg), R.id.message_rb, R.id.talked_rb);
    }

    @Test
    public void theMineTabOpensTheScreensThatNothingElseStarts() throws Exception {
        app.tap(R.id.my_rb);
        app.idle(500);
        assertTrue(screen(), screen().contains("阿杰"));
        app.tap(R.id.tv_mine_sdk_list);
        // follow() lets the started activity become current, so screen() reads the SDK list screen
        // rather than the mine tab.
        app.follow(1000);
        // The row asks for the SDK list, not the permissions notice that PrivacyPolicyTipActivity shows by "type" 1.
        assertTrue(screen(), screen().contains("第三方SDK清单") && !screen().contains("权限说明"));
    }
}
