/*
 * Drives the signed-in app under Robolectric through profiles, media viewers, the profile editors,
 * albums and videos, verification screens, visitors, gifts, levels and intimacy. Every test starts
 * with home(), which pauses Robolectric's choreographer, builds the Driver, writes a saved login
 * for a seeded uid and opens MainActivity. tearDown stops the Driver and resumes the
 * choreographer. Other users' actions are sent through app.as before or during a test, and results
 * are checked in the backend's JSON through state(), in the front window through text(), and in
 * started intents through nextStarted(). app.current is moved back to main, or to a list's
 * activity, by hand after a screen is finished.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenex.iol.activity.ComplainActivity;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.InviteCallActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.MomentListActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.PersonalPhotoViewActivity;
import com.tornenex.iol.activity.PersonalVideoViewActivity;
import com.tornenex.iol.bean.LiveCallBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;

/** Profiles, albums, verification and visitors, reached from the home screen as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    private Driver app;
    /**
     * The home screen's activity, kept so a test can point app.current back at it after finishing
     * a screen on top.
     */
    private android.app.Activity main;

    @After
    public void tearDown() throws Exception {
        app.stop();
        // Pausing the choreographer is static Robolectric state, so it is reset here to keep later
        // tests from inheriting paused frames.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    /** Signs in a seed user and opens the home screen, as a start with a saved login does. */
    private void home(String uid) throws Exception {
        // Frames come at the clock's pace: the chat's notice marquee never ends, and the media viewers snap as they
        // scroll.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        app = new Driver();
        UserPrefs.getInstance().putString("user_uid", uid);
        // The token is "seed-token-" plus the uid from index 5 on, so "100003" signs in with
        // "seed-token-3".
        UserPrefs.getInstance().putString("user_token", "seed-token-" + uid.substring(5));
        UserPrefs.getInstance().putBoolean("auto_login", true);
        // What the launcher runs once the consent is accepted.
        MyApplication.init();
        // The screen MainActivity opens on is kept in main, and 1500 ms lets its first loads
        // arrive.
        main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.idle(1500);
    }

    /** 阿杰 (100003, a man in 北京) opens 可可's (100005) profile from the user list of his city. */
    private void kekesProfile() throws Exception {
        home("100003");
        // Meanwhile 可可 has posted a short video and a moment with a picture from her app.
        app.as("100005", "api/User.Video/add", "video_url", VestConfig.getDomain() + "iol-media/dance.mp4",
                "image_url", VestConfig.getDomain() + "iol-media/dance.jpg", "video_time", "8");
        app.as("100005", "api/Third.Moments/addMoments", "content", "周末去唱歌", "imgs", VestConfig.getDomain() + "iol-media/k.jpg");
        // The home screen's user list shows the nickname. follow(1000) takes the profile that the
        // tap starts, and the nickname is polled because the profile fills in after a request.
        app.tapText("可可");
        app.follow(1000);
        until(() -> "可可".equals(text(R.id.nick_name_tv)));
        app.idle(500);
    }

    private String screen() {
        // Joins every text of the front window with "|", for contains checks and as a failure
        // message.
        return String.join("|", app.texts());
    }

    /** Swipes the profile's banner to item i (as a user would) and returns that item's view. */
    private View bannerItem(int i) throws Exception {
        // The banner's ViewPager is the first child of banner_media.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((ViewGroup) app.current.findViewById(R.id.banner_media)).getChildAt(0);
        // Looping: page 0 copies the last item, so item i is page i + 1.
        pager.setCurrentItem(i + 1, false);
        // Changes the page without animation, so the page is built at once. withTag compares
        // Integer.valueOf(i) with equals, so only a view tagged with that index matches; if none
        // is, the result is null.
        return withTag(pager, i);
    }

    /**
     * Searches depth-first, including v itself, and returns the first view whose tag equals tag.
     */
    private static View withTag(View v, Object tag) {
        if (tag.equals(v.getTag())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withTag(((ViewGroup) v).getChildAt(i), tag);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lets the app run until the condition holds, for at most five seconds. */
    private void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Checks before each 50 ms step, for at most 100 steps. On a timeout it returns without
        // failing.
        for (int t = 0; t < 5000 && !done.getAsBoolean(); t += 50) app.idle(50);
    }

    /** Waits (up to 2 s) for this toast, as the server's answer may take a moment. */
    private void toast(String expected) throws Exception {
        // At most 40 steps of 50 ms, so 2000 ms. The assert then reports the latest toast's actual
        // text.
        for (int t = 0; t < 40 && !expected.equals(ShadowToast.getTextOfLatestToast()); t++) app.idle(50);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        // app.root() is the front window, so a dialog's views are found while one is up.
        return ((TextView) app.root().findViewById(id)).getText().toString();
    }

    private String state(String uid, String key) {
        com.google.gson.JsonObject u = app.backend.users.get(uid);
        // JsonElement.toString gives JSON, so a string comes back quoted (a coin count of 20 reads
        // "\"20\"") and an array as its JSON text. A missing key gives "".
        return u.has(key) ? u.get(key).toString() : "";
    }

    private Intent nextStarted() {
        // Takes the next recorded start off Robolectric's queue, or null when none is left. The
        // started activity is not created.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // PersonalCenterActivity

    @Test
    public void aProfileShowsTheUserAsTheStandInHasThem() throws Exception {
        kekesProfile();
        // Each expected text is found with contains on the joined dump, so it may sit in any view
        // of the profile.
        String s = screen();
        for (String t : new String[]{"可可", "ID：100005", "IP属地：北京", "爱唱歌", "22岁", "#白羊座", "#学生", "#唱歌", "#30金币/分", "8''", "温柔"}) {
            assertTrue(t + " in " + s, s.contains(t));
        }
        // The banner holds her video and both album photos.
        for (int i = 0; i < 4; i++) assertNotNull(bannerItem(i));
        // The banner's items are indices 0 to 3. No view carries tag 4, so the fifth lookup gives
        // null.
        assertEquals(null, bannerItem(4));
    }

    @Test
    public void theVoiceSignaturePlays() throws Exception {
        kekesProfile();
        // Registers an 8000 ms media info for the data source the profile plays, so
        // ShadowMediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice-100005.mp3"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        app.tap(R.id.voice_signature_play_img);
        app.idle(300);
        // The player is read through reflection from the activity's private mediaPlayer field.
        MediaPlayer player = (MediaPlayer) field(app.current, "mediaPlayer");
        assertTrue(player.isPlaying());
    }

    @Test
    public void aBannerPhotoOpensTheViewerAndALockedOneOffersVip() throws Exception {
        kekesProfile();
        // Newest first: her locked video, her open photo 4, her locked photo 2, her open photo 1.
        bannerItem(1).performClick();
        // An open photo starts the photo viewer; the intent is taken without creating the viewer.
        Intent viewer = nextStarted();
        assertEquals(PersonalPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        bannerItem(2).performClick();
        app.idle(100);
        // A locked item opens a dialog instead of a screen, and "去开通" in it starts the VIP screen.
        assertTrue(screen(), screen().contains("开通会员可以看到该美女隐私哟~"));
        app.tapText("去开通");
        assertEquals(OpenVipV2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void followAndUnfollowChangeTheCounts() throws Exception {
        kekesProfile();
        // The fans count starts at "0", and the follow lands in the follower's follows list on the
        // backend.
        assertEquals("0", text(R.id.tv_person_fans_num));
        app.tap(R.id.user_follow_btn);
        assertTrue(state("100003", "follows").contains("100005"));
        // Back to the list and in again: the profile counts the new fan.
        app.current.finish();
        // app.current is set back to main by hand before the list is tapped again.
        app.current = main;
        app.tapText("可可");
        app.follow(1000);
        app.idle(1000);
        // Opening the profile again reloads the counts, now with one fan.
        assertEquals("1", text(R.id.tv_person_fans_num));
        app.tap(R.id.user_follow_btn);
        // A second tap on the same button unfollows.
        assertFalse(state("100003", "follows").contains("100005"));
    }

    @Test
    public void aVideoCallOpensTheCallScreen() throws Exception {
        kekesProfile();
        // Camera and microphone are granted before the tap, so the call is not stopped by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.tap(R.id.rl_person_call);
        app.idle(500);
        // The stand-in tells both sides of the call; the caller's home screen opens the call screen on it.
        Intent call = nextStarted();
        assertEquals(InviteCallActivity.class.getName(), call.getComponent().getClassName());
        // The call intent carries a LiveCallBean whose from side is the caller and whose to side
        // is the profile's owner.
        LiveCallBean bean = (LiveCallBean) call.getSerializableExtra("liveCallBean");
        assertEquals("100003", bean.getFromUser().getUid());
        assertEquals("100005", bean.getToUser().getUid());
    }

    @Test
    public void messageOpensTheChat() throws Exception {
        kekesProfile();
        app.tap(R.id.tv_messgae);
        Intent chat = nextStarted();
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started with the profile owner's uid in toUid.
        assertEquals("100005", chat.getStringExtra("toUid"));
    }

    /** Picks the gift shown with this name in the open gift panel and sends one. */
    private void sendGift(String name) throws Exception {
        // Opens the panel, picks the gift by its shown name and sends it. The 300 ms idles cover
        // the panel opening and the send request.
        app.tap(R.id.tv_gift);
        app.idle(300);
        app.tapText(name);
        app.tap(R.id.tv_gift_send);
        app.idle(300);
    }

    @Test
    public void aGiftTakesCoinsAndAShortfallOffersTheRecharge() throws Exception {
        kekesProfile();
        sendGift("玫瑰");
        // The seeded 30 coins minus a 10-coin rose leave 20. The backend's quoted "20" and the
        // coinNum preference must agree.
        assertEquals("\"20\"", state("100003", "coin"));
        assertEquals("20", UserPrefs.getInstance().getString("coinNum", ""));
        // 爱心 costs 50 of the 20 left: refused, and the recharge packages open.
        sendGift("爱心");
        // "爱心" costs 50 but only 20 are left, so the send is refused, the coins stay at 20, and
        // the recharge packages open.
        toast("金币不足");
        assertEquals("\"20\"", state("100003", "coin"));
        app.idle(500);
        // "¥6" and "300" are read from the recharge packages shown after the refusal.
        assertTrue(screen(), screen().contains("¥6") && screen().contains("300"));
    }

    @Test
    public void theWeChatOpensOnceIntimacyIsHighEnough() throws Exception {
        kekesProfile();
        app.tap(R.id.img_wx);
        // Below 100 intimacy, the first tap shows the notice instead of the account.
        assertTrue(screen(), screen().contains("亲密度达到100即可查看Ta的微信") && screen().contains("继续聊天"));
        Driver.assertInside(app.root(), R.id.img_close, R.id.tv_option, R.id.iv_tip);
        // Both the option button and the second tip line must read against their backgrounds.
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_option)) && Driver.readable(app.root().findViewById(R.id.tv_tip1)));
        app.dialog().dismiss();
        // He gave her 99 coins of gifts; a rose takes it past 100.
        sendGift("玫瑰");
        app.current.finish();
        app.current = main;
        app.tapText("可可");
        app.follow(1000);
        app.idle(1000);
        app.tap(R.id.img_wx);
        app.tapText("立即查看");
        // After the gift and a reopened profile, "立即查看" shows the account text.
        assertTrue(screen(), screen().contains("keke_2003"));
    }

    @Test
    public void theLatestMomentsLeadToTheMomentList() throws Exception {
        kekesProfile();
        // The latest moment's picture list is visible and holds the one picture that moment was
        // posted with.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.rcy_moment_pics).getVisibility());
        assertEquals(1, ((RecyclerView) app.current.findViewById(R.id.rcy_moment_pics)).getAdapter().getItemCount());
        app.tap(R.id.rlly_moment_title);
        Intent list = nextStarted();
        assertEquals(MomentListActivity.class.getName(), list.getComponent().getClassName());
        // The moment list is started with the profile owner's uid.
        assertEquals("100005", list.getStringExtra("uid"));
    }

    @Test
    public void theMoreMenuReportsAndBlocks() throws Exception {
        kekesProfile();
        app.tap(R.id.more_img);
        Driver.assertInside(app.root(), R.id.tv_black, R.id.tv_report);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_report)));
        app.tapText("举报");
        Intent report = nextStarted();
        assertEquals(ComplainActivity.class.getName(), report.getComponent().getClassName());
        // Reporting starts the complaint screen with the owner's uid in toUid.
        assertEquals("100005", report.getStringExtra("toUid"));
        app.tap(R.id.more_img);
        app.tapText("拉黑");
        app.tapText("是");
        // Blocking needs a confirm tap ("是") and puts the uid in the user's black list. "解除拉黑" in
        // the same menu removes it again.
        assertTrue(state("100003", "black").contains("100005"));
        app.tap(R.id.more_img);
        app.tapText("解除拉黑");
        assertFalse(state("100003", "black").contains("100005"));
    }

    @Test
    public void theTabsShowDataPhotosAndVideos() throws Exception {
        kekesProfile();
        // The photo tab swaps the info block for the photo list.
        app.tap(R.id.tv_title_photo);
        RecyclerView photos = app.current.findViewById(R.id.photo_rv);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.ll_photo).getVisibility());
        assertEquals(View.GONE, app.current.findViewById(R.id.lnly_user_info).getVisibility());
        // The photo list holds 3 items: one locked and two open.
        assertEquals(3, photos.getAdapter().getItemCount());
        // The locked photo asks for VIP; an open one opens the viewer.
        row(photos, 1).performClick();
        assertTrue(screen(), screen().contains("开通会员可以看到该美女隐私哟~"));
        app.dialog().dismiss();
        // Row 2 is an open photo, so it starts the photo viewer.
        row(photos, 2).performClick();
        assertEquals(PersonalPhotoViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        app.tap(R.id.tv_title_video);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.ll_video).getVisibility());
        // The video tab lists the one video posted in kekesProfile.
        assertEquals(1, ((RecyclerView) app.current.findViewById(R.id.video_rv)).getAdapter().getItemCount());
        app.tap(R.id.tv_title_data);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.lnly_user_info).getVisibility());
        assertEquals(View.GONE, app.current.findViewById(R.id.ll_photo).getVisibility());
    }

    // PersonalPhotoViewActivity and PersonalVideoViewActivity

    /** Opens the banner item with this index in the viewer it leads to; returns the viewer's page list. */
    private RecyclerView viewer(int index) throws Exception {
        // index is a banner item: 0 is the video and 1 is an open photo, so 0 leads to the video
        // viewer and 1 to the photo viewer. The viewer's pages are a RecyclerView.
        bannerItem(index).performClick();
        app.follow(1000);
        app.idle(300);
        return app.current.findViewById(R.id.recycler_list);
    }

    /** The row at position once it is laid out. */
    private View row(RecyclerView list, int position) throws Exception {
        // Polls up to 40 times at 50 ms for the holder to be laid out. If it never is, the final
        // lookup gives null and .itemView throws a NullPointerException.
        for (int t = 0; t < 40 && list.findViewHolderForAdapterPosition(position) == null; t++) app.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View page(RecyclerView pages, int position, int id) throws Exception {
        // Finds id inside the row at position, so each page's own buttons are reached, not a
        // same-id view on another page.
        return row(pages, position).findViewById(id);
    }

    @Test
    public void thePhotoViewerSwipesAndLikes() throws Exception {
        kekesProfile();
        RecyclerView pages = viewer(1);
        // The two photos he may see, from the tapped one.
        assertEquals(2, pages.getAdapter().getItemCount());
        // Liking page 0 raises its count to "1" and adds the liker's uid to album entry 2 on the
        // backend.
        page(pages, 0, R.id.tv_love).performClick();
        app.idle(300);
        assertEquals("1", ((TextView) page(pages, 0, R.id.tv_love)).getText().toString());
        assertTrue(app.backend.users.get("100005").getAsJsonArray("album").get(2).toString().contains("100003"));
        // Swiped up to the next photo, the like goes to that one, and back.
        android.support.v7.widget.LinearLayoutManager pager = (android.support.v7.widget.LinearLayoutManager) pages.getLayoutManager();
        // Flings upward on every 20th step, so at most three flings within 60 steps of 50 ms,
        // until page 1 is the first completely visible page.
        for (int t = 0; t < 60 && pager.findFirstCompletelyVisibleItemPosition() != 1; t++) {
            if (t % 20 == 0) pages.fling(0, 8000);
            app.idle(50);
        }
        // The like on page 1 goes to album entry 0 on the backend, not to entry 2.
        page(pages, 1, R.id.tv_love).performClick();
        app.idle(300);
        assertTrue(app.backend.users.get("100005").getAsJsonArray("album").get(0).toString().contains("100003"));
        // A second tap on the same page undoes the like: the count reads "0" and the uid leaves
        // entry 0.
        page(pages, 1, R.id.tv_love).performClick();
        app.idle(300);
        assertEquals("0", ((TextView) page(pages, 1, R.id.tv_love)).getText().toString());
        assertFalse(app.backend.users.get("100005").getAsJsonArray("album").get(0).toString().contains("100003"));
    }

    @Test
    public void thePhotoViewerFollowsReportsCallsAndGivesGifts() throws Exception {
        kekesProfile();
        RecyclerView pages = viewer(1);
        // iv_tip shows when the viewer opens and hides on a tap.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.iv_tip).getVisibility());
        app.tap(R.id.iv_tip);
        assertEquals(View.GONE, app.current.findViewById(R.id.iv_tip).getVisibility());
        page(pages, 0, R.id.iv_attention).performClick();
        app.idle(300);
        // The follow button on page 0 follows that photo's owner.
        assertTrue(state("100003", "follows").contains("100005"));
        page(pages, 0, R.id.ll_report).performClick();
        app.tapText("举报");
        assertEquals(ComplainActivity.class.getName(), nextStarted().getComponent().getClassName());
        page(pages, 0, R.id.tv_call_video).performClick();
        app.idle(500);
        assertEquals(InviteCallActivity.class.getName(), nextStarted().getComponent().getClassName());
        page(pages, 0, R.id.tv_person_gitfs).performClick();
        app.idle(300);
        app.tapText("玫瑰");
        app.tap(R.id.tv_gift_send);
        app.idle(300);
        // A rose sent from the viewer takes 10 of the 30 coins, as on the profile.
        assertEquals("\"20\"", state("100003", "coin"));
    }

    @Test
    public void commentsNeedVip() throws Exception {
        kekesProfile();
        RecyclerView pages = viewer(1);
        page(pages, 0, R.id.tv_comments).performClick();
        app.idle(500);
        // The comment sheet opens on an empty list.
        assertTrue(screen(), screen().contains("0条评论"));
        // The sheet's close button, input and confirm must sit inside the window, and its title
        // must read.
        Driver.assertInside(app.root(), R.id.tv_close, R.id.et_input_message, R.id.confrim_btn);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_title)));
        app.type(R.id.et_input_message, "真好看");
        app.tap(R.id.confrim_btn);
        // A non-VIP user's comment is refused with the VIP message.
        assertTrue(screen(), screen().contains("开通会员才能评论哦~"));
    }

    @Test
    public void theVideoViewerLikesAndAsksForVipToComment() throws Exception {
        kekesProfile();
        // Banner item 0 is the video, so the video viewer opens.
        RecyclerView pages = viewer(0);
        assertEquals(PersonalVideoViewActivity.class.getName(), app.current.getClass().getName());
        Driver.assertReadable(row(pages, 0), R.id.tv_name, R.id.tv_signature, R.id.tv_love, R.id.tv_comments, R.id.tv_person_gitfs, R.id.tv_call_video);
        page(pages, 0, R.id.tv_love).performClick();
        app.idle(300);
        assertEquals("1", ((TextView) page(pages, 0, R.id.tv_love)).getText().toString());
        // The liked video is the last one in the backend's list, the one added in kekesProfile.
        // Its loves array holds just the liker's uid.
        assertEquals("[\"100003\"]", app.backend.videos.get(app.backend.videos.size() - 1).getAsJsonObject().get("loves").toString());
        page(pages, 0, R.id.tv_love).performClick();
        app.idle(300);
        // A second tap unlikes, and the count goes back to "0".
        assertEquals("0", ((TextView) page(pages, 0, R.id.tv_love)).getText().toString());
        page(pages, 0, R.id.tv_comments).performClick();
        app.idle(500);
        app.type(R.id.et_input_message, "跳得好");
        app.tap(R.id.confrim_btn);
        assertTrue(screen(), screen().contains("开通会员才能评论哦~"));
    }

    @Test
    public void theVideoViewerSwipesFollowsReportsCallsAndGivesGifts() throws Exception {
        home("100003");
        // 可可 has posted two short videos.
        for (String v : new String[]{"dance", "song"}) {
            // Both videos are added before the profile opens, so the viewer shows 2 pages.
            app.as("100005", "api/User.Video/add", "video_url", VestConfig.getDomain() + "iol-media/" + v + ".mp4",
                    "image_url", VestConfig.getDomain() + "iol-media/" + v + ".jpg", "video_time", "8");
        }
        app.tapText("可可");
        app.follow(1000);
        until(() -> "可可".equals(text(R.id.nick_name_tv)));
        app.idle(500);
        RecyclerView pages = viewer(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.iv_tip).getVisibility());
        app.tap(R.id.iv_tip);
        assertEquals(View.GONE, app.current.findViewById(R.id.iv_tip).getVisibility());
        page(pages, 0, R.id.iv_attention).performClick();
        app.idle(300);
        assertTrue(state("100003", "follows").contains("100005"));
        page(pages, 0, R.id.ll_report).performClick();
        app.tapText("举报");
        assertEquals(ComplainActivity.class.getName(), nextStarted().getComponent().getClassName());
        page(pages, 0, R.id.tv_call_video).performClick();
        app.idle(500);
        assertEquals(InviteCallActivity.class.getName(), nextStarted().getComponent().getClassName());
        page(pages, 0, R.id.tv_person_gitfs).performClick();
        app.idle(300);
        app.tapText("玫瑰");
        app.tap(R.id.tv_gift_send);
        app.idle(300);
        assertEquals("\"20\"", state("100003", "coin"));
        // Swiped up to the second video: the like goes to that one.
        android.support.v7.widget.LinearLayoutManager pager = (android.support.v7.widget.LinearLayoutManager) pages.getLayoutManager();
        // Swipes as in the photo viewer test: a fling every 20th step until page 1 is fully
        // visible.
        for (int t = 0; t < 60 && pager.findFirstCompletelyVisibleItemPosition() != 1; t++) {
            if (t % 20 == 0) pages.fling(0, 8000);
            app.idle(50);
        }
        page(pages, 1, R.id.tv_love).performClick();
        app.idle(300);
        // The id of adapter item 1 is read from the adapter, so the check does not rely on the
        // backend's list order.
        String second = ((com.common.sns.bean.MyVideoItemBean) ((cn.tornenex.login.BaseItemAdapter) pages.getAdapter()).getItem(1)).getId();
        for (com.google.gson.JsonElement v : app.backend.videos) {
            String loves = v.getAsJsonObject().has("loves") ? v.getAsJsonObject().get("loves").toString() : "[]";
            // Every backend video must hold the liker's uid in loves exactly when it is the second
            // page's video. A video without loves counts as "[]".
            assertEquals(v.toString(), second.equals(v.getAsJsonObject().get("id").getAsString()), loves.contains("100003"));
        }
    }

    @Test
    public void myOwnProfileOpensFromASystemMessageAndICommentOnMyPhoto() throws Exception {
        home("100005");
        // The system message's "去看看" text is not clickable itself, so its parent is clicked.
        mineRow(R.id.tv_mine_system_message);
        ((View) Driver.find(app.root(), "去看看").getParent()).performClick();
        app.follow(1000);
        // The profile is ready once the nickname fills in.
        until(() -> !text(R.id.nick_name_tv).isEmpty());
        // My own: no follow or more button, and my voice signature under review shows too.
        assertEquals("可可", text(R.id.nick_name_tv));
        // On one's own profile, the follow button and the more menu are GONE.
        assertEquals(View.GONE, app.current.findViewById(R.id.user_follow_btn).getVisibility());
        assertEquals(View.GONE, app.current.findViewById(R.id.more_img).getVisibility());
        RecyclerView pages = viewer(0);
        // The call button is GONE on one's own photo.
        assertEquals(View.GONE, page(pages, 0, R.id.tv_call_video).getVisibility());
        page(pages, 0, R.id.tv_comments).performClick();
        app.idle(500);
        assertTrue(screen(), screen().contains("0条评论"));
        app.type(R.id.et_input_message, "谢谢大家");
        app.tap(R.id.confrim_btn);
        // The count label is polled until the posted comment shows.
        until(() -> screen().contains("1条评论"));
        assertTrue(screen(), screen().contains("谢谢大家") && screen().contains("可可"));
        // A comment is liked.
        View row = Driver.find(app.root(), "谢谢大家");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The star sits in the comment's row, the direct child of the RecyclerView, found by
        // walking up from the comment text.
        row.findViewById(R.id.lnly_comment_star).performClick();
        // The comment's like is stored inside the album entry, so the album JSON is searched for a
        // loves array holding the liker's uid.
        until(() -> app.backend.users.get("100005").get("album").toString().contains("\"loves\":[\"100005\"]"));
        // The row is drawn again.
        app.idle(300);
        // The row is looked up again because the list rebinds after the like, and the earlier view
        // may no longer show this comment.
        row = Driver.find(app.root(), "谢谢大家");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_star)).getText().toString());
        app.dialog().dismiss();
        // After the sheet closes, the photo's comment counter reads "1".
        assertEquals("1", ((TextView) page(pages, 0, R.id.tv_comments)).getText().toString());
    }

    // Editing my profile

    /** 阿杰 opens his profile editor from the head of the mine tab. */
    private void editor() throws Exception {
        // The mine tab's head row opens the editor for the signed-in user.
        home("100003");
        app.tap(R.id.my_rb);
        app.tap(R.id.ll_mine_head);
        app.follow(1000);
        app.idle(500);
    }

    /** Drags the picker wheel with this id in the front dialog by steps entries (up: later entries) and lets go. */
    private void drag(int id, int steps) throws Exception {
        // The distance is steps × 40 dp in pixels, using the display density. For example, 25
        // steps at density 1 drag from y 300 to y -700. Ten evenly spaced MOVE events then an UP
        // follow, and negative steps drag downward.
        View wheel = app.root().findViewById(id);
        float y = 300, to = y - steps * 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, y + (to - y) * i / 10, 0));
        }
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Opens a field's picker row, moves the wheel by steps and confirms. */
    private void choose(int row, int steps) throws Exception {
        // A red packet pops up as the profile fills up: it is closed here.
        if (app.dialog() != null) app.tap(R.id.iv_close);
        // A red-packet dialog left open from the previous field is closed first, so the tap
        // reaches the row.
        app.tap(row);
        // The picker sheet's close, confirm and wheel must lie inside the window before the drag.
        Driver.assertInside(app.root(), R.id.img_close, R.id.img_config, R.id.picker_list);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_title)));
        drag(R.id.picker_list, steps);
        app.tap(R.id.img_config);
        app.idle(200);
    }

    @Test
    public void everyFieldIsSavedAtOnceAndShownAfterAReload() throws Exception {
        editor();
        // Each step count moves its wheel to the value listed for that field in saved below.
        choose(R.id.rl_height, 25);
        choose(R.id.rl_weight, 30);
        choose(R.id.rl_education, 2);
        choose(R.id.rl_profession, 4);
        choose(R.id.rl_income, 1);
        choose(R.id.rl_marital_status, 1);
        choose(R.id.rl_house, 1);
        choose(R.id.rl_house_buy, 0);
        choose(R.id.rl_car_buy, 0);
        choose(R.id.rl_marry_live, 0);
        choose(R.id.rl_engagements, 1);
        // The birthday row has three wheels, so it is handled here rather than through choose.
        if (app.dialog() != null) app.tap(R.id.iv_close);
        app.tap(R.id.rl_birthday);
        Driver.assertInside(app.root(), R.id.img_close, R.id.img_config, R.id.picker_year, R.id.picker_month, R.id.picker_day);
        // Dragging -30 moves the year wheel the other way. The saved birthday year is the current
        // year minus 30, checked by prefix below.
        drag(R.id.picker_year, -30);
        app.tap(R.id.img_config);
        app.idle(200);
        app.tap(R.id.rl_hometown);
        // The cities load in the background.
        for (int t = 0; t < 40 && ((com.tornenex.iol.view.PickerScrollView) app.root().findViewById(R.id.picker_province)).getData().isEmpty(); t++) app.idle(50);
        Driver.assertInside(app.root(), R.id.img_close, R.id.img_config, R.id.picker_province, R.id.picker_city);
        // One step on the province wheel, with the city wheel left as it is, gives the hometown in
        // saved.
        drag(R.id.picker_province, 1);
        app.tap(R.id.img_config);
        app.idle(300);
        int year = java.time.Year.now().getValue() - 30;
        // Each pair is a backend key and its expected value. The same values must also show on the
        // reopened screen.
        String[][] saved = {{"height", "175cm"}, {"weight", "70kg"}, {"education", "本科"}, {"profession", "程序员"},
                {"annual_income", "5-10万"}, {"dating", "交友"}, {"living_conditions", "独居"}, {"house_purchase", "未购房"},
                {"car_purchase", "未购车"}, {"premarital_cohabitation", "不接受"}, {"accept_appointment", "接受"}, {"hometown", "上海市_黄浦区"}};
        // Compared in quoted JSON form, because state returns JSON text.
        for (String[] f : saved) assertEquals(f[0], "\"" + f[1] + "\"", state("100003", f[0]));
        // Only the year prefix is fixed; month and day are not checked.
        assertTrue(state("100003", "birthday"), state("100003", "birthday").startsWith("\"" + year + "-"));
        // Out and in again: the screen shows what the stand-in holds.
        app.current.finish();
        // The editor is finished and app.current set back to main before reopening.
        app.current = main;
        app.tap(R.id.ll_mine_head);
        app.follow(1000);
        app.idle(500);
        String s = screen();
        // Every saved value must appear somewhere in the reopened screen's dump.
        for (String[] f : saved) assertTrue(f[1] + " in " + s, s.contains(f[1]));
        assertTrue(s, s.contains(year + "-"));
        // The page scrolls down to its last field.
        assertTrue(app.reachable(app.current.findViewById(R.id.rl_engagements)));
    }

    private String album(String uid) {
        // The album's JSON text, which reads "[]" once every photo is deleted.
        return app.backend.users.get(uid).get("album").toString();
    }

    @Test
    public void theAlbumAddsLocksUnlocksOpensAndDeletesPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0002.jpg", 400, 600, 0xCC3366);
        editor();
        RecyclerView photos = app.current.findViewById(R.id.rcy_photo);
        // No photo yet: only the add button, which picks from the phone and uploads.
        assertEquals(1, photos.getAdapter().getItemCount());
        // With no photos, the grid's only item is the add tile, and tapping it opens the picker.
        row(photos, 0).performClick();
        app.pick(0);
        // Two items after the upload: the photo plus the add tile.
        until(() -> photos.getAdapter().getItemCount() == 2);
        String url = app.backend.users.get("100003").getAsJsonArray("album").get(0).getAsJsonObject().get("image_url").getAsString();
        // Decodes the uploaded bytes and takes the red channel at (10,10) by shifting the ARGB
        // value 16 bits. 0xCC is the red of the color put in the gallery image, and the delta of
        // 8, with the ints compared as doubles, absorbs JPEG loss.
        assertEquals(0xCC, (javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(app.backend.object(url))).getRGB(10, 10) >> 16) & 0xFF, 8);
        // Locked and unlocked: the grid reloads from the stand-in after each.
        for (String lock : new String[]{"1", "2"}) {
            // Each tap on the lock icon changes lock_status, first to "1" and then to "2". The
            // reloaded adapter item is waited for before the backend album is checked.
            page(photos, 0, R.id.img_photo_suo).performClick();
            until(() -> lock.equals(((com.common.sns.bean.MyPhotoItemBean) ((cn.tornenex.login.BaseItemAdapter) photos.getAdapter()).getItem(0)).getLock_status()));
            assertTrue(album("100003"), album("100003").contains("\"lock_status\":\"" + lock + "\""));
        }
        row(photos, 0).performClick();
        app.follow(500);
        // The viewer's title is the position over the count, here the only photo of one.
        assertEquals("1/1", text(R.id.title_tv));
        app.current.finish();
        // After the viewer is finished, app.current is set to the album's activity, taken from the
        // grid's context.
        app.current = (android.app.Activity) photos.getContext();
        page(photos, 0, R.id.img_photo_del).performClick();
        app.idle(300);
        // Deleting the only photo empties the backend album and leaves just the add tile.
        assertEquals("[]", album("100003"));
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void tagsArePickedUpToTen() throws Exception {
        editor();
        app.tap(R.id.rl_tag);
        app.follow(500);
        for (String t : new String[]{"温柔", "开朗", "安静", "可爱", "成熟", "唱歌", "旅行", "美食", "电影", "真诚", "陪伴"}) app.tapText(t);
        // The eleventh is not taken.
        assertEquals("已选10/10", text(R.id.tv_select_number));
        // Both the first tag and the refused eleventh one must still read against their
        // backgrounds.
        for (String t : new String[]{"温柔", "陪伴"}) assertTrue(t, Driver.readable((TextView) Driver.find(app.root(), t)));
        app.tap(R.id.tv_save);
        // tv_save finishes the tag screen.
        assertTrue(app.current.isFinishing());
        // user_tags is stored as a JSON string holding nested arrays, hence the escaped quotes.
        // The ten tags fall in groups of 5, 4 and 1, and the eleventh one tapped never appears.
        assertEquals("\"[[\\\"温柔\\\",\\\"开朗\\\",\\\"安静\\\",\\\"可爱\\\",\\\"成熟\\\"],[\\\"唱歌\\\",\\\"旅行\\\",\\\"美食\\\",\\\"电影\\\"],[\\\"真诚\\\"]]\"",
                state("100003", "user_tags"));
    }

    @Test
    public void completingTheProfileGivesRedPacketsAndLeavingEarlyWarns() throws Exception {
        editor();
        // The seeded profile starts at 15 %.
        assertEquals("完成度15%", text(R.id.tv_progress));
        app.tap(R.id.iv_back);
        // Leaving early shows the unclaimed red packet warning, and "继续编辑" keeps the screen open.
        assertTrue(screen(), screen().contains("你还有红包未领取"));
        app.tapText("继续编辑");
        assertFalse(app.current.isFinishing());
        choose(R.id.rl_height, 25);
        choose(R.id.rl_weight, 30);
        choose(R.id.rl_education, 2);
        choose(R.id.rl_profession, 4);
        choose(R.id.rl_income, 1);
        // Past 50 %: the packet of 20 coins is claimed and shows.
        assertTrue(screen(), screen().contains("资料完成50%红包"));
        Driver.assertInside(app.root(), R.id.tv_open, R.id.iv_close);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_tip)));
        // The coins go from the seeded 30 to 50 with the 20-coin packet.
        assertEquals("\"50\"", state("100003", "coin"));
        app.dialog().dismiss();
        // Five filled fields bring the progress to 53 %.
        assertEquals("完成度53%", text(R.id.tv_progress));
        app.tap(R.id.iv_back);
        app.tapText("放弃奖励");
        // "放弃奖励" lets the screen close.
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void theNicknameIsSavedUnlessEmptyOrTaken() throws Exception {
        editor();
        app.tap(R.id.rl_nickname);
        app.follow(500);
        // The counter reads length over 6, and the seeded nickname has two characters.
        assertEquals("2/6", text(R.id.tv_word_limit));
        app.tap(R.id.iv_clear);
        // With the field cleared, the publish button is disabled, so an empty name cannot be sent.
        assertFalse(app.current.findViewById(R.id.tv_fabu).isEnabled());
        app.type(R.id.et_nick_name, "晴天");
        app.tap(R.id.tv_fabu);
        // A name another user holds is refused with a toast and the screen stays open.
        toast("该昵称已被使用");
        // Seven characters are typed but the field keeps six, so the counter reads 6/6 and the
        // saved nickname lacks the last character.
        app.type(R.id.et_nick_name, "阿杰哥哥哥哥哥");
        assertEquals("6/6", text(R.id.tv_word_limit));
        app.tap(R.id.tv_fabu);
        assertTrue(app.current.isFinishing());
        assertEquals("\"阿杰哥哥哥哥\"", state("100003", "nickname"));
    }

    @Test
    public void theSignatureTakesThirtyCharactersAndGoesBack() throws Exception {
        editor();
        app.tap(R.id.rl_sign_text);
        app.follow(500);
        // The seeded signature has three characters.
        assertEquals("3/30", text(R.id.tv_count));
        app.type(R.id.et_person_signature, "");
        app.tap(R.id.right_tv);
        // The empty-signature toast is checked without waiting, since no request comes before it.
        assertEquals("请输入签名", ShadowToast.getTextOfLatestToast());
        // The typed text is longer than 30 characters. The field keeps the first 30, and these
        // same 30 are both returned in the result's signature extra and saved.
        app.type(R.id.et_person_signature, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        assertEquals("30/30", text(R.id.tv_count));
        app.tap(R.id.right_tv);
        assertTrue(app.current.isFinishing());
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", shadowOf(app.current).getResultIntent().getStringExtra("signature"));
        assertEquals("\"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十\"", state("100003", "text_signature"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Microphone.class)
    public void aVoiceSignatureIsRecordedPlayedBackAndUploadedForReview() throws Exception {
        editor();
        app.tap(R.id.rl_voice_signature);
        app.follow(500);
        assertTrue(screen(), screen().contains("请录制") && screen().contains("可录制3-10秒"));
        // The microphone is granted after the screen opens and before recording starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.tap(R.id.record_tv);
        assertEquals("录制中...", text(R.id.record_tv));
        // Too short to stop before 4 s; then stopped by a tap.
        assertFalse(app.current.findViewById(R.id.record_tv).isEnabled());
        // Idling 4500 ms passes the 4-second minimum, so the stop tap is accepted.
        app.idle(4500);
        app.tap(R.id.record_tv);
        assertEquals("点击重录", text(R.id.record_tv));
        // After a recording, the upload button shows and playback is offered.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.upload_tv).getVisibility());
        app.tap(R.id.play_img);
        assertEquals("播放中...", text(R.id.record_tv));
        app.tap(R.id.upload_tv);
        // The upload sets voice_signature_status to "1" on the backend. The stored voice_signature
        // URL, with its JSON quotes stripped, must resolve to uploaded bytes.
        until(() -> "\"1\"".equals(state("100003", "voice_signature_status")));
        assertNotNull(app.backend.object(state("100003", "voice_signature").replace("\"", "")));
        until(() -> "审核中".equals(text(R.id.tips_tv)));
        assertEquals("审核中", text(R.id.tips_tv));
    }

    /** 可可 (100005, a verified anchor) opens her anchor profile editor from the head of the mine tab. */
    private void anchorEditor() throws Exception {
        // For this uid the mine tab's head opens the anchor editor. It is ready once the nickname
        // label fills in.
        home("100005");
        app.tap(R.id.my_rb);
        app.tap(R.id.ll_mine_head);
        app.follow(1000);
        until(() -> !text(R.id.tv_nickname).isEmpty());
    }

    @Test
    public void anAnchorsItemsUnderReviewCannotBeOpened() throws Exception {
        anchorEditor();
        // The class is compared by name.
        assertEquals("com.tornenex.iol.activity.EditPersonDataAnchorActivity", app.current.getClass().getName());
        // Her avatar is under review: the row opens nothing.
        assertEquals("审核中", text(R.id.tv_head_portrait_status));
        app.tap(R.id.rl_person_image);
        // The row's tap queued no start, so nextStarted gives null.
        assertEquals(null, nextStarted());
        // A new nickname goes to review: the name stays, the label says so, and the row locks.
        app.tap(R.id.rl_nickname);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.et_nick_name)).setText("可可酱");
        popup.getContentView().findViewById(R.id.tv_save).performClick();
        app.idle(300);
        // The new nickname is stored only as audit_nickname "1", and the shown name stays the old
        // one.
        assertEquals("\"1\"", state("100005", "audit_nickname"));
        assertEquals("可可", text(R.id.tv_nickname));
        assertEquals("审核中", text(R.id.tv_nickname_status));
        app.tap(R.id.rl_nickname);
        // A second tap on the nickname row shows no popup while the review is pending.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void anAnchorSavesBirthdayProfessionAndHobby() throws Exception {
        anchorEditor();
        app.tap(R.id.rl_age);
        app.tapText("确定");
        app.idle(300);
        // Confirming the picker unchanged saves 2000-5-18.
        assertEquals("\"2000-5-18\"", state("100005", "birthday"));
        assertEquals(String.valueOf(java.time.Year.now().getValue() - 2000), text(R.id.tv_age));
        app.tap(R.id.rl_professional);
        Driver.assertInside(app.root(), R.id.tv_close, R.id.tv_config, R.id.rcy_content);
        app.tapText("医生");
        app.tap(R.id.tv_config);
        app.idle(300);
        // The profession and hobby sheets each save on tv_config, and the label follows.
        assertEquals("\"医生\"", state("100005", "profession"));
        app.tap(R.id.rl_hobby);
        app.tapText("电影");
        app.tap(R.id.tv_config);
        app.idle(300);
        assertEquals("\"电影\"", state("100005", "hobby"));
        assertEquals("电影", text(R.id.et_hobby));
    }

    @Test
    public void anAnchorOpensHerMediaAndVoiceScreens() throws Exception {
        anchorEditor();
        int[] rows = {R.id.rl_my_photo, R.id.rl_my_video, R.id.rl_cover_background, R.id.rl_signature};
        String[] screens = {"MyPhotoActivity", "MyVideoActivity", "CoverBackgroundActivity", "PersonSignatureActivity"};
        // Each tap's start is taken off the queue in turn, so rows[i] is matched with screens[i].
        for (int i = 0; i < rows.length; i++) {
            app.tap(rows[i]);
            assertEquals("com.tornenex.iol.activity." + screens[i], nextStarted().getComponent().getClassName());
        }
        // The approved voice signature shows as "已通过" on the editor.
        assertEquals("已通过", text(R.id.voice_signature_status));
        app.tap(R.id.rl_voice_signature);
        app.follow(500);
        // Approved; deleting it clears it on the stand-in.
        assertEquals("审核通过", text(R.id.tips_tv));
        // right_tv deletes the approved recording. The time label resets and the backend's
        // voice_signature becomes empty.
        app.tap(R.id.right_tv);
        assertEquals("请录制", text(R.id.record_time_tv));
        assertEquals("", state("100005", "voice_signature").replace("\"", ""));
    }

    // Albums and videos

    @Test
    public void minePhotosAreUploadedViewedAndDeletedInABatch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0003.jpg", 400, 600, 0x33CC66);
        Gallery.putImage("IMG_0004.jpg", 600, 400, 0x6633CC);
        home("100003");
        mineRow(R.id.tv_mine_photo);
        RecyclerView grid = app.current.findViewById(R.id.rcy_photo);
        // The empty-album image shows before any upload.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.imgV_album_empty).getVisibility());
        app.tap(R.id.imgV_upload);
        // pick(0, 1) selects both gallery images at once, and both are uploaded.
        app.pick(0, 1);
        // This grid has no add tile: two photos give two items.
        until(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, app.backend.users.get("100003").getAsJsonArray("album").size());
        assertEquals(View.GONE, app.current.findViewById(R.id.imgV_album_empty).getVisibility());
        row(grid, 1).performClick();
        app.follow(500);
        // The viewer opened from row 1 shows position 2 of 2.
        assertEquals("2/2", text(R.id.title_tv));
        app.current.finish();
        app.current = (android.app.Activity) grid.getContext();
        // Edit mode: the ticked one goes.
        app.tap(R.id.tv_del);
        // The first tap on tv_del turns edit mode on and relabels it. After an item is ticked, the
        // second tap deletes it and the label returns to "编辑".
        assertEquals("删除", text(R.id.tv_del));
        page(grid, 0, R.id.img_select).performClick();
        app.tap(R.id.tv_del);
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, app.backend.users.get("100003").getAsJsonArray("album").size());
        assertEquals("编辑", text(R.id.tv_del));
    }

    /** 可可 opens one of her media screens from her anchor editor. */
    private RecyclerView anchorsMedia(int row, int list) throws Exception {
        // Waits for the adapter to be attached and filled, since the grid loads after the screen
        // opens.
        anchorEditor();
        app.tap(row);
        app.follow(1000);
        RecyclerView grid = app.current.findViewById(list);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void myPhotoAddsViewsAndDeletesPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0005.jpg", 400, 600, 0x3366CC);
        RecyclerView grid = anchorsMedia(R.id.rl_my_photo, R.id.my_photo_rv);
        // Her three photos, locked ones too, and the add tile.
        assertEquals("编辑相册", text(R.id.title_tv));
        // Three photos plus the add tile, which is the last item.
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 3).performClick();
        app.pick(0);
        // The add tile's upload raises the grid to 5 items and the backend album to 4.
        until(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals(4, app.backend.users.get("100005").getAsJsonArray("album").size());
        row(grid, 1).performClick();
        app.follow(500);
        // Row 1 opens the viewer at position 2 of 4.
        assertEquals("2/4", text(R.id.title_tv));
        app.current.finish();
        app.current = (android.app.Activity) grid.getContext();
        // Tapping tv_delete once enters edit mode, and the grid goes from 5 to 4 items.
        app.tap(R.id.tv_delete);
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        app.tap(R.id.tv_delete);
        // Row 0 is ticked and deleted: the backend album drops to 3 while the grid again shows 4.
        until(() -> app.backend.users.get("100005").getAsJsonArray("album").size() == 3);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void myVideoUploadsWithACoverPlaysAndDeletes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String path = Gallery.putVideo("VID_0002.mp4", 8).getPath();
        // What the phone's decoder would tell of it: its length and a frame.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // A 72 × 128 solid-color bitmap stands for each decoded frame.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFFCC3366);
        // MediaMetadataRetriever times are in microseconds. 8000 ms split into six gives 1333 ms,
        // so samples fall at 0, 1333000 and so on up to 6665000, the six frames the grid shows;
        // time 1 is also registered.
        for (long t : new long[]{1, 0, 1333000, 2666000, 3999000, 5332000, 6665000}) org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), t, frame);
        RecyclerView grid = anchorsMedia(R.id.rl_my_video, R.id.video_rv);
        android.app.Activity videos = app.current;
        assertEquals(1, grid.getAdapter().getItemCount());
        // The video count before the upload, which deleting must restore.
        int seeded = app.backend.videos.size();
        // With no video yet, row 0 is the add tile and opens the picker.
        row(grid, 0).performClick();
        app.pick(0);
        // The cover screen: six frames, then done.
        android.app.Activity cover = app.follow(1000);
        assertEquals("com.tornenex.iol.activity.VideoCoverActivity", cover.getClass().getName());
        android.widget.GridView frames = cover.findViewById(R.id.frame_img_grid);
        until(() -> frames.getAdapter().getCount() == 6);
        app.tap(R.id.right_tv);
        until(cover::isFinishing);
        // time is 8000 ms from the duration metadata; the backend stores video_time "8", in
        // seconds.
        assertEquals(8000, shadowOf(cover).getResultIntent().getIntExtra("time", 0));
        // The cover screen's result is handed back by hand and app.current reset to the video
        // list.
        shadowOf(videos).receiveResult(cover.getIntent(), shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        app.current = videos;
        until(() -> grid.getAdapter().getItemCount() == 2);
        com.google.gson.JsonObject added = app.backend.videos.get(app.backend.videos.size() - 1).getAsJsonObject();
        assertEquals("100005", added.get("uid").getAsString());
        assertEquals("8", added.get("video_time").getAsString());
        assertNotNull(app.backend.object(added.get("video_url").getAsString()));
        assertNotNull(app.backend.object(added.get("video_cover").getAsString()));
        // A tap plays it.
        row(grid, 0).performClick();
        // Row 0 is now the new video, and tapping it starts the player.
        assertEquals("com.tornenex.iol.activity.VideoPlayActivity", nextStarted().getComponent().getClassName());
        // tv_delete enters edit mode, row 0 is ticked, and the second tap deletes, bringing the
        // backend back to the seeded count and the grid to one item.
        app.tap(R.id.tv_delete);
        row(grid, 0).performClick();
        app.tap(R.id.tv_delete);
        until(() -> app.backend.videos.size() == seeded);
        assertEquals(seeded, app.backend.videos.size());
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void anAnchorsNewCoverIsPickedUploadedAndGoesToReview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0009.jpg", 800, 600, 0x336699);
        anchorEditor();
        app.tap(R.id.rl_cover_background);
        app.follow(1000);
        // The picker opens at once.
        app.tap(R.id.tv_select_photo);
        app.pick(0);
        // The upload puts the cover under review with audit_page_cover "1".
        until(() -> "\"1\"".equals(state("100005", "audit_page_cover")));
        assertEquals("\"1\"", state("100005", "audit_page_cover"));
        app.tap(R.id.iv_back);
        assertTrue(app.current.isFinishing());
        // The result's backgroundUrl is a local file path that must exist on disk.
        assertTrue(new java.io.File(shadowOf(app.current).getResultIntent().getStringExtra("backgroundUrl")).exists());
    }

    // Verification

    /** Opens a row of the mine tab and the screen it leads to. */
    private void mineRow(int row) throws Exception {
        // The 500 ms idle lets the opened screen's first load arrive.
        app.tap(R.id.my_rb);
        app.tap(row);
        app.follow(1000);
        app.idle(500);
    }

    @Test
    public void aMansAuthCenterShowsHisStatesAndOpensTheIdPhotoScreen() throws Exception {
        home("100003");
        mineRow(R.id.tv_mine_auth);
        assertEquals("手机号认证", text(R.id.tv_ebind_phone));
        // The seeded man has a bound phone, so that row reads "已绑定" and tapping it starts nothing.
        assertEquals("已绑定", text(R.id.tv_ebind_phone_go));
        assertEquals("去认证", text(R.id.tv_ename_auth_go));
        // It reads on its own background (WCAG contrast 3:1 at least).
        assertTrue(Driver.readable(app.current.findViewById(R.id.tv_ename_auth_go)));
        // The real-person row, ll_real, is GONE for this user.
        assertEquals(View.GONE, app.current.findViewById(R.id.ll_real).getVisibility());
        app.tap(R.id.tv_ebind_phone_go);
        assertEquals(null, nextStarted());
        app.tap(R.id.tv_ename_auth_go);
        app.follow(500);
        assertEquals("com.tornenex.iol.activity.MyAuthNameV2Activity", app.current.getClass().getName());
        // Name, number and agreement, but no card photos: refused.
        app.type(R.id.et_name, "张杰");
        // An 18-digit number, the agreement ticked, and still no card photos.
        app.type(R.id.et_number, "110101199001011234");
        ((android.widget.CheckBox) app.current.findViewById(R.id.check_login)).setChecked(true);
        app.tap(R.id.iv_auth_begin);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        // Both sides of the card, each picked, cropped and uploaded; then it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0007.jpg", 856, 540, 0x99AACC);
        for (int side : new int[]{R.id.rl_card_left, R.id.rl_card_right}) {
            // Remembers how many calls the backend had, so the wait counts only requests after
            // this side's tap. A path starting with "iol-media/" marks the upload.
            int stored = app.backend.calls.size();
            app.tap(side);
            app.tap(R.id.tv_select_photo);
            app.pick(0);
            until(() -> app.backend.calls.subList(stored, app.backend.calls.size()).stream().anyMatch(c -> c.startsWith("iol-media/")));
            app.idle(300);
        }
        app.tap(R.id.iv_auth_begin);
        until(() -> screen().contains("认证成功"));
        Driver.assertInside(app.root(), R.id.tv_config);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_config)));
        // A passed check sets auth_idcard "1" on the backend, and "确定" closes the screen.
        assertEquals("\"1\"", state("100003", "auth_idcard"));
        app.tapText("确定");
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aWomanVerifiesHerselfBeforeHerIdCard() throws Exception {
        // 晴天 (100002), an anchor not yet verified.
        home("100002");
        mineRow(R.id.tv_mine_auth);
        // This user's center shows the real-person row, and the ID check is refused until that
        // passes.
        assertEquals("去认证", text(R.id.tv_ereal_auth_go));
        app.tap(R.id.tv_ename_auth_go);
        toast("请先完成真人认证");
        app.tap(R.id.tv_ereal_auth_go);
        app.follow(500);
        assertEquals("com.tornenex.iol.activity.MyAuthRealActivity", app.current.getClass().getName());
        app.tap(R.id.iv_auth_begin);
        // The start button is refused until a photo is chosen.
        assertEquals("请选择认证照片", ShadowToast.getTextOfLatestToast());
        // A new avatar from the album, then a selfie from the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0008.jpg", 600, 600, 0xCC9966);
        app.tap(R.id.iv_header);
        app.tap(R.id.tv_select_photo);
        app.pick(0);
        // The new avatar has arrived once its value, quotes stripped, is no longer empty.
        until(() -> !state("100002", "avatar").replace("\"", "").isEmpty());
        // Without the selfie the match is refused, and the screen marks it so.
        app.tap(R.id.iv_auth_begin);
        toast("请上传头像和自拍照");
        // The refusal also swaps the result image to icon_auth_error.
        assertEquals(R.mipmap.icon_auth_error, authMark());
        app.tap(R.id.iv_camera);
        // The camera app is asked for a photo (once the storage permission's answer is in).
        Intent camera = new Intent();
        // Polls up to 50 times at 100 ms. Each poll takes one for-result start, and any start
        // other than the capture intent is passed over.
        for (int t = 0; t < 50 && !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()); t++) {
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(app.current).getNextStartedActivityForResult();
            if (asked != null) camera = asked.intent;
            else app.idle(100);
        }
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The selfie is moved to RxGalleryFinalApi.fileImagePath, the file the app reads after the
        // capture, so the result intent itself carries nothing.
        Gallery.putImage("SELFIE.jpg", 480, 640, 0xEEBB99).renameTo(cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath);
        int stored = app.backend.calls.size();
        shadowOf(app.current).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        until(() -> app.backend.calls.subList(stored, app.backend.calls.size()).stream().anyMatch(c -> c.startsWith("iol-media/")));
        app.idle(300);
        app.tap(R.id.iv_auth_begin);
        until(() -> screen().contains("真人认证成功"));
        assertEquals(R.mipmap.icon_auth_ok, authMark());
        // Success shows icon_auth_ok and sets auth_photo "1" on the backend.
        assertEquals("\"1\"", state("100002", "auth_photo"));
        app.tapText("确定");
        assertTrue(app.current.isFinishing());
    }

    /** The image the real-person check's result shows. */
    private int authMark() {
        // Returns the resource id the iv_auth drawable was created from, so the result mark can be
        // compared with mipmap ids.
        return shadowOf(((android.widget.ImageView) app.current.findViewById(R.id.iv_auth)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFailedAvatarUploadForTheRealPersonCheckSaysSoAndLeavesNoPhoto() throws Exception {
        // 晴天 (100002) picks a new avatar for the real-person check while the server is down.
        home("100002");
        mineRow(R.id.tv_mine_auth);
        app.tap(R.id.tv_ereal_auth_go);
        app.follow(500);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0008.jpg", 600, 600, 0xCC9966);
        // Stopping the backend after the auth screen has opened makes the avatar upload the first
        // request to fail.
        app.backend.stop();
        app.tap(R.id.iv_header);
        app.tap(R.id.tv_select_photo);
        app.pick(0);
        // The upload fails: the screen says so and keeps no photo to check.
        until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        app.tap(R.id.iv_auth_begin);
        // No photo was kept, so the start button gives the same refusal as before any pick.
        assertEquals("请选择认证照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFaceScanIsNotAvailableAndSaysSo() throws Exception {
        // 小雨 (100001) passed the real-person check: her ID card goes by face scan.
        home("100001");
        // Her ID card was refused: she tries again.
        app.backend.users.get("100001").addProperty("auth_idcard", "2");
        mineRow(R.id.tv_mine_auth);
        assertEquals("已通过", text(R.id.tv_ereal_auth_go));
        app.tap(R.id.tv_ename_auth_go);
        app.follow(500);
        // This user reaches MyAuthNameActivity, not the V2 screen the other test reaches.
        assertEquals("com.tornenex.iol.activity.MyAuthNameActivity", app.current.getClass().getName());
        app.type(R.id.et_name, "王小雨");
        app.type(R.id.et_number, "3101011999");
        app.tap(R.id.iv_auth_begin);
        // The agreement checkbox is checked before the number's format.
        assertEquals("请阅读并勾选认证协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) app.current.findViewById(R.id.check_login)).setChecked(true);
        app.tap(R.id.iv_auth_begin);
        // A 10-digit number fails the format check, and an 18-digit one passes it.
        toast("身份证号码格式不正确");
        app.type(R.id.et_number, "310101199901011234");
        app.tap(R.id.iv_auth_begin);
        app.idle(300);
        toast("人脸认证不可用");
    }

    // Visitors, WeChat, gifts, levels and intimacy

    @Test
    public void myVisitorsAreThoseWhoOpenedMyProfile() throws Exception {
        home("100003");
        // 小雨 and then 可可 open his profile from their apps.
        for (String uid : new String[]{"100001", "100005"}) app.as(uid, "api/User.Info/getInfo", "to_uid", "100003", "message", "1");
        // Both profile views are recorded before the visitor screen opens.
        mineRow(R.id.tv_mine_visitor);
        until(() -> screen().contains("可可"));
        // The later visitor, 100005, is listed before 100001.
        assertTrue(screen(), screen().contains("我的访客") && screen().contains("可可|小雨"));
    }

    @Test
    public void lookAndBeLookHasBothTabsAndSearches() throws Exception {
        // 阿杰 looks at 可可's profile; 小雨 and 可可 look at his.
        kekesProfile();
        // The profile is finished and app.current reset to main before the other users' visits.
        app.current.finish();
        app.current = main;
        app.as("100001", "api/User.Info/getInfo", "to_uid", "100003", "message", "1");
        app.as("100005", "api/User.Info/getInfo", "to_uid", "100003", "message", "1");
        mineRow(R.id.tv_mine_look);
        // tab(i) is the root view of the i-th fragment the activity holds, so each tab's list is
        // searched on its own.
        java.util.function.IntFunction<View> tab = i -> ((android.support.v4.app.FragmentActivity) app.current).getSupportFragmentManager().getFragments().get(i).getView();
        until(() -> Driver.find(tab.apply(0), "小雨") != null);
        assertTrue(screen(), screen().contains("看过我的") && Driver.find(tab.apply(0), "可可") != null);
        // Both tab titles read against their bar.
        assertTrue(Driver.onScreen(app.current.findViewById(R.id.img_back)));
        for (String title : new String[]{"看过我的", "我看过的"}) {
            assertTrue(title, Driver.readable((TextView) Driver.find(app.current.findViewById(R.id.tab_layout), title)));
        }
        android.widget.EditText search = app.current.findViewById(R.id.edt_search_text);
        // The search is sent through the editor's search action, not a button. The matching name
        // stays in the first tab and the other leaves.
        search.setText("小");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until(() -> Driver.find(tab.apply(0), "可可") == null);
        assertNotNull(Driver.find(tab.apply(0), "小雨"));
        // The other tab: whom he looked at; the search box is cleared.
        ((android.support.v4.view.ViewPager) app.current.findViewById(R.id.view_page)).setCurrentItem(1);
        app.idle(300);
        // Switching to the second tab clears the search box.
        assertEquals("", search.getText().toString());
        assertNotNull(Driver.find(tab.apply(1), "可可"));
        // The second tab holds only profiles the user opened, here 100005.
        assertEquals(null, Driver.find(tab.apply(1), "小雨"));
    }

    @Test
    public void myWeChatIsChangedAfterApprovalAndGoesToReview() throws Exception {
        home("100005");
        mineRow(R.id.tv_mine_system_message);
        ((View) Driver.find(app.root(), "去修改").getParent()).performClick();
        app.follow(1000);
        // Approved: shown locked until she chooses to change it.
        assertEquals("keke_2003", text(R.id.input_edit));
        // While approved, the field is not focusable and the button offers "重新修改".
        assertFalse(app.current.findViewById(R.id.input_edit).isFocusable());
        assertEquals("重新修改", text(R.id.submit_btn));
        app.tap(R.id.submit_btn);
        assertEquals("提交", text(R.id.submit_btn));
        // A single space counts as empty and is refused.
        app.type(R.id.input_edit, " ");
        app.tap(R.id.submit_btn);
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        app.type(R.id.input_edit, "keke_new");
        app.tap(R.id.submit_btn);
        until(() -> "审核中".equals(text(R.id.submit_btn)));
        // Submitting sends the new wx value under review with wechatStatus "1", and the button
        // then reads "审核中".
        assertEquals("\"1\"", state("100005", "wechatStatus"));
        assertEquals("\"keke_new\"", state("100005", "wx"));
        // Under review it can't be sent again.
        app.tap(R.id.submit_btn);
        assertEquals("审核中", text(R.id.submit_btn));
    }

    @Test
    public void giftsReceivedListAndItsEmptyAndOfflineStates() throws Exception {
        home("100003");
        mineRow(R.id.tv_mine_gift);
        // With no gifts, the empty label shows and the reload link stays GONE.
        until(() -> screen().contains("暂无礼物"));
        assertEquals(View.GONE, app.current.findViewById(R.id.reload_tv).getVisibility());
        app.current.finish();
        app.current = main;
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows the network error and the reload link.
        shadowOf(cm).setActiveNetworkInfo(null);
        mineRow(R.id.tv_mine_gift);
        until(() -> screen().contains("网络异常，请稍后重试"));
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.reload_tv).getVisibility());
        // 可可 sends him two roses meanwhile; the retry shows them.
        app.as("100005", "api/Room.Gift/send", "to_uid", "100003", "gift_id", "1", "num", "2", "type", "0", "room_id", "");
        app.tap(R.id.reload_tv);
        until(() -> screen().contains("玫瑰 x2"));
        assertTrue(screen(), screen().contains("我的礼物") && screen().contains("可可"));
    }

    @Test
    public void myLevelComesFromTheGiftsIGave() throws Exception {
        // 阿杰 gave gifts of 1413 coins: level 3 of the bands 0, 100, 500, 2000.
        home("100003");
        mineRow(R.id.tv_mine_level);
        until(() -> !text(R.id.tv_mine_level).isEmpty());
        // 1413 falls in the band from 500 to 2000, which is level 3. 2000 − 1413 = 587 is still
        // needed, and (1413 − 500) / (2000 − 500) = 913 / 1500 ≈ 60.9, which the bar shows as 60.
        assertEquals("Lv.3", text(R.id.tv_mine_level));
        assertEquals("Lv.4", text(R.id.tv_mine_next_level));
        assertEquals("我的财富等级Lv.3", text(R.id.tv_level));
        assertEquals("还需587经验升级到Lv.4", text(R.id.tv_exp));
        assertEquals(60, ((android.widget.ProgressBar) app.current.findViewById(R.id.progress_level)).getProgress());
        // One row per band, four in all, each listing its level and its lower bound.
        assertEquals(4, ((RecyclerView) app.current.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(screen(), screen().contains("Lv.1|0|Lv.2|100"));
    }

    @Test
    public void intimacyShowsTheLevelAndAGiftRaisesIt() throws Exception {
        // 阿杰 gave 可可 gifts of 99 coins.
        kekesProfile();
        app.tap(R.id.tv_messgae);
        app.follow(1000);
        // The chat is given time to load before the intimacy row is tapped.
        app.idle(1000);
        app.tap(R.id.rl_intimacy);
        app.follow(1000);
        until(() -> !text(R.id.tv_center_hint).isEmpty());
        assertEquals("99℃", text(R.id.tv_intim));
        // 100 − 99 leaves 1℃ to the next level.
        assertEquals("还差1℃升级为知己", text(R.id.tv_center_hint));
        // The privileges of the two levels reached.
        RecyclerView privileges = app.current.findViewById(R.id.recyclerView);
        // At 99℃ two levels are reached, so the list holds two privileges.
        assertEquals(2, privileges.getAdapter().getItemCount());
        app.tapText("送礼物");
        app.tapText("玫瑰");
        app.tap(R.id.tv_gift_send);
        // A 10-coin rose adds 10℃: 99 + 10 = 109. The coins go from 30 to 20, and the top level
        // adds a third privilege.
        until(() -> "109℃".equals(text(R.id.tv_intim)));
        assertEquals("\"20\"", state("100003", "coin"));
        assertEquals("已达最高等级", text(R.id.tv_center_hint));
        assertEquals(3, privileges.getAdapter().getItemCount());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared on a
        // superclass throws NoSuchFieldException. setAccessible allows reading private fields.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
