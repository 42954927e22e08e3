/*
 * Drives phone login from a fresh VestLoginPhoneActivity. A number is typed, a code is requested
 * and entered. The outcome is read from UserPrefs, the latest toast, an open dialog, and the
 * backend's users and smsCodes maps. logIn and until wrap the asynchronous steps by polling with
 * idle() instead of sleeping for a fixed time. The cases are a new number that goes on to sex
 * selection, a wrong code, short or malformed numbers, an account that goes straight home, and a
 * deregistered number that either starts a new account or restores the old one.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.SexSelectionActivity;
import com.tornenex.majiabao.login.activity.VestLoginPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.tornenex.login.UserPrefs;

/** Phone login with an SMS code, and a new user's sex selection. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Driver app;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        app.start(new Intent(RuntimeEnvironment.getApplication(), VestLoginPhoneActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Types the number, asks for a code, waits for the backend to issue it, then types the code. A
     * null code means the issued one is typed; tests pass another value to force a refusal.
     */
    private void logIn(String phone, String code) throws Exception {
        app.type(R.id.edt_phone_number, phone);
        app.tap(R.id.tv_getCode);
        // The wait ends only when a code exists for this number and no dialog is open, so the code
        // is not typed while a dialog still covers the screen.
        until(() -> app.backend.smsCodes.containsKey(phone) && app.dialog() == null);
        // The issued code is looked up only after the wait above, when the map is known to hold
        // it.
        app.type(R.id.inputcode_editlinear, code != null ? code : app.backend.smsCodes.get(phone));
        // Signed in, refused, or asked about a deregistered account.
        until(() -> signedIn() || ShadowToast.getTextOfLatestToast() != null || app.dialog() != null);
        app.idle(300);
    }

    private boolean signedIn() {
        // Any non-empty stored uid counts as signed in; the default "" is returned when the key
        // was never written.
        return !UserPrefs.getInstance().getString("user_uid", "").isEmpty();
    }

    /** Lets the app run until the condition holds (a server reply has come), for at most ten seconds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Polls every 100 ms, so the bound of 10000 allows at most 100 rounds. When the condition
        // never holds, the loop just ends and the caller's next assertion reports the failure.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) app.idle(100);
    }

    private JsonObject userWithPhone(String phone) {
        // Scans all backend users for the one whose "phone" field equals the number; returns null
        // when none matches. Every user scanned must carry a "phone" field for getAsString to
        // succeed.
        return app.backend.users.values().stream().filter(u -> phone.equals(u.get("phone").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void aNewNumberLogsInAndChoosesItsSexOnce() throws Exception {
        // With a null code, logIn types the code the backend issued for this number.
        logIn("13912345678", null);
        JsonObject user = userWithPhone("13912345678");
        // The token kept in UserPrefs must be the one the backend created for this new user.
        assertEquals(user.get("token").getAsString(), UserPrefs.getInstance().getString("user_token", ""));
        assertTrue(app.follow(5000) instanceof SexSelectionActivity);
        // Man, which confirming without a tap saves, shows chosen from the start.
        assertEquals(R.mipmap.icon_man_select, shadowOf(((ImageView) app.current.findViewById(R.id.iv_man)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_bt_man, shadowOf(((ImageView) app.current.findViewById(R.id.iv_hint)).getDrawable()).getCreatedFromResId());

        app.tap(R.id.rl_man);
        app.tap(R.id.btn);
        // Confirming the sex first opens a prompt; its text is matched across all visible views
        // joined without separators.
        assertTrue(String.join("", app.texts()).contains("选择后不可更改"));
        app.tap(R.id.tv_config);
        assertTrue(app.follow(5000) instanceof MainActivity);
        // The user object is read from the backend's map, so it shows the sex the confirm stored,
        // with "1" for the man tile tapped above.
        assertEquals("1", user.get("sex").getAsString());
        assertTrue(UserPrefs.getInstance().getBoolean("auto_login", false));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        // Picks a code sure to differ from the issued one: "0000", or "1111" when "0000" happens
        // to be the issued code.
        logIn("13912345678", "0000".equals(app.backend.smsCodes.get("13912345678")) ? "1111" : "0000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After a refusal no token is stored, so the default "" comes back.
        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
    }

    @Test
    public void aShortOrMalformedNumberGetsNoCode() throws Exception {
        // A key pressed types its digit once.
        app.type(R.id.edt_phone_number, "139");
        // The field already holds "139" and the cursor is set at its end, position 3, so the key
        // press must append and give exactly "1391".
        EditText number = app.current.findViewById(R.id.edt_phone_number);
        number.requestFocus();
        number.setSelection(3);
        app.current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        app.current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        assertEquals("1391", number.getText().toString());
        // Short of 11 digits there is nothing to tap; 11 digits the server refuses show its message.
        app.type(R.id.edt_phone_number, "1391234567");
        assertEquals(View.GONE, app.current.findViewById(R.id.tv_getCode).getVisibility());
        // Eleven digits pass the length check, so the button shows, and the refusal must come from
        // the server instead.
        app.type(R.id.edt_phone_number, "23912345678");
        app.tap(R.id.tv_getCode);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // After the refusal the code button's label is reset, so a new request can be made.
        assertEquals("重新获取", ((TextView) app.current.findViewById(R.id.tv_get_code)).getText().toString());
        // No code was recorded for any number, not only for the one refused.
        assertTrue(app.backend.smsCodes.isEmpty());
    }

    @Test
    public void anAccountThatChoseItsSexBeforeGoesStraightHome() throws Exception {
        // Seed number 13800000003 belongs to user 100003, whose sex is already set, so login skips
        // sex selection.
        logIn("13800000003", null);
        assertTrue(app.follow(5000) instanceof MainActivity);
        assertEquals("100003", UserPrefs.getInstance().getString("user_uid", ""));
    }

    @Test
    public void aDeregisteredNumberChoosesANewAccountOrTheOldOne() throws Exception {
        logIn("13800000004", null);
        // On failure the message lists every visible text, which shows what came up instead of the
        // dialog.
        assertTrue(String.join("", app.texts()), app.dialog() != null);
        Driver.assertInside(app.root(), R.id.tv_ok, R.id.tv_cancel);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_message)) && Driver.readable(app.root().findViewById(R.id.tv_ok)));
        // tv_cancel chooses the new account; the assertions below check that the backend and
        // UserPrefs moved to a different uid.
        app.tap(R.id.tv_cancel);
        until(this::signedIn);
        // "New account": the old account keeps no phone, and the number belongs to a new user.
        assertNotEquals("100004", UserPrefs.getInstance().getString("user_uid", ""));
        // The old account 100004 keeps its record but its "phone" field is emptied, so the number
        // now belongs only to the new user.
        assertEquals("", app.backend.users.get("100004").get("phone").getAsString());
        assertTrue(app.follow(5000) instanceof SexSelectionActivity);
    }

    @Test
    public void aDeregisteredNumberCanRestoreTheOldAccount() throws Exception {
        logIn("13800000004", null);
        // tv_ok restores the old account instead of creating a new one.
        app.tap(R.id.tv_ok);
        until(this::signedIn);
        assertEquals("100004", UserPrefs.getInstance().getString("user_uid", ""));
        // Restoring resets the old account's "cancelled" field to "0".
        assertEquals("0", app.backend.users.get("100004").get("cancelled").getAsString());
        assertTrue(app.follow(5000) instanceof MainActivity);
    }
}
