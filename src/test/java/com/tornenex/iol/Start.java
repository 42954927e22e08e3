package com.tornenex.iol;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;

/**
 * The start: runs the app from its manifest launcher under Robolectric against the backend stand-in, goes through
 * the screens it opens as a new user would (accept the consent, log in by phone and SMS code, pick a sex), and
 * then shows each tab of the home screen; prints each screen's texts and writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Driver app;

    private void show(String name) throws Exception {
        Activity a = app.current;
        System.out.println("== " + name + ": " + a.getClass().getName() + (app.dialog() != null ? " (dialog)" : ""));
        for (String t : app.texts()) System.out.println("  " + t.replace('\n', ' '));
        System.out.println("  -> " + app.shot(name));
    }

    /** Another user's greeting, sent to the stand-in as their app would send it. */
    private void greet(String uid, String token, String toUid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(VestConfig.getDomain() + "api/Room.Message/sendHi").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("uid=" + uid + "&token=" + token + "&to_uid=" + toUid).getBytes());
        c.getInputStream().readAllBytes();
    }

    @Test
    public void run() throws Exception {
        app = new Driver();
        app.launch();
        show("1-consent");
        app.tap(R.id.tv_tip_config);
        app.follow(10000);
        show("2-guide");
        app.tap(R.id.guide_ib_start);
        app.follow(5000);
        show("3-login");
        String phone = "13912345678";
        app.type(R.id.edt_phone_number, phone);
        app.tap(R.id.tv_getCode);
        app.idle(1000);
        app.type(R.id.inputcode_editlinear, app.backend.smsCodes.get(phone));
        app.idle(1000);
        show("4-code");
        app.follow(10000);
        show("5-sex");
        app.tap(R.id.rl_man);
        app.tap(R.id.btn);
        show("6-confirm");
        app.tap(R.id.tv_config);
        app.follow(10000);
        app.idle(3000);
        show("7-home");
        // Greet the first user in the list, then look at each tab.
        app.tap(R.id.imgV_user_chat);
        app.idle(1000);
        app.tap(R.id.tongcheng_rb);
        app.idle(2000);
        show("8-nearby");
        app.tap(R.id.entertainment_rb);
        app.idle(2000);
        show("9-moments");
        // Meanwhile someone greets the new user through the stand-in, so the message tab has a greeting to show.
        greet("100002", "seed-token-2", UserPrefs.getInstance().get("user_uid", ""));
        app.tap(R.id.message_rb);
        app.idle(2000);
        show("10-messages");
        app.tap(R.id.talked_rb);
        app.idle(2000);
        show("10-talked");
        app.tap(R.id.my_rb);
        app.idle(2000);
        show("11-mine");
        app.stop();
    }
}
