/*
 * Drives the app from its launch under Robolectric with a Driver built fresh for each test. A test
 * starts at the consent popup unless it seeds preferences first: accepting saves the consent flag
 * and install id and sends the state request, declining exits with status 0 and saves nothing. A
 * new user is followed from the guide to phone login, and a saved token with auto login lands on
 * MainActivity.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornenex.iol.activity.GuideActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.majiabao.login.activity.VestLoginPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

/** The app's start from its launcher: consent, the start requests, and where a new or a signed-in user lands. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Driver app;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own Driver, and tearDown stops it even when a test fails.
        app = new Driver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void acceptingTheConsentRunsTheSetupAndAsksTheServer() throws Exception {
        app.launch();
        // The consent text is checked by joining every visible text, so the marker may sit in any
        // view.
        assertTrue(String.join("", app.texts()).contains("《第三方SDK清单》"));
        app.tap(R.id.tv_tip_config);
        assertTrue(AppPrefs.getInstance().getBoolean("isShowLoginTips", false));
        assertFalse("MyApplication.init() made the install id", AppPrefs.getInstance().getString("uuid", "").isEmpty());
        app.idle(500);
        assertTrue(app.backend.calls.contains("api/User.Info/getAndroidState"));
        // The domain lists live on hosts that can't be reached here: the saved API base stays.
        assertTrue(AppPrefs.getInstance().getString("apiDomain", "").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void decliningTheConsentEndsTheApp() throws Exception {
        app.launch();
        // The current security manager is saved and put back in finally, so later tests run with
        // normal exit behavior.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        // Allowing every permission lets the test install and later remove this manager, while
        // checkExit records the status and throws, so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        // The SecurityException from checkExit unwinds the tap; catching it lets the assertions
        // below run.
        try {
            app.tap(R.id.tv_tip_clean);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // The status stays -1 if exit is never called, so this also proves exit happened, with
        // code 0.
        assertEquals(0, status[0]);
        assertFalse(AppPrefs.getInstance().getBoolean("isShowLoginTips", false));
    }

    @Test
    public void aNewUserSeesTheGuideAndThenPhoneLogin() throws Exception {
        app.launch();
        app.tap(R.id.tv_tip_config);
        // No splash ad from the ad stand-in and no one-click login from its stand-in: on to the guide, then login.
        assertTrue(app.follow(10000) instanceof GuideActivity);
        app.tap(R.id.guide_ib_start);
        assertTrue(app.follow(5000) instanceof VestLoginPhoneActivity);
    }

    @Test
    public void aSavedLoginGoesStraightToTheHomeScreen() throws Exception {
        // Seeding the consent flag skips the popup; the uid, token and auto_login values make the
        // start take the signed-in path.
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", "seed-token-3");
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.launch();
        assertTrue(app.follow(10000) instanceof MainActivity);
    }
}
