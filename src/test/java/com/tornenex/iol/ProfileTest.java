/*
 * Drives the profile-completion screen as user 100001 and checks what saving a nickname through
 * its popup does. A save either changes the backend's stored record or leaves it alone and shows
 * the server's hint. setUp writes the uid and token into UserPrefs before starting the activity,
 * so the screen's first load already has them. Both tests go through saveNickname, which opens the
 * popup, fills the field and taps save, and then read the outcome from app.backend.users and the
 * screen.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornenex.iol.activity.NewPftInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.tornenex.login.UserPrefs;

/** Completing the profile: the nickname goes to the server, which refuses one that is taken. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A new Driver is built before each test and stopped after it.
     */
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        // Written before start so the activity finds the credentials when it first loads.
        UserPrefs.getInstance().putString("user_uid", "100001");
        UserPrefs.getInstance().putString("user_token", "seed-token-1");
        app.start(new Intent(RuntimeEnvironment.getApplication(), NewPftInformationActivity.class));
        // Gives the screen time to load the profile before tests read my_nickname.
        app.idle(500);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private void saveNickname(String name) throws Exception {
        app.tap(R.id.rl_nickname);
        // The popup is not in the activity's view tree, so it is reached through the application
        // shadow's latest popup window.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View box = popup.getContentView();
        // Each control must lie inside the popup's content view, and the save label must be
        // readable, before anything is typed.
        Driver.assertInside(box, R.id.iv_exit, R.id.et_nick_name, R.id.iv_clear, R.id.tv_cancel, R.id.tv_save);
        assertTrue(Driver.readable(box.findViewById(R.id.tv_save)));
        ((TextView) box.findViewById(R.id.et_nick_name)).setText(name);
        box.findViewById(R.id.tv_save).performClick();
        // Waits for the save request's reply to reach the screen before callers check the backend.
        app.idle(500);
    }

    @Test
    public void aNewNicknameIsSavedOnTheServer() throws Exception {
        assertEquals("小雨", ((TextView) app.current.findViewById(R.id.my_nickname)).getText().toString());
        saveNickname("小雨点");
        // The backend's record for 100001 now holds the typed name.
        assertEquals("小雨点", app.backend.users.get("100001").get("nickname").getAsString());
    }

    @Test
    public void aNicknameThatIsTakenShowsTheServersHint() throws Exception {
        saveNickname("晴天");
        // The refused name leaves the stored nickname at its first value.
        assertEquals("小雨", app.backend.users.get("100001").get("nickname").getAsString());
        TextView hint = app.current.findViewById(R.id.tv_nickname_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("该昵称已被使用", hint.getText().toString());
    }
}
