package com.tornenex.iol;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Base64;

/**
 * The start: runs the app from its manifest launcher under Robolectric against the backend stand-in, goes through
 * the screens it opens as a new user would (accept the consent, log in by phone and SMS code, pick a sex), and
 * prints each screen's texts and writes a PNG of it to target/screens/.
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
        System.out.println("== " + name + ": " + a.getClass().getName() + (app.dialog() != null && app.dialog().isShowing() ? " (dialog)" : ""));
        for (String t : app.texts()) System.out.println("  " + t.replace('\n', ' '));
        System.out.println("  -> " + app.shot(name));
    }

    @Test
    public void run() throws Exception {
        app = new Driver();
        app.launch();
        show("1-consent");
        app.tap(R.id.tv_tip_config);
        app.follow(10000);
        show("2-" + app.current.getClass().getSimpleName());
        app.stop();
    }
}
