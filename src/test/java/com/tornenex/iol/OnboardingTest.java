/*
 * Drives the app under Robolectric through its launch routes, the other sign-in routes and the
 * first-profile screens, checking what each screen shows, which screen it starts and what the
 * driver's backend records. Each test gets a fresh Driver in setUp and stops it in tearDown. Tests
 * seed backend users or the AppPrefs and UserPrefs values before starting a screen, because the
 * app reads them as it starts. The helpers build on the Driver: signIn writes the saved login, and
 * openFromMine reaches a row of the mine tab once the home screen has stored its config. until,
 * settle, opened and toast poll the looper because server replies and screen starts arrive later.
 * When a screen finishes, returnTo hands its result back and points app.current at the caller
 * again.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornenex.iol.activity.BindTelephoneNumberActivity;
import com.tornenex.iol.activity.EditSexActivity;
import com.tornenex.iol.activity.GuideMatchActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.MyPhotoActivity;
import com.tornenex.iol.activity.MyVideoActivity;
import com.tornenex.iol.activity.NewGuideActivity;
import com.tornenex.iol.activity.NewPftInformationActivity;
import com.tornenex.iol.activity.PersonSignatureActivity;
import com.tornenex.iol.activity.PerfectInformationActivity;
import com.tornenex.iol.activity.SexSelectionActivity;
import com.tornenex.iol.activity.VideoCoverActivity;
import com.tornenex.iol.activity.VoiceSignatureActivity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.majiabao.MjApplication;
import com.tornenex.majiabao.login.activity.VestLoginPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;
import java.util.function.BooleanSupplier;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ThirdPartyLogin;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;
import com.umeng.socialize.PlatformConfig;

/** The start's other routes, the other ways in, and the onboarding screens: binding a phone, the sex, the guide, completing the profile. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Used for its backend (users, smsCodes, adReports, calls, config, videos), its front activity
     * in current, and its tap, type, idle, follow, start, launch, dialog, root, texts and pick
     * helpers.
     */
    private Driver app;

    /**
     * Each test builds its own Driver, and tearDown stops it, so no test starts from a Driver that
     * an earlier test touched.
     */
    @Before
    public void setUp() throws Exception {
        app = new Driver();
    }

    /**
     * JUnit runs this even when a test fails, so the Driver is stopped whatever the outcome.
     */
    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Writes the three preferences that make up a saved login. The token comes from the backend's
     * record for uid, so uid must be a user the backend already holds.
     */
    private void signIn(String uid) {
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", app.backend.users.get(uid).get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
    }

    /** Signed in as uid, opens the home screen's "mine" tab and taps one of its rows. */
    private Activity openFromMine(String uid, int row) throws Exception {
        // The saved login is written before MainActivity starts, because the home screen reads it
        // when it comes up.
        signIn(uid);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home screen saves the config (lists, storage) that the screens below read.
        until(() -> !AppPrefs.getInstance().getList("hobby_data", String.class).isEmpty());
        // my_rb selects the mine tab and row is the id tapped there. follow(2000) returns the
        // screen that the tap starts, and settle then lets that screen's first load finish before
        // the caller reads it.
        app.tap(R.id.my_rb);
        app.tap(row);
        Activity screen = app.follow(2000);
        settle();
        return screen;
    }

    /** Lets the app run until the condition holds (a server reply has come), for at most ten seconds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each 100 ms step, for at most 100 steps. On a timeout it
        // returns without failing, so callers assert the condition afterwards to get a real
        // failure.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) app.idle(100);
    }

    /** Lets the app run until its loading dialog is gone (a request or an upload ended); then its next request. */
    private void settle() throws InterruptedException {
        // Tests the dialog's type, not only whether one is present, so a picker or notice left
        // open does not stall the wait. The extra 300 ms gives a request sent after the dialog
        // closes time to start.
        until(() -> !(app.dialog() instanceof com.tornenex.iol.view.LoadingDialog));
        app.idle(300);
    }

    /** The screen the current one asks to open (waiting for it), without opening it. */
    private Intent opened() throws InterruptedException {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals. getNextStartedActivity takes the intent off Robolectric's
        // queue, so successive calls see successive starts. After ten seconds with no start it
        // returns null.
        Intent[] next = {null};
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the toast and checks its text. */
    private void toast(String expected) throws InterruptedException {
        // The assert after the wait reports the latest toast's actual text when the expected one
        // never came.
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Joins every text the Driver reports for the front window with "|". The result serves both as
     * a failure message and for contains checks that span several views.
     */
    private String screen() {
        return String.join("|", app.texts());
    }

    /**
     * Reads from the current activity, not from a dialog above it. A missing id gives a
     * NullPointerException, and a view that is not a TextView gives a ClassCastException.
     */
    private String text(int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    /**
     * Returns the live backend record. Tests edit it before the app reads it and check it after
     * the app writes it.
     */
    private JsonObject user(String uid) {
        return app.backend.users.get(uid);
    }

    /** Taps the view showing this text in the front window (or its nearest clickable parent). */
    private void tapText(String text) throws InterruptedException {
        // When no view shows the text, the current screen dump becomes the failure message.
        View v = find(app.root(), text);
        assertNotNull(screen(), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor has a click listener, the walk stops at the window's root view, whose
        // parent is not a View, and the click lands on that root.
        v.performClick();
        app.idle(300);
    }

    /**
     * Searches depth-first in child order, including v itself. It returns the first TextView whose
     * whole text equals text, ignores partial matches, and gives null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Ends the current screen as it ended itself and hands its result to the screen that opened it. */
    private void returnTo(Activity caller) throws InterruptedException {
        // Waits up to ten seconds for the screen to call finish. The result is then delivered by
        // hand, with the finished screen's own intent as the request. Setting app.current back to
        // caller makes later taps and reads reach the caller.
        until(() -> app.current.isFinishing());
        assertTrue(app.current.isFinishing());
        shadowOf(caller).receiveResult(app.current.getIntent(), shadowOf(app.current).getResultCode(), shadowOf(app.current).getResultIntent());
        app.current = caller;
        app.idle(500);
    }

    /** On the bind-phone screen: asks for a code for the number and returns the one the stand-in sent. */
    private String requestCode(String phone) throws InterruptedException {
        // Waits until the backend has stored a code for this exact number. If ten seconds pass
        // first, the lookup gives whatever the map holds for the number.
        app.type(R.id.et_telephone, phone);
        app.tap(R.id.tv_get_verification_code);
        until(() -> app.backend.smsCodes.containsKey(phone));
        return app.backend.smsCodes.get(phone);
    }

    /**
     * Types the code and taps bind without waiting. Callers wait themselves for the toast or the
     * finish that follows.
     */
    private void bindWith(String code) throws InterruptedException {
        app.type(R.id.et_input_content, code);
        app.tap(R.id.tv_bind);
    }

    // The start

    @Test
    public void theSplashLinksOpenTheAgreementAndThePrivacyPolicy() throws Exception {
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        app.launch();
        // Searching the decor view covers the whole window, not only the content view. Each
        // opened() call takes one start, so the agreement page is checked first and the privacy
        // page second.
        find(app.current.getWindow().getDecorView(), "注册协议").performClick();
        Intent agreement = opened();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("注册协议", agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("url").contains("/protocol/android_register.php"));
        find(app.current.getWindow().getDecorView(), "隐私政策").performClick();
        Intent privacy = opened();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").contains("/protocol/android_privacy.php"));
    }

    /**
     * With both the consent flag and the first-run flag set, the launch leads to phone login. The
     * ad report is read from the backend's adReports list, where status "0" and error_msg "no ad"
     * mark a splash ad that never came.
     */
    @Test
    public void theStartReportsTheSplashAdThatDidNotComeAndGoesOn() throws Exception {
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        AppPrefs.getInstance().putBoolean("is_first", false);
        app.launch();
        // No one-click login from its stand-in: phone login opens.
        assertTrue(app.follow(10000) instanceof VestLoginPhoneActivity);
        // The report may arrive after the login screen shows, so it is waited for separately.
        until(() -> !app.backend.adReports.isEmpty());
        JsonObject report = app.backend.adReports.get(0);
        assertEquals("0", report.get("status").getAsString());
        assertEquals("no ad", report.get("error_msg").getAsString());
    }

    /**
     * With android_state "1" in the backend config, a signed-in start goes to the MainActivity in
     * the majiabao package, not the iol MainActivity imported above.
     */
    @Test
    public void aSignedInUserGoesToTheVestHomeWhenTheServerSaysSo() throws Exception {
        app.backend.config.getAsJsonObject("androidState").addProperty("android_state", "1");
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        signIn("100003");
        app.launch();
        // The class name is compared because opened() yields only the intent, not a created
        // activity.
        assertEquals(com.tornenex.majiabao.activity.MainActivity.class.getName(), opened().getComponent().getClassName());
        // No splash ad is asked for in the vest skin.
        assertTrue(app.backend.adReports.isEmpty());
    }

    /**
     * ShadowBuild sets the reported manufacturer for this test. tv_tip_config is tapped because
     * this test leaves isShowLoginTips unset, unlike the other start tests.
     */
    @Test
    public void theStartSetsUpTheAppAndReportsAVivoDevice() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        app.launch();
        app.tap(R.id.tv_tip_config);
        // The wait ends when a report carrying a device field arrives. Both application classes
        // must then return the same Application instance that Robolectric created.
        until(() -> app.backend.adReports.stream().anyMatch(r -> r.has("device")));
        assertSame(RuntimeEnvironment.getApplication(), MjApplication.getAppContext());
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());
        assertTrue(app.backend.adReports.stream().anyMatch(r -> r.has("device") && r.get("device").getAsString().equals("vivo")));
    }

    // Other ways in

    @Test
    public void theWeChatIconShowsOnTheOneClickPageOnlyWithItsKeysAndQQWithoutStaysHidden() throws Exception {
        // Both appid and key are set in the config's weixin entry before launch. The view tagged
        // "11" must then be VISIBLE, while the view tagged "12" gets no keys and must stay GONE.
        JsonObject weixin = app.backend.config.getAsJsonObject("androidState").getAsJsonObject("weixin");
        weixin.addProperty("appid", "wx-app");
        weixin.addProperty("key", "wx-secret");
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        AppPrefs.getInstance().putBoolean("is_first", false);
        app.launch();
        assertTrue(app.follow(10000) instanceof VestLoginPhoneActivity);
        // Phone login as the one-click page opens it ("其它手机号码登录"): back goes to the one-click page.
        app.start(new Intent(RuntimeEnvironment.getApplication(), VestLoginPhoneActivity.class).putExtra("mType", 1));
        // The custom views are read after going back from this phone-login screen, taken from the
        // UI config in JVerificationInterface.sUiConfig.
        app.current.onBackPressed();
        View wechat = null, qq = null;
        // The views are told apart only by tag. If a tag is absent, its variable stays null and
        // the visibility check below throws a NullPointerException.
        for (View v : JVerificationInterface.sUiConfig.customViews) {
            if ("11".equals(v.getTag())) wechat = v;
            if ("12".equals(v.getTag())) qq = v;
        }
        assertEquals(View.VISIBLE, wechat.getVisibility());
        assertEquals(View.GONE, qq.getVisibility());
        // PlatformConfig.weixinAppId shows that the appid from the config also reached the share
        // library.
        assertEquals("wx-app", PlatformConfig.weixinAppId);
    }

    @Test
    public void aOneClickLoginTokenSignsUpANewAccountThatChoosesItsSex() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), VestLoginPhoneActivity.class));
        // Counting users before and after proves that the token created exactly one account.
        int before = app.backend.users.size();
        // The carrier's answer (6000 with a token), which the one-click stand-in never gives.
        new ThirdPartyLogin(app.current).loginWithToken("carrier-token");
        assertTrue(app.follow(10000) instanceof SexSelectionActivity);
        assertEquals(before + 1, app.backend.users.size());
        // The new account is the uid the app saved as signed in, and the token it saved must match
        // the backend's.
        JsonObject user = app.backend.users.get(UserPrefs.getInstance().getString("user_uid", ""));
        // Only the "11:" prefix of the openid is checked; the rest is not asserted.
        assertTrue(user.get("openid").getAsString().startsWith("11:"));
        assertEquals(user.get("token").getAsString(), UserPrefs.getInstance().getString("user_token", ""));
    }

    // Onboarding screens

    @Test
    public void bindingAPhoneTakesTheSmsCodeAndHandsTheNumberBack() throws Exception {
        // Blanking the seeded phone makes the bind flow start from nothing.
        user("100001").addProperty("phone", "");
        Activity checklist = openFromMine("100001", R.id.tv_mine_perfect);
        assertEquals("", text(R.id.telephone));
        app.tap(R.id.rl_number);
        assertTrue(app.follow(2000) instanceof BindTelephoneNumberActivity);
        String code = requestCode("13911112222");
        // The wrong code is chosen to differ from the real one. If the backend sent "0000" the
        // test types "1111", otherwise "0000", so the first attempt is always refused.
        bindWith(code.equals("0000") ? "1111" : "0000");
        toast("验证码错误");
        // A refused code leaves the backend's phone empty.
        assertEquals("", user("100001").get("phone").getAsString());
        bindWith(code);
        until(() -> app.current.isFinishing());
        assertEquals("13911112222", user("100001").get("phone").getAsString());
        assertEquals("13911112222", UserPrefs.getInstance().getString("user_telephone", ""));
        // The checklist's telephone row shows the number only after the bind screen's result
        // reaches it.
        returnTo(checklist);
        assertEquals("13911112222", text(R.id.telephone));
    }

    @Test
    public void theSexScreenSavesTheChosenSex() throws Exception {
        assertTrue(openFromMine("100003", R.id.tv_mine_sex) instanceof EditSexActivity);
        assertEquals("你好，阿杰", text(R.id.tv_username));
        app.tap(R.id.imgV_women);
        app.tap(R.id.tv_submit);
        toast("更改成功");
        // Tapping imgV_women and then submit stores sex "2" on the backend and in the gender
        // preference.
        assertEquals("2", user("100003").get("sex").getAsString());
        assertEquals("2", UserPrefs.getInstance().getString("gender", ""));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void theNewUserGuideLeadsToTheMatchGuideWhoseOkTellsTheServer() throws Exception {
        // NewGuideActivity moves on to GuideMatchActivity by itself during the 2000 ms idle, with
        // no tap.
        assertTrue(openFromMine("100003", R.id.tv_mine_guide) instanceof NewGuideActivity);
        // Its guide picture is the screen's.
        View content = app.current.findViewById(android.R.id.content);
        android.widget.ImageView guide = app.current.findViewById(R.id.iv_new_user_guide);
        // Both sizes are compared as one "WxH" string, so a failure shows width and height
        // together.
        assertEquals(content.getWidth() + "x" + content.getHeight(), guide.getWidth() + "x" + guide.getHeight());
        assertNotNull(guide.getDrawable());
        app.idle(2000);
        assertTrue(app.follow(1000) instanceof GuideMatchActivity);
        android.widget.ImageView picture = app.current.findViewById(R.id.iv_image);
        assertEquals(R.mipmap.mac_01, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // tv_other swaps the picture from mac_01 to mac_02, checked by the resource id its
        // drawable was built from.
        app.tap(R.id.tv_other);
        assertEquals(R.mipmap.mac_02, shadowOf(picture.getDrawable()).getCreatedFromResId());
        app.tap(R.id.tv_ok);
        assertTrue(app.current.isFinishing());
        // novice_finish reaches the backend after the screen has finished, so it is polled.
        until(() -> user("100003").has("novice_finish"));
        assertEquals("1", user("100003").get("novice_finish").getAsString());
    }

    @Test
    public void thePermissionsNoticeShowsItsText() throws Exception {
        openFromMine("100003", R.id.tv_mine_permission);
        assertEquals("权限说明", text(R.id.tv_title));
        // Only the opening of the message is checked, not its full text.
        assertTrue(text(R.id.tv_message).startsWith("【位置权限】"));
    }

    @Test
    public void thePermissionsDialogAsksForCameraMicrophoneStorageAndLocationAtOnce() throws Exception {
        // openFromMine is not used here: the mine tab is opened without waiting for the config,
        // and the dialog is checked where it opens.
        signIn("100003");
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.tap(R.id.my_rb);
        app.tap(R.id.tv_mine_permission_apply);
        assertNotNull(app.dialog());
        // assertInside checks that the button lies within the dialog's root, and readable checks
        // its text against its background.
        Driver.assertInside(app.root(), R.id.permission_all_tv);
        assertTrue(Driver.readable(app.root().findViewById(R.id.permission_all_tv)));
        app.tap(R.id.permission_all_tv);
        // The tap closes the dialog and sends one request for all six permissions, in the order
        // listed below.
        assertEquals(null, app.dialog());
        assertEquals(java.util.Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                java.util.Arrays.asList(shadowOf(app.current).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void theChecklistPicksBirthdayHobbyAndProfession() throws Exception {
        openFromMine("100001", R.id.tv_mine_perfect);
        app.tap(R.id.rl_age);
        tapText("确定");
        // The date picker opens on 2000-5-18, so confirming it unchanged shows the plain year
        // difference, not adjusted for month and day.
        assertEquals(String.valueOf(Year.now().getValue() - 2000), text(R.id.tv_age));
        until(() -> user("100001").has("birthday"));
        assertEquals("2000-5-18", user("100001").get("birthday").getAsString());
        // The lists come from the config that the home screen saved.
        app.tap(R.id.rl_hobby);
        // The hobby choice is not saved until tv_config confirms it.
        tapText("健身");
        app.tap(R.id.tv_config);
        // The label is polled first, then the backend's hobby is checked.
        until(() -> text(R.id.et_hobby).equals("健身"));
        assertEquals("健身", user("100001").get("hobby").getAsString());
        app.tap(R.id.rl_professional);
        // The profession sheet must show its close button, its confirm button and its list inside
        // the window.
        Driver.assertInside(app.root(), R.id.tv_close, R.id.tv_config, R.id.rcy_content);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_close)));
        tapText("医生");
        app.tap(R.id.tv_config);
        until(() -> text(R.id.et_professional).equals("医生"));
        assertEquals("医生", user("100001").get("profession").getAsString());
    }

    @Test
    public void theChecklistRowsOpenTheirScreensAndTheCountsReloadOnReturn() throws Exception {
        Activity checklist = openFromMine("100001", R.id.tv_mine_perfect);
        // With no album photo yet, the status shows "未上传".
        assertEquals("未上传", text(R.id.tv_picture_status));
        app.tap(R.id.rl_signature);
        Intent signature = opened();
        assertEquals(PersonSignatureActivity.class.getName(), signature.getComponent().getClassName());
        assertEquals("你好呀", signature.getStringExtra("upload_pft_signature"));
        // The signature screen is never created here. The test hands the checklist a RESULT_OK
        // carrying text_signature, and the row shows that text at once.
        shadowOf(checklist).receiveResult(signature, Activity.RESULT_OK, new Intent().putExtra("text_signature", "今天也要开心"));
        assertEquals("今天也要开心", text(R.id.tv_signature));
        app.tap(R.id.rl_voice_signature);
        Intent voice = opened();
        assertEquals(VoiceSignatureActivity.class.getName(), voice.getComponent().getClassName());
        // The extra's key and its value are the same string.
        assertEquals("upload_voice_signature", voice.getStringExtra("upload_voice_signature"));
        app.tap(R.id.rl_video);
        assertEquals(MyVideoActivity.class.getName(), opened().getComponent().getClassName());
        app.tap(R.id.rl_picture);
        Intent photos = opened();
        assertEquals(MyPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("upload_my_photo", photos.getStringExtra("upload_my_photo"));
        // Back from the album with two photos in it.
        JsonObject photo = new JsonObject();
        // The same JsonObject is added twice, so the album holds two entries. After the album
        // screen returns, the checklist reloads its count from the backend and shows "还差1张".
        photo.addProperty("id", "1");
        user("100001").add("album", new com.google.gson.JsonArray());
        user("100001").getAsJsonArray("album").add(photo);
        user("100001").getAsJsonArray("album").add(photo);
        shadowOf(checklist).receiveResult(photos, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("还差1张", text(R.id.tv_picture_status));
    }

    @Test
    public void theVerificationProfileRefusesASubmitWhileAnItemIsMissing() throws Exception {
        user("100001").addProperty("phone", "");
        Activity profile = openFromMine("100001", R.id.tv_mine_verify);
        assertEquals("女", text(R.id.gender));
        // The checks run in order: the missing phone is reported first, and the missing avatar
        // only once the phone is bound.
        app.tap(R.id.submit);
        toast("请绑定手机号");
        app.tap(R.id.telephone);
        app.follow(2000);
        bindWith(requestCode("13911113333"));
        returnTo(profile);
        assertEquals("13911113333", text(R.id.telephone));
        app.tap(R.id.submit);
        toast("请选择头像");
        // backend.calls lists every API path the app requested. No update call means both refusals
        // happened on the device.
        assertFalse(app.backend.calls.contains("api/User.Info/update"));
    }

    @Test
    public void theVerificationProfileTakesANicknameAndABirthday() throws Exception {
        openFromMine("100001", R.id.tv_mine_verify);
        app.tap(R.id.rl_nickname);
        // The nickname editor is a PopupWindow, not a dialog, so it is read from Robolectric's
        // latest popup rather than from app.root().
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Driver.assertInside(popup.getContentView(), R.id.iv_exit, R.id.et_nick_name, R.id.tv_cancel, R.id.tv_save);
        ((TextView) popup.getContentView().findViewById(R.id.et_nick_name)).setText("小雨点");
        popup.getContentView().findViewById(R.id.tv_save).performClick();
        assertEquals("小雨点", text(R.id.my_nickname));
        app.tap(R.id.rl_age);
        tapText("确定");
        assertEquals(String.valueOf(Year.now().getValue() - 2000), text(R.id.tv_age));
    }

    @Test
    public void aRejectedVerificationShowsWhy() throws Exception {
        // The reviewer's remark on the earlier submission.
        user("100001").addProperty("auth_remark", "视频不清晰");
        openFromMine("100001", R.id.tv_mine_verify);
        // The remark is placed into the dialog's text between fixed wording.
        assertTrue(screen(), screen().contains("认证失败原因:视频不清晰请您重新提交认证申请!"));
        tapText("知道了");
        // Tapping "知道了" closes the dialog.
        assertEquals(null, app.dialog());
    }

    @Test
    public void theChecklistSubmitsOnceEveryItemIsInAndGoesHome() throws Exception {
        // Everything is in but the hobby: pictures, three album photos, three videos, an approved voice signature.
        JsonObject me = user("100001");
        // The avatar and cover point under VestConfig's domain. Album ids are 1 to 3, and the
        // videos get ids 11 to 13 with uid 100001 in the backend's video list.
        me.addProperty("avatar", VestConfig.getDomain() + "oss/avatar.png");
        me.addProperty("page_cover", VestConfig.getDomain() + "oss/cover.png");
        me.addProperty("voice_signature_status", "2");
        me.remove("hobby");
        me.add("album", new com.google.gson.JsonArray());
        for (int i = 1; i <= 3; i++) {
            JsonObject photo = new JsonObject(), video = new JsonObject();
            photo.addProperty("id", String.valueOf(i));
            me.getAsJsonArray("album").add(photo);
            video.addProperty("id", String.valueOf(10 + i));
            video.addProperty("uid", "100001");
            app.backend.videos.add(video);
        }
        openFromMine("100001", R.id.tv_mine_perfect);
        assertEquals("已上传3张", text(R.id.tv_picture_status));
        // With the hobby missing, submit is disabled, yet its text must still read against its
        // background.
        assertFalse(app.current.findViewById(R.id.btn_submit).isEnabled());
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.btn_submit);
        app.tap(R.id.rl_hobby);
        tapText("旅行");
        app.tap(R.id.tv_config);
        // Choosing a hobby fills the last item, and submit is polled until it turns enabled.
        until(() -> app.current.findViewById(R.id.btn_submit).isEnabled());
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.btn_submit);
        app.tap(R.id.btn_submit);
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
        // Submitting stores handheld_photo "1" on the backend and userType "2" in the preferences.
        assertEquals("1", me.get("handheld_photo").getAsString());
        assertEquals("2", UserPrefs.getInstance().getString("userType", ""));
    }

    @Test
    public void theChecklistUploadsAnAvatarAndACover() throws Exception {
        // Storage permissions are granted up front, so picking proceeds without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0001.jpg", 600, 400, 0x3366CC);
        openFromMine("100001", R.id.tv_mine_perfect);
        app.tap(R.id.rl_head_portrai);
        // pick(0) chooses the first gallery entry, here the image added above.
        app.pick(0);
        settle();
        // The seeded avatar is empty. Its new value is a URL whose bytes backend.object must hold.
        until(() -> !user("100001").get("avatar").getAsString().isEmpty());
        String avatar = user("100001").get("avatar").getAsString();
        assertNotNull(avatar, app.backend.object(avatar));
        assertEquals("已上传", text(R.id.tv_head_portrait));
        app.tap(R.id.rl_cover_background);
        app.pick(0);
        settle();
        // page_cover is tested with has(), while the avatar is tested by its emptiness.
        until(() -> user("100001").has("page_cover"));
        String cover = user("100001").get("page_cover").getAsString();
        assertNotNull(cover, app.backend.object(cover));
        assertEquals("已上传", text(R.id.tvv_cover_bj));
    }

    @Test
    public void theVerificationProfileUploadsAnAvatarAndAVideoAndSubmits() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String cover = Gallery.putImage("IMG_0001.jpg", 600, 400, 0x3366CC).getPath();
        String video = Gallery.putVideo("VID_0001.mp4", 15).getPath();
        Activity profile = openFromMine("100001", R.id.tv_mine_verify);
        app.tap(R.id.head_portrait);
        app.pick(0);
        settle();
        assertEquals("已上传", text(R.id.head_portrait));
        app.tap(R.id.video_upload);
        app.pick(0);
        // The cover screen opens on the picked video; its answer is the chosen frame and the length.
        Intent choose = opened();
        assertEquals(VideoCoverActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(video, choose.getStringExtra("url"));
        // time is in milliseconds: 15000 for the 15-second video.
        shadowOf(profile).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("url", cover).putExtra("time", 15000));
        settle();
        toast("视频上传成功");
        // rl_video becomes visible once the upload succeeds.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.rl_video).getVisibility());
        // Its frame plays the uploaded video in the phone's player.
        app.tap(R.id.iv_video_frame);
        Intent play = opened();
        // ACTION_VIEW hands playback to another app. Its data string must be a URL the backend
        // holds bytes for.
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertNotNull(app.backend.object(play.getDataString()));
        app.tap(R.id.submit);
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
        JsonObject me = user("100001");
        assertNotNull(app.backend.object(me.get("avatar").getAsString()));
        assertNotNull(app.backend.object(me.get("handheld_photo").getAsString()));
        // auto_login stays true after submit.
        assertTrue(UserPrefs.getInstance().getBoolean("auto_login", false));
    }
}
